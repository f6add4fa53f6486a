/*
 * Decides whether sharing presentations are shown and which sharing mode applies.
 * updatePresentations combines four inputs: enabled from the "sharing" flag, scrolling,
 * popUpVisible and the presence of sharing data. scrolling is set on each visibility change and
 * cleared 250 ms after the last one. From these it shows or hides every registered Presentation.
 * In direct mode the data instead goes straight to listeners and is then cleared, so it is used
 * once. Views also call notifyListeners on tap to hand the current data to listeners.
 */
package optional.sharing;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import skeleton.di.HandlerRegistry;

import skeleton.config.AppConfig;
import skeleton.config.AppConfigProvider;
import skeleton.log.Log;
import skeleton.shop.ShopUi;
import skeleton.system.Scheduling;
import skeleton.util.Listeners;
import skeleton.util.Strings;

@HandlerRegistry({ShopUi.class, AppConfigProvider.class})
public class OptSharingLogic implements Runnable, ShopUi.Listener, AppConfigProvider.Listener {

    public interface Listener {
        void onSharingData(SharingData data);
    }

    @Inject public AppConfig appConfig;
    @Inject public Scheduling scheduling;

    public SharingData sharingData;

    public boolean enabled;
    public boolean scrolling;
    public boolean popUpVisible;

    public interface Presentation {
        void hide();
        void show();
    }

    public final Set<Presentation> presentations = new HashSet<>();

    public final Listeners<Listener> listeners = new Listeners<>(OptSharingLogic.class);

    @Override
    public void onVisibilityChanged() {
        // Cancel followed by repost acts as a debounce: during a burst of changes scrolling stays
        // true until 250 ms after the last one, when run clears it.
        scheduling.cancel(this);
        scheduling.postDelayed(250, this);

        scrolling = true;
        updatePresentations();
    }

    @Override
    public void run() {
        scrolling = false;
        updatePresentations();
    }

    /**
     * The share button is offered when the config sets the flag "sharing".
     */
    @Override
    public void onConfigChanged(AppConfig config) {
        enabled = config.isFlagSet("sharing");
        updatePresentations();
    }

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public final boolean hasSharingData() {
        return sharingData != null && Strings.isNotBlank(sharingData.title) && Strings.isNotBlank(sharingData.link);
    }

    public enum Mode { LINK_AND_SCREENSHOT, LINK_ONLY, SCREENSHOT_ONLY, DIRECT_SHARING }

    public Mode currentMode() {
        try {
            // The direct_mode flag wins over sharing.mode. Otherwise the string is upper-cased,
            // e.g. "screenshot_only" becomes SCREENSHOT_ONLY, and an unknown value makes valueOf
            // throw and fall back to LINK_ONLY.
            if (appConfig.isFlagSet("sharing.direct_mode")) return Mode.DIRECT_SHARING;

            return Mode.valueOf(appConfig
                .getString("sharing.mode", "link_only")
                .toUpperCase(Locale.ENGLISH));
        }
        catch (Throwable t) {
            Log.e(t, "failed reading sharing mode - using default");
            return Mode.LINK_ONLY;
        }
    }

    public void notifyListeners() {
        listeners.forEach(l -> l.onSharingData(sharingData));
    }

    public final void updatePresentations() {
        if (currentMode() == Mode.DIRECT_SHARING && hasSharingData()) {
            notifyListeners();
            // Cleared after notifying so the next update does not share the same data again;
            // presentations are left as they are in this branch.
            sharingData = null;
            return;
        }

        for (Presentation p : presentations) {
            boolean shouldShow = enabled && hasSharingData() && !scrolling && !popUpVisible;

            if (shouldShow) p.show();
            else            p.hide();
        }
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }
}
