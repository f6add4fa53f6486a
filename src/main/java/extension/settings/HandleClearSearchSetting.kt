/*
 * Registered as a Settings handler, it wires the delete-search-history preference so each click
 * clears the search history and shows a long confirmation toast.
 */
package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.search.SearchHistory
import skeleton.settings.Settings
import skeleton.system.Toast

@HandlerRegistry(Settings::class)
open class HandleClearSearchSetting(
        val searchHistory: SearchHistory,
        val toast: Toast) : Settings.Handler {

    override fun handlePreferences(fragment: PreferenceFragmentCompat) {
        // If the fragment has no preference with this key, the safe call skips the wiring and
        // nothing happens.
        fragment.findPreference<Preference>("key_settings_delete_search_history")?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    searchHistory.clear()
                    toast.showLongResId(R.string.settings_history_deleted)
                    true
                }
    }
}
