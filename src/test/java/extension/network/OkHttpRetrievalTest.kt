/*
 * Robolectric tests of the Retrieval service against the stub server. They cover interceptors
 * adding headers to GET, POST and HEAD requests, and digest authentication taking its credentials
 * from the config. They also cover image loading through the configured image API with the OkHttp
 * disk cache. The outcome helper turns each asynchronous callback into a value the test can assert
 * on.
 */
package extension.network

import android.widget.ImageView
import extension.config.HashMapAppConfig
import extension.main.ImageLoader
import java.io.IOException
import main.Main
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skeleton.config.AppConfigProvider
import skeleton.network.Retrieval
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OkHttpRetrievalTest {

    private val server = StubServer.start()
    private val retrieval = Main[Retrieval::class.java]

    /** The result or the error the callback gets. */
    private fun <T> outcome(send: (Retrieval.Callback<T>) -> Unit): Any? {
        var outcome: Any? = null
        var done = false
        send(object : Retrieval.Callback<T> {
            override fun onResult(result: T) { outcome = result; done = true }
            override fun onError(error: Throwable) { outcome = error; done = true }
        })
        // Waits until either callback has run; the returned value is whatever that callback
        // stored.
        awaitMain { done }
        return outcome
    }

    /**
     * Fetches a path on the stub server and parses the body as a HashMapAppConfig, returning the
     * config or the error.
     */
    private fun fetch(path: String) =
        outcome<HashMapAppConfig> { retrieval.request(server.baseUrl() + path).fetchAs(HashMapAppConfig::class.java, it) }

    @Test
    fun getsPostsAndHeadsWithTheInterceptorsHeaders() {
        // Registered on the shared Retrieval, so every later request in this test carries the
        // x-app header.
        retrieval.add(Retrieval.Interceptor { it.setHeader("x-app", "shop") })

        assertEquals("http://127.0.0.1:18080/shop/start", (fetch("/config.json") as HashMapAppConfig)["shop.start_page"])
        assertEquals("shop", server.requests().last { it.path == "/config.json" }.header("x-app"))

        val echo = outcome<HashMapAppConfig> {
            // The echo endpoint answers with the posted body, so parsing it returns the single a
            // entry.
            retrieval.request(server.baseUrl() + "/echo").postAs("""{"a":"b"}""".toByteArray(), HashMapAppConfig::class.java, it)
        }
        assertEquals("b", (echo as HashMapAppConfig)["a"])
        assertEquals("POST", server.requests().last { it.path == "/echo" }.method)

        // A HEAD request yields a raw Response whose headers can be read without a body.
        val head = outcome<Retrieval.Response> { retrieval.request(server.baseUrl() + "/downloads/catalog.pdf").head(it) }
        assertEquals("attachment; filename=\"catalog.pdf\"", (head as Retrieval.Response).getHeader("Content-Disposition"))
        assertEquals("HEAD", server.requests().last { it.path == "/downloads/catalog.pdf" }.method)
    }

    @Test
    fun logsInWithTheConfigsDigestCredentials() {
        // Without credentials, the digest-protected path fails and the callback receives an
        // IOException.
        assertTrue(fetch("/digest/config.json") is IOException)

        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "retrieval.digest_user" to StubServer.DIGEST_USER, "retrieval.digest_password" to StubServer.DIGEST_PASSWORD))
        assertTrue(fetch("/digest/config.json") is HashMapAppConfig)
    }

    @Test
    fun loadsImagesThroughTheImageApiAndTheDiskCache() {
        // Overriding the image API URL routes image loads through the stub server's images
        // endpoint.
        Main[AppConfigProvider::class.java].putOverrides(mapOf("url.api_image" to server.baseUrl() + "/images/api"))
        server.clearRequests()
        // The same image is loaded twice into fresh views; only the first may go to the server.
        repeat(2) {
            val view = ImageView(RuntimeEnvironment.getApplication())
            Main[ImageLoader::class.java].load("http://127.0.0.1:18080/shop/p.jpg").width(40).into(view)
            awaitMain { view.drawable != null }
        }
        // Exactly one request reached the server, carrying the encoded image URL as url and the
        // requested width of 40.
        assertEquals(listOf("url=http%3A%2F%2F127.0.0.1%3A18080%2Fshop%2Fp.jpg&width=40"), server.requests().map { it.query }.filter { "p.jpg" in (it ?: "") })
        // One hit confirms that the second load was answered by the OkHttp cache.
        assertEquals(1, Main[OkHttpCaching::class.java].cache.hitCount())
    }
}
