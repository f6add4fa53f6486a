package optional.push

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import push.listeners.PushSettingClickListener
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.settings.Settings

@HandlerRegistry(Settings::class)
class HandlePushSetting(val appConfig: AppConfig, val dialog: PushSystemSettingDialog) :
		Settings.Handler
{
	companion object
	{
		// Same string as PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION.
		const val PREFERENCE_KEY = "key_settings_push_notification"
	}

	override fun handlePreferences(fragment: PreferenceFragmentCompat)
	{
		// Returns quietly when the key is missing or not bound to a switch, so screens without
		// this setting are left alone.
		val preference = fragment.findPreference<Preference>(PREFERENCE_KEY) as? SwitchPreference ?: return

		// PUSH enabled?

		preference.isEnabled = appConfig.isFlagSet("push")

		// enabled/disabled is tied to the system setting?

		if (appConfig.isFlagSet("push_toggle_tied_to_system_setting"))
		{
			// use the system setting

			preference.isChecked =
					preference.sharedPreferences!!.getBoolean(PREFERENCE_KEY, true)

			// deactivate the switch permanently, because it can or should not be changed

			preference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
				// don't allow the change of the setting

				false
			}

			// Every change is rejected above, so taps are handled only by this listener, which
			// receives this handler.
			preference.onPreferenceClickListener = PushSettingClickListener(this)
		}
	}
}
