/*
 * Registered as a Settings handler, it makes the open-source-licenses preference ask the
 * LicenseManager for notices and show them through Dialogs on each click.
 */
package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import skeleton.di.HandlerRegistry
import skeleton.misc.Dialogs
import skeleton.settings.Settings

@HandlerRegistry(Settings::class)
open class HandleShowLicensesSetting(
        val dialogs: Dialogs,
        val licenseManager: LicenseManager
) : Settings.Handler {

    override fun handlePreferences(fragment: PreferenceFragmentCompat) {
        fragment.findPreference<Preference>("key_settings_open_source_licenses")
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener h@{
            // createNotices runs on every click rather than once during setup.
            val notices = licenseManager.createNotices()
            dialogs.showDialog(notices, fragment.activity, null)
            return@h true
        }
    }
}
