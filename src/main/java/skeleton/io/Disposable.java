package skeleton.io;

/**
 * Implemented by objects that hold resources (listeners, views and the like) which should be released
 * once the object is not needed anymore.
 */
public interface Disposable {

    /**
     * Releases the held resources; the object is not meant to be used afterwards.
     */
    public void dispose();

    public boolean isDisposed();
}
