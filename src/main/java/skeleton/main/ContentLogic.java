/*
 * Routes a URL to the first registered dispatch that consumes it. handleUrl resolves the URL
 * against the configured start page and logs the rewrite if it changed. It then wraps the URL in a
 * single Event and offers it to each dispatch in the set's iteration order, stopping once one
 * marks the event consumed. A dispatch that throws is logged and skipped, and a URL that no
 * dispatch consumes is logged as an error.
 */
package skeleton.main;

import java.util.Objects;

import common.net.Urls;

import skeleton.config.AppConfig;
import skeleton.log.Log;
import skeleton.util.SortedSet;

public class ContentLogic {

    public final AppConfig appConfig;
    public final SortedSet<Dispatch> dispatches = new SortedSet<>(ContentLogic.class);

    public ContentLogic(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void handleUrl(String url) {
        // A null URL is ignored without logging, before any config lookup.
        if (url == null) {
            return;
        }

        String startPage = appConfig.getText("shop.start_page");
        String raw = url;
        // Relative URLs become absolute against the start page. An unchanged URL is not logged.
        url = Urls.resolve(startPage, url);
        if (!Objects.equals(url, raw)) {
            Log.info("%s => %s", raw, url);
        }

        // offer the url to each dispatch until one consumes it
        Event<String> event = new Event<>(url);
        for (Dispatch dispatch : dispatches) {
            try {
                dispatch.dispatch(event);

                if (event.consumed) {
                    Log.info("%s consumed %s", dispatch.getClass().getSimpleName(), url);
                    return;
                }
            } catch (Throwable throwable) {
                Log.e(throwable, "dispatch %s failed for %s - ignored", dispatch.getClass().getSimpleName(), url);
            }
        }
        Log.e(null, "unconsumed url ignored: %s", url);
    }

    public void add(Dispatch dispatch) {
        dispatches.add(dispatch);
    }

    public void remove(Dispatch dispatch) {
        dispatches.remove(dispatch);
    }

    public static interface Dispatch {
        public void dispatch(Event<?> event);
    }
}
