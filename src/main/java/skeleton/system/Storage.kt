/*
 * Declares a key-value store reached through bracket operators, with typed overloads for String,
 * Boolean and Int next to generic ones, a removal call and change listeners. The named get and put
 * helpers delegate to those operators, and putString turns a null value into a removal.
 */
package skeleton.system

interface Storage {

    operator fun contains(key: String): Boolean

    operator fun <T> get(key: String, default_: T): T

    operator fun <T> set(key: String, value: T)

    operator fun get(key: String, default_: String?): String?

    operator fun set(key: String, value: String)

    operator fun get(key: String, default_: Boolean): Boolean

    operator fun set(key: String, value: Boolean)

    operator fun get(key: String, default_: Int): Int

    operator fun set(key: String, value: Int)

    fun remove(key: String)

    fun getString(key: String, default: String?): String? = get(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean = get(key, default)

    fun getInt(key: String, default: Int): Int = get(key, default)

    /** A null value removes the key. */
    fun putString(key: String, value: String?) = if (value == null) remove(key) else set(key, value)

    fun putBoolean(key: String, value: Boolean) = set(key, value)

    fun putInt(key: String, value: Int) = set(key, value)

    /**
     * T is unconstrained here, so this call binds to the generic set even when the value is a
     * String, Int or Boolean.
     */
    fun <T> put(key: String, value: T) = set(key, value)

    fun add(listener: Listener)

    fun remove(listener: Listener)

    // Callback for changes to specific values.
    interface Listener {

        fun onChanged(key: String)
    }
}
