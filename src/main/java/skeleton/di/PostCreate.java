package skeleton.di;

/**
 * Implementers can look up other dependencies here, since all of them have been created by then.
 */
public interface PostCreate {

	/**
	 * Called after creation of dependencies.
	 */
	void onPostCreate(Dependencies dependencies);
}
