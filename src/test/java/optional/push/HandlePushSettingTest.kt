/*
 * Tests the push switch on the settings screen. The switch is disabled when feature.push is off.
 * When the toggle is tied to the system setting, a click leaves the switch unchanged and instead
 * opens a dialog that leads to the system's notification settings. pushSwitch() applies the config
 * overrides before it builds SettingsActivity, so each switch it returns reflects that config.
 */
package optional.push

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.preference.SwitchPreference
import extension.settings.ExtSettingsFragment
import main.Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigProvider
import skeleton.lib.R
import skeleton.settings.SettingsActivity

@RunWith(RobolectricTestRunner::class)
class HandlePushSettingTest {

    private fun pushSwitch(config: Map<String, Any>): SwitchPreference {
        Main[AppConfigProvider::class.java].putOverrides(config)
        // Builds the activity with the app-preferences action, scoped to this app's package, as
        // the system would launch it.
        val intent = Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentById(R.id.settings_fragment_container) as ExtSettingsFragment
        return screen.findPreference(HandlePushSetting.PREFERENCE_KEY)!!
    }

    @Test
    fun theSwitchFollowsTheFlagAndWhenTiedToTheSystemOffersItsSettings() {
        assertFalse(pushSwitch(mapOf("feature.push" to false)).isEnabled)

        val tied = pushSwitch(mapOf("feature.push" to true, "feature.push_toggle_tied_to_system_setting" to true))
        assertTrue(tied.isEnabled)
        // When the switch is tied to the system setting, a click must not flip it; its state stays
        // whatever it was before.
        val checked = tied.isChecked
        tied.performClick()
        assertEquals(checked, tied.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The effect of the positive button only runs once the main looper is idled, so the
        // started activity is recorded only after that.
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
