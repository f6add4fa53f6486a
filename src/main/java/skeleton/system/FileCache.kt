package skeleton.system

/** Models kept in files under a key. */
interface FileCache {
    fun exists(key: String): Boolean
    fun <T> read(type: Class<T>, key: String): T?
    fun write(key: String, model: Any)
    fun remove(key: String)
}
