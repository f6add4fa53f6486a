/*
 * Covers services the shop web view provides besides loading pages: printing on a print bridge
 * event, downloads that first ask for the storage permission, and full screen video. Full screen
 * video is shown in a dialog fragment and removed again on hide or when the activity is recreated.
 * The properties start the stub server and build the activity for each test instance; JUnit
 * creates a new instance for each test method, so no test sees another's activity. The server is
 * kept for its request log and base URL, and the controller for recreate.
 */
package extension.shop

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.IPrintManager
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import java.lang.reflect.Proxy
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import skeleton.lib.R
import skeleton.main.BackStackLogic
import skeleton.system.Print
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class WebViewServicesTest {

    private val server = StubServer.start()
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val webView = (activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment).webView

    /**
     * Pushed onto the back stack so that the screen on top is printable; its adapter lays out and
     * writes nothing, because only the call that starts the print job is checked.
     */
    class PrintableFragment : Fragment(), Print.Printable {
        override fun createDocumentAdapter(jobName: String) = object : PrintDocumentAdapter() {
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, signal: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
            override fun onWrite(pages: Array<out PageRange>?, fd: ParcelFileDescriptor?, signal: CancellationSignal?, callback: WriteResultCallback?) {}
        }
    }

    @Test
    fun printsTheCurrentPageOnThePrintBridgeEvent() {
        // Robolectric has no print service (and gives the print manager the app's context): stand in for both
        val jobs = mutableListOf<Any>()
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        ReflectionHelpers.setField(printManager, "mContext", activity)
        // Each call on the proxy returns null; for print it records the first argument, the job
        // name the app passes.
        ReflectionHelpers.setField(printManager, "mService", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPrintManager::class.java)) { _, method, args ->
            if (method.name == "print") jobs.add(args[0]); null
        })
        Main[BackStackLogic::class.java].push(PrintableFragment())

        // The bridge event's title becomes the print job name, as the assertion below expects.
        webView.update("print", """{"url":"http://127.0.0.1:18080/shop/order","title":"Order 1"}""")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Order 1"), jobs)
    }

    @Test
    fun downloadsAFileNamedByTheServerOnceStorageMayBeWritten() {
        server.clearRequests()
        // The arguments are the URL, the user agent "ShopApp", an empty content disposition, an
        // empty mime type and a length of 0.
        shadowOf(webView).downloadListener.onDownloadStart(server.baseUrl() + "/downloads/invoice.pdf", "ShopApp", "", "", 0)
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // The permission request arrives later on the main looper, so the test polls for it.
        awaitMain { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(permission, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // Only one HEAD request was made since clearRequests, and it carries the user agent passed
        // to the listener.
        assertEquals("HEAD /downloads/invoice.pdf ShopApp", server.requests().single { it.method == "HEAD" }.let { "${it.method} ${it.path} ${it.header("User-Agent")}" })

        shadowOf(activity.application).grantPermissions(permission)
        // Granting the permission in the shadow and then reporting the result lets the download go
        // ahead; the newest request in the download manager shadow is the one just enqueued.
        activity.onRequestPermissionsResult(0, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val request = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        // The download is titled with the file name, invoice.pdf.
        assertEquals("invoice.pdf", request.title)
    }

    @Test
    fun showsAndHidesFullScreenVideo() {
        val video = View(activity)
        var hidden = false
        val client = shadowOf(webView).webChromeClient
        // The callback sets hidden once the video is dismissed, which the last assertion relies
        // on.
        client.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.findFragmentByTag(ExtFullScreenVideoView.TAG) as ExtFullScreenVideoView
        // The fragment's dialog must be showing with the video view attached to a parent.
        assertTrue(shown.dialog!!.isShowing && video.parent != null)

        client.onHideCustomView()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag(ExtFullScreenVideoView.TAG))
        assertTrue(hidden)
    }

    @Test
    fun aFullScreenVideoThatTheSystemMakesAgainGoes() {
        shadowOf(webView).webChromeClient.onShowCustomView(View(activity), WebChromeClient.CustomViewCallback {})
        ShadowLooper.idleMainLooper()
        // After the activity is recreated, the restored fragment manager must no longer hold the
        // video fragment.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(ExtFullScreenVideoView.TAG))
    }
}
