package skeleton.system

import kotlin.reflect.KProperty

/**
 * Provides an implementation of a standard storage property
 *
 * This class reads and writes a single value of the given [storage] under the given [key]. The available types to
 * store are:
 *
 * * [String]
 * * [Int]
 * * [Boolean]
 * * Other values, which are handled by the generic accessors of the underlying [Storage]
 *
 * @property [storage] The specific store for the property this instance is configuring.
 * @property [key] The key for the storage property instance.
 * @property [defaultValue] The default value for the storage property instance.
 */
class StorageProperty<T>(val storage: Storage, val key: String, val defaultValue: T) {

    /** Gets the value based on the storage type */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Every branch looks the same, but each smart cast picks the typed String, Int or Boolean
        // overload of Storage. Only other types reach the generic accessor.
        @Suppress("IMPLICIT_CAST_TO_ANY")
        return when (defaultValue) {
            is String -> storage[key, defaultValue]
            is Int -> storage[key, defaultValue]
            is Boolean -> storage[key, defaultValue]
            else -> storage[key, defaultValue]
        } as T
    }

    /** Sets the value based on the storage type */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Uses the same overload dispatch as getValue, keyed on the runtime type of the written
        // value.
        when (value) {
            is String -> storage[key] = value
            is Int -> storage[key] = value
            is Boolean -> storage[key] = value
            else -> storage[key] = value
        }
    }
}
