/*
 * Tests the start gate driven by the app.start_is_blocked config value. With it set, MainActivity
 * shows a non-cancelable update dialog and no fragment, and the dialog's positive button opens the
 * app's store listing. With the flag absent, no such dialog appears and a fragment is shown. The
 * second test keeps the blocked config by pointing the config download at a missing file. It then
 * checks that a browsable deep link, a return from the background and a return after pressing
 * update each leave exactly one visible dialog and still no page.
 */
package extension.misc

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.TimeUnit
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigStorage
import skeleton.main.FragmentLogic
import skeleton.system.Storage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ExtBouncerTest {

    init {
        StubServer.start()
    }

    @Test
    fun aBlockedStartShowsOnlyTheUpdateDialogAndAnOpenOneDoesNot() {
        // the stored config blocks the start; Play's update service is not there
        Main[AppConfigStorage::class.java].setValues(mapOf("app.base_url" to "http://127.0.0.1:18080/", "app.start_is_blocked" to true))
        val blocked = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Being non-cancelable is what tells the update dialog apart from other dialogs; the check
        // on the second start relies on this.
        assertFalse(shadowOf(dialog).isCancelable)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // nor does the recovery of an empty screen pass the gate
        assertNull(Main[FragmentLogic::class.java].currentFragment)
        // The positive button is expected to start an ACTION_VIEW intent for the store listing of
        // this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(blocked.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + blocked.packageName, store.action + " " + store.dataString)

        // The stored config loses the blocking flag and gains a start page, so the next start
        // passes the gate.
        Main[AppConfigStorage::class.java].setValues(mapOf("app.base_url" to "http://127.0.0.1:18080/", "shop.start_page" to "http://127.0.0.1:18080/shop/start"))
        // Resetting drops the dialog of the earlier start, so the check below sees only dialogs of
        // this start.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // no update dialog (it can't be cancelled); the push opt-in of the served config may ask
        assertTrue(ShadowDialog.getLatestDialog()?.let { shadowOf(it).isCancelable } ?: true)
        assertNotNull(Main[FragmentLogic::class.java].currentFragment)
    }

    @Test
    fun whileBlockedALinkOpensNoPageAndTheDialogIsBackOnReturn() {
        // the blocked config stays: no download replaces it
        Main[Storage::class.java].putString("SETTINGS_KEY_CUSTOM_CONFIG", "http://127.0.0.1:18080/missing.json")
        Main[AppConfigStorage::class.java].setValues(mapOf("app.base_url" to "http://127.0.0.1:18080/", "app.start_is_blocked" to true))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        // Kept so the waits below can detect, by identity, that a new dialog has been shown.
        val first = ShadowDialog.getLatestDialog()
        // a link from a browser resolves to MainActivity and meets the gate there
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://%2Fshop%2Fstart")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The resolution check confirms that the intent filter routes the link to MainActivity, so
        // newIntent below matches what a real browser link does.
        assertEquals(MainActivity::class.java.name, screen.get().packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
        screen.newIntent(link)
        // The link makes the gate show the dialog again instead of loading the page.
        awaitMain { ShadowDialog.getLatestDialog() !== first }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(Main[FragmentLogic::class.java].currentFragment)
        // back from Home, then back from the store after "Update": one dialog each time
        val second = ShadowDialog.getLatestDialog()
        // This lifecycle sequence stands for leaving to the home screen and coming back.
        screen.pause().stop().restart().start().resume()
        awaitMain { ShadowDialog.getLatestDialog() !== second }
        // Exactly one dialog is showing, so the previous one was dismissed when the new one
        // appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Pressing update dismisses the dialog while the store activity is launched.
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing })
        screen.pause().stop().restart().start().resume()
        awaitMain { ShadowDialog.getShownDialogs().any { it.isShowing } }
        // Idling a second before counting makes sure no second dialog or page turns up late after
        // the return from the store.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertNull(Main[FragmentLogic::class.java].currentFragment)
    }
}
