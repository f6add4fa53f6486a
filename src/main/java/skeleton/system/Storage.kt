package skeleton.system

interface Storage {

    operator fun contains(key: String): Boolean

    /**
     * The generic accessors cover types without a typed overload below. default_ is the fallback
     * value.
     */
    operator fun <T> get(key: String, default_: T): T

    operator fun <T> set(key: String, value: T)

    operator fun get(key: String, default_: String?): String?

    operator fun set(key: String, value: String)

    operator fun get(key: String, default_: Boolean): Boolean

    operator fun set(key: String, value: Boolean)

    operator fun get(key: String, default_: Int): Int

    operator fun set(key: String, value: Int)

    fun remove(key: String)

    fun add(listener: Listener)

    fun remove(listener: Listener)

    // Callback for changes to specific values.
    interface Listener {

        // Receives the key whose value changed.
        fun onChanged(key: String)
    }
}
