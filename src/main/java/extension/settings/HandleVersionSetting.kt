/*
 * Registered as a Settings handler, it sets the version text as the summary of the version
 * preference. On each click it passes the same text to every registered Listener. Listeners join
 * and leave only through add and remove.
 */
package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.settings.Settings
import skeleton.system.BuildConfiguration
import skeleton.system.ResourceData
import skeleton.util.Functors
import skeleton.util.Listeners

@HandlerRegistry(Settings::class)
open class HandleVersionSetting(
        val buildConfiguration: BuildConfiguration,
        val resourceData: ResourceData
) : Settings.Handler {

    /**
     * Holds the callbacks that are told on each click of the version preference.
     */
    private var listeners = Listeners<HandleVersionSetting.Listener>(HandleVersionSetting.Listener::class.java)

    override fun handlePreferences(fragment: PreferenceFragmentCompat) {
        fragment.findPreference<Preference>("key_settings_version")
                ?.apply {
                    summary = buildVersionText()
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        listeners.forEach(object : Functors.Functor<HandleVersionSetting.Listener> {
                            override fun accept(t: HandleVersionSetting.Listener) {
                                t.onVersionInfo(buildVersionText())
                            }
                        })
                        true
                    }
                }
    }

    /**
     * Formats the version as "name (code, commit)". For example, versionName 2.1, versionCode 45
     * and commit abc123 give "2.1 (45, abc123)".
     */
    private fun buildVersionText() : String = "%s (%d, %s)".format(
            buildConfiguration.versionName,
            buildConfiguration.versionCode,
            resourceData.getString(R.string.app_commit_id)
    )

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {

        fun onVersionInfo(version: String)
    }
}
