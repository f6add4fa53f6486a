package skeleton.config;

/**
 * Marker for a change of configurations.
 */
public interface ConfigurationsChange {
}
