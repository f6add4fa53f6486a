/*
 * Checks what the shop web view loads first and how it loads it. Depending on the case, the first
 * page is the configured start page, the URL of a launch intent, or a deferred start page held in
 * storage. It also checks the extra headers from registered CustomShopHeaders providers, the user
 * agent suffix, the progress shown until the page finishes, and that HTTP auth is answered only
 * for the shop's host. start builds MainActivity with an optional intent, runs the main looper and
 * returns the web view of the fragment in the main container.
 */
package extension.shop

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.HttpAuthHandler
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigProvider
import skeleton.lib.R
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.system.Storage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ShopPageTest {

    init {
        StubServer.start()
    }

    private fun start(intent: Intent? = null): ExtShopView {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Lets work posted during setup run before the fragment and its loaded URL are read.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
        return (fragment as ExtShopFragment).webView
    }

    @Test
    fun showsTheStartPageWithTheAppsUserAgentHeadersAndProgress() {
        // Registered before start, so the very first load already carries the header.
        Main[CustomShopHeaders::class.java].add(CustomShopHeaders.Provider { mapOf("x-shop" to "app") })

        val webView = start()
        val url = "http://127.0.0.1:18080/shop/start"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("x-shop" to "app"), shadowOf(webView).lastAdditionalHttpHeaders)
        // the providers app.AppProvideUserAgentAppIdAppName and app.AppProvideUserAgentOsInfos
        assertTrue(webView.settings.userAgentString.endsWith("[appName=shopapp;appId=de.shopapp.mobile;osVersion=${Build.VERSION.RELEASE}]"))
        assertTrue(Main[ShopProgress::class.java].showing)

        // Finishing the page hides the progress and records the URL as loaded in ShopLogic.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        ShadowLooper.idleMainLooper()
        assertFalse(Main[ShopProgress::class.java].showing)
        assertEquals(url, Main[ShopLogic::class.java].loadedUrl)
    }

    @Test
    fun givesTheShopsLoginToTheShopsHostAlone() {
        val webView = start()
        val answers = mutableListOf<String>()
        // The stub server's host gets the shop's credentials; the second host is a different host
        // and must be refused.
        for (host in listOf("127.0.0.1", "login.example.org")) {
            shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, object : HttpAuthHandler() {
                override fun proceed(username: String?, password: String?) { answers.add("$host proceed") }
                override fun cancel() { answers.add("$host cancel") }
            }, host, "shop")
        }
        assertEquals(listOf("127.0.0.1 proceed", "login.example.org cancel"), answers)
    }

    @Test
    fun opensTheUrlOfTheLaunchIntentInstead() {
        val url = "http://127.0.0.1:18080/shop/product/1"
        assertEquals(url, shadowOf(start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))).lastLoadedUrl)
    }

    @Test
    fun loadsTheDeferredStartPageAndTheStartPageOfANewConfig() {
        // A deferred start page in storage wins over the configured start page when the app
        // starts.
        Main[Storage::class.java].putString(ExtStartPageLogic.DEFERRED_START_PAGE, "http://127.0.0.1:18080/shop/deferred")
        assertEquals("http://127.0.0.1:18080/shop/deferred", shadowOf(start()).lastLoadedUrl)

        // A config override changes the start page at once, without restarting the activity.
        Main[AppConfigProvider::class.java].putOverrides(mapOf("shop.start_page" to "http://127.0.0.1:18080/shop/home"))
        val shopLogic = Main[ShopLogic::class.java]
        assertEquals("http://127.0.0.1:18080/shop/home", shopLogic.startPageUrl)
        // A trailing slash still counts as the start page.
        assertTrue(shopLogic.isStartPage("http://127.0.0.1:18080/shop/home/"))
    }
}
