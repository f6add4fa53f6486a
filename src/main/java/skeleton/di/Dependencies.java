package skeleton.di;

/**
 * Provides dependencies by type identification. Only one instance per type is
 * supported.
 */
public interface Dependencies {

	/**
	 * Creates all dependencies.
	 */
	void create();

	/**
	 * Destroys all dependencies.
	 */
	void destroy();

	/**
	 * Resolves a component by given type.
	 */
	<T> T get(Class<T> componentType);
}
