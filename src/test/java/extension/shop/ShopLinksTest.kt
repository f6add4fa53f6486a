/*
 * Checks how the shop web view routes tapped links: mail and SMS links start send intents, links
 * on the stub shop open in the shop page, links the downloaded config lists as ignored do nothing,
 * and any other link leaves the app only after a confirming dialog. Each test builds the main
 * activity against the local stub server. Links go in through follow, which marks the view as
 * tapped, hands the URL to the web view client and runs the main looper. Started intents are then
 * read from the application shadow, oldest first.
 */
package extension.shop

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfig
import skeleton.main.FragmentLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ShopLinksTest {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the server is
        // up before the activity below is built.
        StubServer.start()
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val started = shadowOf(activity.application).apply { clearNextStartedActivities() } // the tutorial of the first start

    private fun shopPage() = Main[FragmentLogic::class.java].currentFragment as ExtShopFragment

    /** A tapped link: the web view hands the URL on (shop pages follow their redirects themselves). */
    private fun follow(url: String) {
        val webView = shopPage().webView
        webView.userInput = true
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        // Runs what the client posted to the main looper, so the intent or page change is visible
        // to the assertions.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun mailAndSmsLinksStartSendIntents() {
        follow("mailto:info@shop.test?cc=team@shop.test&subject=Order&body=Hello")
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("info@shop.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertArrayEquals(arrayOf("team@shop.test"), mail.getStringArrayExtra(Intent.EXTRA_CC))
        // Subject and body are joined with a space so that one assertion covers both: "Order" + "
        // " + "Hello".
        assertEquals("Order Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT))

        follow("sms://0123456")
        val sms = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO + " sms://0123456", sms.action + " " + sms.dataString)
        // Each link starts exactly one intent, so nothing is left after the SMS intent.
        assertNull(started.nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog()) // consumed: not also offered to leave the app
    }

    @Test
    fun shopLinksOpenInTheShopIgnoredOnesAreDroppedAndOthersLeaveTheAppAfterAsking() {
        follow("http://127.0.0.1:18080/shop/product/2")
        assertEquals("http://127.0.0.1:18080/shop/product/2", shopPage().url)

        // The ignored list only arrives with the config download, so the test polls until it is
        // filled before following an ignored link.
        awaitMain { Main[AppConfig::class.java].getStringList("urls.ignored").isNotEmpty() } // from the downloaded config
        follow("http://127.0.0.1:18080/shop/ignored/1")
        // The page URL is unchanged from the product page, which shows the ignored link was
        // dropped.
        assertEquals("http://127.0.0.1:18080/shop/product/2", shopPage().url)
        assertNull(ShadowDialog.getLatestDialog())

        follow("https://elsewhere.test/page")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val view = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW + " https://elsewhere.test/page", view.action + " " + view.dataString)
        assertNull(started.nextStartedActivity)
    }
}
