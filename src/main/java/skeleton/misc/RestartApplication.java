package skeleton.misc;

public interface RestartApplication {
	void add(Listener listener);

	void remove(Listener listener);

	/** Starts the app anew, so that every component sets up again. */
	void restart();

	/**
	 * Declares no methods, so listeners can only be registered and removed.
	 */
	interface Listener {
	}
}
