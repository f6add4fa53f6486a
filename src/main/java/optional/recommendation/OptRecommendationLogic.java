package optional.recommendation;

import javax.inject.Inject;

import skeleton.config.AppConfig;
import skeleton.di.HandlerRegistry;
import skeleton.lib.R;
import skeleton.main.ContentLogic;
import skeleton.main.Event;
import skeleton.system.ResourceData;
import skeleton.system.Sharing;
import skeleton.util.Listeners;

@HandlerRegistry(ContentLogic.class)
public class OptRecommendationLogic implements ContentLogic.Dispatch {

    @Inject public AppConfig appConfig;
    @Inject public ResourceData resourceData;
    @Inject public Sharing sharing;

    public interface Listener {
        void onShown();
    }

    public final Listeners<Listener> listeners = new Listeners<>(OptRecommendationLogic.class);

    public void showRecommendation() {
        // Without the flag nothing is shared and no listener is told.
        if (!appConfig.isFlagSet("recommendation")) return;

        String messageText = appConfig.getRawValue("recommendation.message_text");
        if (messageText == null)
            messageText = resourceData.getString(R.string.recommendation_message_text);

        String link = appConfig.getRawValue("recommendation.link");

        // A missing link stops the share even when a message text exists.
        if (messageText != null && link != null) {
            String title = resourceData.getString(R.string.recommendation_dialog_title);
            // The shared text is the message and the link joined by a newline; e.g. "Try it" and
            // "x" give "Try it\nx".
            sharing.shareLink(title, String.format("%s\n%s", messageText, link));

            listeners.forEach(Listener::onShown);
        }
    }

    /** app://recommendation shows the recommendation. */
    @Override
    public void dispatch(Event<?> event) {
        // The event is consumed on a prefix match, and the rest of the URL after the prefix is
        // ignored.
        event.whenPrefix("app://recommendation").consume().apply(rest -> showRecommendation());
    }

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }
}
