package skeleton.misc;

public interface RestartApplication {
	void add(Listener listener);

	void remove(Listener listener);

	/**
	 * Declares no methods, so listeners can only be registered and removed.
	 */
	interface Listener {
	}
}
