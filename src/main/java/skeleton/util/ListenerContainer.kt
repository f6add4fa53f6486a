package skeleton.util

/** Glue target holding its listeners; add and remove are the glue methods. */
interface ListenerContainer<L> {

    val listeners: Listeners<L>

    fun add(listener: L) = listeners.add(listener)

    fun remove(listener: L) = listeners.remove(listener)
}
