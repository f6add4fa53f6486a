/*
 * Checks that MixedLoader first hands the callback the model held in FileCache under the model
 * class's name, then the one fetched from the stub server. Afterwards it replaces the cached copy
 * with the served one.
 */
package extension.io

import extension.config.HashMapAppConfig
import main.Main
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.network.Retrieval
import skeleton.system.FileCache
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MixedLoaderTest {

    @Test
    fun deliversTheCachedModelThenTheServedOneAndCachesIt() {
        val url = StubServer.start().baseUrl() + "/config.json"
        val fileCache = Main[FileCache::class.java]
        val key = HashMapAppConfig::class.java.name
        // Seeding the cache with a distinguishable value lets the test tell the cached delivery
        // from the served one by the start page entry.
        fileCache.write(key, HashMapAppConfig().apply { put("shop.start_page", "cached") })
        val results = mutableListOf<Any?>()

        Main[MixedLoader::class.java].loadModel(url, HashMapAppConfig::class.java, object : Retrieval.Callback<HashMapAppConfig> {
            override fun onResult(result: HashMapAppConfig) { results += result["shop.start_page"] }
            override fun onError(error: Throwable) { results += error }
        })
        awaitMain { results.size == 2 }
        assertEquals(listOf("cached", "http://127.0.0.1:18080/shop/start"), results)
        // The cache write may land after both callbacks, so the test waits for it instead of
        // asserting at once.
        awaitMain { fileCache.read(HashMapAppConfig::class.java, key)!!["shop.start_page"] != "cached" }
    }
}
