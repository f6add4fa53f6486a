package skeleton.util

object MapExtensions {

    /** Splits a map into the entries that match and those that don't, keeping their order. */
    fun <K, V> Map<K, V>.split(predicate: (Map.Entry<K, V>) -> Boolean): Pair<Map<K, V>, Map<K, V>> =
        filter(predicate) to filterNot(predicate)
}
