/*
 * Checks that a failed load of the shop page shows the connection error with its title and stops
 * the progress. Opening another level from the drawer hides that error, and going back to the page
 * shows it again. Pressing retry hides the error and starts the progress again.
 */
package extension.ui

import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import extension.shop.ExtShopFragment
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.lib.R
import skeleton.shop.ShopProgress
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ErrorViewTest {

    @Test
    fun aFailedPageLoadShowsTheConnectionErrorOverThatPageOnlyAndRetryLoadsItAgain() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment).webView
        val errorView = activity.findViewById<ExtErrorView>(R.id.main_error_view)
        assertFalse(errorView.isShown)

        val url = "http://127.0.0.1:18080/shop/start"
        val client = shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "no connection", url)
        client.onPageFinished(webView, url)
        ShadowLooper.idleMainLooper()
        assertTrue(errorView.isShown)
        assertEquals("No connection", errorView.findViewById<TextView>(R.id.state_title).text)
        assertFalse(Main[ShopProgress::class.java].showing)

        // a level from the drawer hides the failed page's error; back on that page it shows again
        val menu = activity.findViewById<NavigationView>(R.id.main_navigation).menu
        // The drawer menu is filled later on the main looper, so the test polls until it has
        // items.
        awaitMain { menu.size() > 0 }
        // Clicking the first item's action view opens a level over the failed page.
        menu.getItem(0).actionView!!.performClick()
        assertFalse(errorView.isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(errorView.isShown)

        errorView.button.performClick()
        ShadowLooper.idleMainLooper()
        // Retry hides the error and loads the page again, so the progress shows.
        assertFalse(errorView.isShown)
        assertTrue(Main[ShopProgress::class.java].showing)
    }
}
