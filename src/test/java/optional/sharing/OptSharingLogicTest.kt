/*
 * Tests the floating share button shown over the shop page. init starts the stub server and
 * MainActivity, waits until the config sets the sharing flag and drops the tutorial. It then sends
 * the shop web view a sharing update with a title and a link, idles, and finds the single
 * OptSharingView beside the main overlays. Clicking the button reveals a link button and a
 * screenshot button. The link button shares the title and URL as text, while the screenshot button
 * stores a JPEG through the content resolver and shares its URI. shared() pops the next started
 * activity and asserts that it is a send.
 */
package optional.sharing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import extension.shop.ExtShopFragment
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfig
import skeleton.lib.R
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OptSharingLogicTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity: MainActivity
    private val button: OptSharingView

    init {
        StubServer.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { Main[AppConfig::class.java].isFlagSet("sharing") }
        shadowOf(app).nextStartedActivity // the tutorial of the first start
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        // Stands for the bridge update the shop page sends; its JSON supplies the share subject
        // and the shared link.
        shop.webView.update("sharing", """{"title":"Red shoe","link":"http://127.0.0.1:18080/shop/product/1"}""")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The sharing view sits in the parent of main_overlays, not inside it, so it is looked for
        // among that parent's children.
        val root = activity.findViewById<ViewGroup>(R.id.main_overlays).parent as ViewGroup
        button = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<OptSharingView>().single()
    }

    /** No share targets here: the chooser is the share itself. */
    private fun shared(): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(Intent.ACTION_SEND, it.action) }

    @Test
    fun bridgeEventShowsTheButtonThatHidesWhileScrollingAndSharesTheLink() {
        assertEquals(View.VISIBLE, button.visibility)
        (activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment).webView.scrollTo(0, 50)
        assertFalse(button.showing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(button.showing)

        button.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Clicking the main button expands it, so the screenshot and link buttons appear.
        assertEquals(View.VISIBLE, button.screenshotButton.visibility)
        button.linkButton.performClick()
        val share = shared()
        assertEquals("Red shoe", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://127.0.0.1:18080/shop/product/1", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun screenshotOfTheShopIsStoredAsJpegAndShared() {
        val stored = ByteArrayOutputStream()
        val uri = Uri.parse("content://media/external/images/media/1")
        // Whatever is written to this URI lands in stored, so the image bytes can be checked.
        shadowOf(app.contentResolver).registerOutputStream(uri, stored)
        button.performClick()
        button.screenshotButton.performClick()
        // The share starts only after the screenshot is saved, so the test waits until an activity
        // is queued.
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }

        val share = shared()
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals("image/jpeg", share.type)
        // Checks the start of the bytes actually written, not only the image/jpeg type the share
        // declares.
        assertEquals(0xFF.toByte(), stored.toByteArray()[0])
        assertEquals(0xD8.toByte(), stored.toByteArray()[1])
    }
}
