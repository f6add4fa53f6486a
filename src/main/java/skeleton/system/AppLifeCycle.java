package skeleton.system;

/** Tells when the app as a whole moves into the foreground or the background. */
public interface AppLifeCycle {

	enum Event {
		APP_SHIFTS_INTO_FOREGROUND,
		APP_SHIFTS_INTO_BACKGROUND
	}

	interface Listener {
		void onEvent(Event event);
	}

	void add(Listener listener);

	void remove(Listener listener);
}
