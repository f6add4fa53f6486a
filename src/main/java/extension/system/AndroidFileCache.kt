package extension.system

import skeleton.system.FileCache
import skeleton.util.Json

/** Models kept as JSON files in the app's cache folder, one file per key. */
class AndroidFileCache(private val cacheFiles: CacheFiles, private val json: Json) : FileCache {

    override fun exists(key: String): Boolean = cacheFiles.cacheFile(key).exists()

    override fun <T> read(type: Class<T>, key: String): T? = json.fromJson(cacheFiles.cacheFile(key).readText(), type)

    override fun write(key: String, model: Any) = cacheFiles.cacheFile(key).writeText(json.toJson(model))

    override fun remove(key: String) {
        cacheFiles.cacheFile(key).delete()
    }
}
