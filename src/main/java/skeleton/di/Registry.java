package skeleton.di;

/**
 * A simple dependency registry. It allows to register Dependencies.
 */
public interface Registry extends Dependencies {

    /**
     * Registers a dependency of given type.
     */
    <T> void register(Class<T> toRequest);

    /**
     * Registers a live instance for any request of corresponding
     * dependency.
     */
    <T> void registerInstance(Class<T> type, T instance);
}
