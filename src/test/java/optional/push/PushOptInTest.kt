/*
 * Tests the push opt-in dialog that is asked on start when feature.push.require_opt_in is set.
 * Accepting stores the push setting as on, shows a toast and tracks the answer; declining stores
 * the setting as off. answer() registers a URL recorder, stores the config, starts MainActivity
 * and clicks the given dialog button. It then checks that the opt-in is marked as given, whichever
 * answer was chosen.
 */
package optional.push

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import main.Main
import main.MainActivity
import main.storeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.Storage

@RunWith(RobolectricTestRunner::class)
class PushOptInTest {

    private val urls = mutableListOf<String>()
    private val storage = Main[Storage::class.java]

    /** Starts the app with push and a required opt-in and answers the opt-in dialog with the button. */
    private fun answer(button: Int) {
        // Registered before the activity starts, so the track URL sent when the dialog appears is
        // recorded too.
        Main[ContentLogic::class.java].add(ContentLogic.Dispatch { event: Event<*> -> urls.add("${event.data}") })
        storeConfig(mapOf("feature.push" to true, "feature.push.require_opt_in" to true))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(storage.getBoolean(PushOptIn.KEY_PUSH_OPT_IN_STATE_GIVEN, false))
    }

    @Test
    fun acceptIsStoredToastedAndTracked() {
        answer(DialogInterface.BUTTON_POSITIVE)
        // The default is false, so true can only come from a stored value.
        assertTrue(storage.getBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, false))
        assertEquals("Notifications are on.", ShadowToast.getTextOfLatestToast())
        // Only appstart tracking URLs are compared, and their order shows that the shown event is
        // sent before the answer.
        assertEquals(listOf("track://appstartPushAlertShown", "track://appstartPushAlertYes"), urls.filter { it.startsWith("track://appstart") })
    }

    @Test
    fun declineIsStoredAndTracked() {
        answer(DialogInterface.BUTTON_NEGATIVE)
        // The default is true, so false can only come from a stored value.
        assertFalse(storage.getBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, true))
        assertTrue(urls.contains("track://appstartPushAlertNo"))
    }
}
