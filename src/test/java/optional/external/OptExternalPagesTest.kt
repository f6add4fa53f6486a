package optional.external

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.view.View
import android.widget.ImageButton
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
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.lib.R
import skeleton.main.ContentLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OptExternalPagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val config = Main[AppConfigProvider::class.java]
    /**
     * Points at the stub server started in init. open() passes it URI-encoded as the url
     * parameter, and the tests compare the loaded URL, the clipboard text and the share text to it
     * unchanged.
     */
    private val url = "http://127.0.0.1:18080/shop/service/delivery"

    init {
        StubServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the downloaded config before any test runs, so open() is not called before
        // that config is in place.
        awaitMain { Main[AppConfig::class.java].hasKey("sharing.mode") }
        shadowOf(app).nextStartedActivity // the tutorial of the first start
    }

    /** Hands the page's URL to the app in an app://external URL; returns what that started. */
    private fun open(): Intent {
        Main[ContentLogic::class.java].handleUrl("app://external?url=" + Uri.encode(url))
        // Robolectric keeps started activities in a queue and nextStartedActivity pops the oldest
        // one, which is why init must already have popped the tutorial.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun opensInTheInAppBrowserWithTitleProgressAndTheMenuTheConfigEnables() {
        // With the open-with action switched off, only copy-link and share should stay visible in
        // the menu checked below.
        config.putOverrides(mapOf("external.show_open_with_action" to false))
        val browser = Robolectric.buildActivity(OptExternalWebViewActivity::class.java, open()).setup().get()
        assertEquals(url, shadowOf(browser.webView).lastLoadedUrl)

        // Calls the clients directly instead of loading a real page: a page start shows the
        // progress bar, a page finish hides it, and a received title becomes the toolbar title.
        browser.myWebViewClient.onPageStarted(browser.webView, url, null)
        assertEquals(View.VISIBLE, browser.progressBar.visibility)
        browser.myWebViewClient.onPageFinished(browser.webView, url)
        assertEquals(View.GONE, browser.progressBar.visibility)
        browser.myWebChromeClient.onReceivedTitle(browser.webView, "Delivery")
        assertEquals("Delivery", browser.toolbar.title)

        val menu = shadowOf(browser).optionsMenu
        assertFalse(menu.findItem(R.id.external_open_with).isVisible)
        assertTrue(menu.findItem(R.id.external_copy_link).isVisible && menu.findItem(R.id.external_share).isVisible)
        browser.onOptionsItemSelected(menu.findItem(R.id.external_copy_link))
        assertEquals(url, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text)
        browser.onOptionsItemSelected(menu.findItem(R.id.external_share))
        assertEquals(url, shadowOf(browser).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))

        (0 until browser.toolbar.childCount).map(browser.toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun opensInChromeAmongTheCustomTabsBrowsersOrInTheSystemsChooserAsTheConfigSays() {
        val pm = shadowOf(app.packageManager)
        // Registers two browsers that both handle https views and both offer a custom tabs
        // service, so picking Chrome in the first case comes from the mode and not from it being
        // the only candidate.
        for (name in listOf("com.android.chrome", "org.other.browser")) {
            pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = name; this.name = "Browser" } })
            pm.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService").setPackage(name),
                ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = name; this.name = "Tabs" } })
        }
        // The same test switches modes between two open() calls, and each call reads the mode in
        // force at that time.
        config.putOverrides(mapOf("external.mode" to "chrome"))
        val tabs = open()
        assertEquals("com.android.chrome", tabs.`package`)
        assertEquals(Uri.parse(url), tabs.data)

        config.putOverrides(mapOf("external.mode" to "system_chooser"))
        val chooser = open()
        // In system_chooser mode the started intent is a chooser that wraps a view intent for the
        // page's URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Uri.parse(url), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.data)
    }
}
