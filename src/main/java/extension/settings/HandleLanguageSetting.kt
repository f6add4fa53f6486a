package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import extension.misc.ExtLocaleChooser
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.misc.RestartApplication
import skeleton.settings.Settings
import skeleton.system.ResourceData
import skeleton.system.Storage

/**
 * The app-language entry: the chosen tag is stored where ExtLocaleChooser reads it when it sets up,
 * then the app restarts so that it applies.
 */
@HandlerRegistry(Settings::class)
open class HandleLanguageSetting(
        val resourceData: ResourceData,
        val storage: Storage,
        val restartApplication: RestartApplication
) : Settings.Handler {

    override fun handlePreferences(fragment: PreferenceFragmentCompat) {
        fragment.findPreference<ListPreference>(ExtLocaleChooser.SKELETON_MISC_LANGUAGE_TAG)?.apply {
            entries = resourceData.getStringArray(R.array.settings_language_entries)
            values = resourceData.getStringArray(R.array.settings_language_values)
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, value ->
                storage.putString(preference.key, value as String)
                restartApplication.restart()
                true
            }
        }
    }
}
