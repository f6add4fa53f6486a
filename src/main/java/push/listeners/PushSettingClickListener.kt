/*
 * A tap opens a dialog that can take the user to the system's notification settings or cancel.
 */
package push.listeners

import androidx.preference.Preference
import optional.push.HandlePushSetting
import optional.push.PushSystemSettingDialogClickListener
import skeleton.lib.R
import skeleton.misc.Dialogs.Companion.showDialog

/** A tap on the push switch tied to the system setting: offers the system's notification settings. */
class PushSettingClickListener(private val handler: HandlePushSetting) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val dialog = handler.dialog
        // When createBuilder returns null, the safe calls skip the whole chain and no dialog
        // appears.
        dialog.dialogs.createBuilder()
            ?.setMessage(R.string.push_setting_dialog_message)
            ?.setPositiveButton(R.string.push_setting_dialog_open) { _, _ -> dialog.notifications.openSettings() }
            ?.setNegativeButton(android.R.string.cancel, PushSystemSettingDialogClickListener)
            ?.showDialog(dialog.dialogs)
        // Returning true marks the tap as handled.
        return true
    }
}
