package optional.rating;

import javax.inject.Inject;

import skeleton.config.AppConfig;
import skeleton.main.ActivityResultLogic;
import skeleton.system.Storage;
import skeleton.util.Listeners;

public class OptRatingLogic {

	@Inject
	public AppConfig appConfig;

	@Inject
	public ActivityResultLogic activityResultLogic;

	@Inject
	public Storage storage;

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
	public boolean shouldShowRating() {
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
