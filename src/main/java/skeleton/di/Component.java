package skeleton.di;

/**
 * May inject dependencies.
 */
public interface Component {

	/**
	 * Injects the given dependencies.
	 */
	void inject(Dependencies dependencies);

	/**
	 * Releases the given dependencies.
	 */
	void release(Dependencies dependencies);
}
