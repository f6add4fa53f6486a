package skeleton.system;

import android.app.Activity;

/**
 * The app's activities as they come and go: listeners hear each step, and the current (resumed)
 * activity can be asked for.
 */
public interface ActivityLifeCycle {

	enum Event {
		ON_CREATED,
		ON_STARTED,
		ON_RESUMED,
		ON_PAUSED,
		ON_STOPPED,
		ON_DESTROYED
	}

	interface Listener {
		void onEvent(Event event, Activity activity, Object... data);
	}

	interface Callback<T> {
		void accept(T value);
	}

	void add(Listener listener);

	void remove(Listener listener);

	/** The resumed activity, or null while none is. */
	Activity getCurrentActivity();

	/** Hands the current activity to the callback; while all are paused, once the next one resumes. */
	void whenActivityResumed(Callback<Activity> callback);
}
