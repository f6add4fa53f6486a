/*
 * Tests the pre-push dialog that invites the user to turn notifications on. The first test starts
 * with system notifications off, the stored push switch off and feature.push on. There the dialog
 * appears, and its yes button stores the switch, tracks both the show and the yes, and opens the
 * system's notification settings; a second cold start then shows no dialog. The second test starts
 * without push in the config and with the opt-in already answered. It waits for the stub server's
 * config to set the push flag, after which a purchase bridge event brings up the dialog.
 */
package optional.push

import android.app.NotificationManager
import android.content.DialogInterface
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import main.Main
import main.MainActivity
import main.awaitMain
import main.storeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfig
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.shop.ShopEvents
import skeleton.system.Storage
import skeleton.util.EventUtils
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ShowPrePushDialogTest {

    @Test
    fun asksOnTheFirstStartOpensTheSystemSettingsAndNotOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val urls = mutableListOf<String>()
        Main[ContentLogic::class.java].add(ContentLogic.Dispatch { event: Event<*> -> urls.add("${event.data}") })
        // Notifications stay off at the system level, so the yes answer has to lead to the system
        // settings, which is checked below.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // push switched off before; no interval: asked on the first start only
        Main[Storage::class.java].putBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, false)
        storeConfig(mapOf("feature.push" to true))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Stay up to date", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(urls.containsAll(listOf("track://prepush/prepush_startdialogue_show", "track://prepush/prepush_startdialogue_buttonyes")))
        assertTrue(Main[Storage::class.java].getBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, false))
        // Drains the whole queue of started activities, because the settings screen need not be
        // the first of them.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })

        // The switch is set off again, so the stored setting alone cannot explain why no dialog
        // shows on the next start.
        Main[Storage::class.java].putBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, false)
        app.onTerminate()
        app.onCreate()
        // Clears the dialog from the first start, so a null latest dialog proves that none was
        // shown on the second start.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPurchaseInTheFirstSessionAsksOnceTheDownloadedConfigTurnsPushOn() {
        StubServer.start()
        // a fresh install whose user declined the opt-in: the config arrives after the first resume
        Main[Storage::class.java].putBoolean(PushOptIn.KEY_PUSH_OPT_IN_STATE_GIVEN, true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // No dialog yet, because push is not on until the downloaded config arrives.
        assertNull(ShadowDialog.getLatestDialog())
        awaitMain { Main[AppConfig::class.java].isFlagSet("push") }

        // Sends the purchase-completed bridge event to each listener as the shop page would, with
        // an empty JSON array as its data.
        Main[ShopEvents::class.java].bridgeEventListeners
            .forEach { it.onBridgeEvent("http://127.0.0.1:18080/shop/start", EventUtils.PURCHASE_COMPLETED, "[]") }
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Stay up to date", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
    }
}
