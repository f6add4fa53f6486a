package extension.misc

import android.content.DialogInterface
import android.content.Intent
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
        assertFalse(shadowOf(dialog).isCancelable)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // nor does the recovery of an empty screen pass the gate
        assertNull(Main[FragmentLogic::class.java].currentFragment)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(blocked.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + blocked.packageName, store.action + " " + store.dataString)

        Main[AppConfigStorage::class.java].setValues(mapOf("app.base_url" to "http://127.0.0.1:18080/", "shop.start_page" to "http://127.0.0.1:18080/shop/start"))
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // no update dialog (it can't be cancelled); the push opt-in of the served config may ask
        assertTrue(ShadowDialog.getLatestDialog()?.let { shadowOf(it).isCancelable } ?: true)
        assertNotNull(Main[FragmentLogic::class.java].currentFragment)
    }
}
