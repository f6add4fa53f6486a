/*
 * Robolectric tests of the settings screen opened by the application-preferences intent. They
 * cover its entries, the up arrow, the version entry, clearing the search history, the licences
 * dialog and the language choice. open() builds SettingsActivity with that intent and returns its
 * ExtSettingsFragment. entry() looks up a preference by key and throws if it is absent.
 */
package extension.settings

import android.content.Intent
import android.os.Process
import android.content.Intent.ACTION_APPLICATION_PREFERENCES
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import extension.misc.ExtLocaleChooser.Companion.SKELETON_MISC_LANGUAGE_TAG
import main.Main
import main.MainActivity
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
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import skeleton.lib.R
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.settings.Settings
import skeleton.settings.SettingsActivity
import skeleton.system.Storage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    init {
        StubServer.start()
    }

    /**
     * Limiting the intent to this package makes resolution pick the app's own settings activity.
     */
    private val intent = Intent(ACTION_APPLICATION_PREFERENCES).setPackage(RuntimeEnvironment.getApplication().packageName)

    private fun open(): ExtSettingsFragment = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        .supportFragmentManager.findFragmentById(R.id.settings_fragment_container) as ExtSettingsFragment

    private fun ExtSettingsFragment.entry(key: String): Preference = findPreference(key)!!

    @Test
    fun theAppPreferencesIntentOpensTheScreenWithItsEntries() {
        val app = RuntimeEnvironment.getApplication()
        // The app's manifest routes the intent to SettingsActivity.
        assertEquals(SettingsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val fragment = open()
        assertEquals("Settings", (fragment.activity as SettingsActivity).supportActionBar!!.title)
        assertTrue(fragment.entry("key_settings_push_notification") is SwitchPreference)
        assertFalse("key_settings_push_notification" in Main[Storage::class.java]) // no choice made by showing the switch
        assertTrue(fragment.entry(SKELETON_MISC_LANGUAGE_TAG) is ListPreference)
        // Each lookup throws through entry() if its key is missing, so the loop asserts that these
        // entries are present.
        listOf("key_settings_delete_search_history", "key_settings_open_source_licenses", "key_settings_version")
            .forEach { fragment.entry(it) }
    }

    @Test
    fun theUpArrowLeavesTheScreenAsBackDoes() {
        val activity = open().requireActivity()
        // android.R.id.home is the up arrow's menu id; clicking it finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theVersionEntryShowsTheVersionAndHandsItOnWhenClicked() {
        val versions = mutableListOf<String>()
        Main[HandleVersionSetting::class.java].add(object : HandleVersionSetting.Listener {
            override fun onVersionInfo(version: String) { versions += version }
        })
        val entry = open().entry("key_settings_version")
        // The same formatted version string is the entry's summary and is passed to each listener
        // on click.
        assertEquals("6.2.2 (10839, 477b182f8)", entry.summary)
        entry.performClick()
        assertEquals(listOf("6.2.2 (10839, 477b182f8)"), versions)
    }

    @Test
    fun clearingTheSearchHistoryEmptiesItAndSaysSo() {
        val history = Main[SearchHistory::class.java]
        (1..12).forEach { history.add(SearchItem(label = "term $it")) }
        history.add(SearchItem(label = "term 5"))
        var seen = listOf<SearchItem>()
        // The listener receives the current list when it is registered, which the asserts right
        // after rely on.
        history.add(object : SearchHistory.Listener {
            override fun onChanged(items: List<SearchItem>) { seen = items }
        })
        assertEquals(listOf("term 5", "term 12", "term 11"), seen.take(3).map { it.label })
        assertEquals(10, seen.size)

        // Clicking deletes every entry, notifies listeners with an empty list and shows a toast.
        open().entry("key_settings_delete_search_history").performClick()
        assertEquals(emptyList<SearchItem>(), seen)
        assertEquals("Search history deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLicencesEntryShowsTheLibrariesAndTheirLicences() {
        open().entry("key_settings_open_source_licenses").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The licences are rendered as HTML in a WebView inside the dialog, found by the recursive
        // search below.
        val html = shadowOf(dialog.window!!.decorView.webView()).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("OkHttp") && html.contains("Apache"))
    }

    @Test
    fun aLanguageChoiceIsStoredReportedAndRestartsTheApp() {
        val reported = mutableListOf<Pair<String, Any?>>()
        Main[Settings::class.java].add(Settings.Listener { key, value -> reported += key to value })
        open().entry(SKELETON_MISC_LANGUAGE_TAG).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picking the third item, which the asserts expect to be de, closes the dialog, stores and
        // reports the tag, and restarts.
        dialog.listView.performItemClick(null, 2, 2L)

        assertFalse(dialog.isShowing)
        assertEquals("de", Main[Storage::class.java].getString(SKELETON_MISC_LANGUAGE_TAG, null))
        assertEquals(listOf(SKELETON_MISC_LANGUAGE_TAG to "de"), reported)
        // The restart starts MainActivity again and kills the current process.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /**
     * Depth-first search of the view tree that returns the first WebView, or null if there is
     * none.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }
}
