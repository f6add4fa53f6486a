package optional.rating;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import skeleton.config.AppConfig;
import skeleton.di.HandlerRegistry;
import skeleton.main.ActivityResultLogic;
import skeleton.main.ContentLogic;
import skeleton.main.Event;
import skeleton.system.Intents;
import skeleton.system.Storage;
import skeleton.util.Listeners;

@HandlerRegistry({ActivityResultLogic.class, ContentLogic.class})
public class OptRatingLogic implements ActivityResultLogic.Listener, ContentLogic.Dispatch {

	@Inject
	public AppConfig appConfig;

	@Inject
	public ActivityResultLogic activityResultLogic;

	@Inject
	public Storage storage;

	@Inject
	public Intents intents;

	@Inject
	public OptRatingFeedbackData feedbackData;

	@Inject
	public Context context;

	/**
	 * All listeners that we notify with every event:
	 */
	public final Listeners<Listener> listeners = new Listeners<>(OptRatingLogic.class);

	/**
	 * Call this to receive rating events:
	 */
	public void add(Listener listener) {
		this.listeners.add(listener);
	}

	/**
	 * When you're done listening, remove yourself using this method:
	 */
	public void remove(Listener listener) {
		this.listeners.remove(listener);
	}


	/**
	 * Returns true if the user already rated the app, or declined to do so and the
	 * app config does not ask to trigger the rating again after a decline.
	 */
	public boolean isRatedOrDeclined() {
		// Checked first, so a stored rating wins over a stored decline.
		if (this.storage.getBoolean("optional.rating.RATED", false)) {
			return true;
		}

		if (this.storage.getBoolean("optional.rating.DECLINED", false)) {
			// After a decline, the result is true unless the config sets
			// rating.trigger_again_if_declined.
			return !this.appConfig.isSet("rating.trigger_again_if_declined");
		}

		// Neither flag stored (both default to false) gives false.
		return false;
	}

	/**
	 * Starts the rating screen, unless isRatedOrDeclined() tells it was rated or declined for good.
	 */
	public void showRating() {
		if (isRatedOrDeclined()) {
			return;
		}
		this.activityResultLogic.startActivityWithExtra(OptRatingActivity.class, this);
	}

	/**
	 * app://rating asks for the rating screen.
	 */
	@Override
	public void dispatch(Event<?> event) {
		event.whenPrefix("app://rating").consume().apply(rest -> showRating());
	}

	/**
	 * The rating screen's result is stored and reported to the listeners; then rate now opens the
	 * app's store page and feedback the feedback e-mail.
	 */
	@Override
	public void onResult(Object extra, int resultCode, Intent data) {
		RatingEvent event = extra == this && data != null ? (RatingEvent) data.getSerializableExtra("optional.rating.RESULT") : null;
		if (event == null) {
			return;
		}
		this.storage.putBoolean(event == RatingEvent.DECLINED ? "optional.rating.DECLINED" : "optional.rating.RATED", true);
		this.listeners.forEach(listener -> notifyListener(event, listener));
		if (event == RatingEvent.GOOD) {
			this.intents.openPackageInGooglePlayStore(this.context.getPackageName());
		} else if (event == RatingEvent.BAD) {
			this.intents.startIntent(Intent.ACTION_SENDTO, this.feedbackData.feedbackMailTo());
		}
	}

	/**
	 * Interface to subcribe to rating events and actions
	 */
	public interface Listener {
		void onRatingEvent(RatingEvent action);
	}

	/**
	 * Rating dialog action type for {@link Listener}
	 */
	public enum RatingEvent {
		BAD,
		DECLINED,
		GOOD
	}

	/**
	 * Calls only the given listener, not those registered in listeners.
	 */
	public static void notifyListener(RatingEvent event, Listener listener) {
		listener.onRatingEvent(event);
	}
}
