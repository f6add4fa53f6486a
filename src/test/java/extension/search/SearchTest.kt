/*
 * Robolectric tests of the search features in MainActivity: the toolbar's search action and its
 * hint, the v1 and v2 suggestion overlays, submitting and history, voice search results, and the
 * search box on the start page. Each test builds an activity and waits until the downloaded config
 * enables search v2, so the served config is the baseline that tests override. Helpers open the
 * search through SearchLogic and type into the SearchView field. They also read adapter labels,
 * the shop web view's last loaded URL and the current history.
 */
package extension.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import extension.search.searchbox.SearchBoxLogic
import extension.search.v1.SearchSuggestionOverlayLogic
import extension.search.v1.SearchSuggestionOverlayView
import extension.search.v2.Search2OverlayLogic
import extension.search.v2.Search2OverlayView
import extension.shop.ExtShopFragment
import java.time.Duration
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.config.AppConfigStorage
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.search.SearchLogic
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    init {
        StubServer.start()
    }

    /**
     * Property initialisers and init blocks run in order, so the server starts before the activity
     * and the wait follows setup.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        // the served config (search v2 on) is in
        awaitMain { Main[AppConfig::class.java].isFlagSet("search_v2") }
    }

    private val searchItem get() = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)

    /**
     * Runs queued main looper work, including work delayed by up to a second.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * SearchLogic.open expands the toolbar action; idling lets the action view exist before text
     * is set into its field.
     */
    private fun openAndType(text: String): SearchView {
        Main[SearchLogic::class.java].open()
        idle()
        val searchView = searchItem.actionView as SearchView
        searchView.findViewById<EditText>(R.id.search_src_text).setText(text)
        return searchView
    }

    /**
     * Labels come from the adapter's data, so they are available before the RecyclerView lays out
     * its children.
     */
    private fun labels(recycler: RecyclerView) = (recycler.adapter as SearchSuggestionAdapter).data.map { it.label }

    private fun shopUrl(): String? {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        return shadowOf(fragment.webView).lastLoadedUrl
    }

    /**
     * The returned labels are only filled if SearchHistory calls the listener during add;
     * otherwise the empty list is returned.
     */
    private fun history(): List<String?> {
        var labels = emptyList<String?>()
        Main[SearchHistory::class.java].add(object : SearchHistory.Listener {
            override fun onChanged(items: List<SearchItem>) { labels = items.map { it.label } }
        })
        return labels
    }

    /**
     * The suggestions the stub server serves for the typed je, in adapter order, including the
     * Categories and Products section headers.
     */
    private val served = listOf("jeans", "jeans jacket", "Categories", "Men's jeans",
        "Products", "Slim fit jeans, blue", "Straight jeans, black")

    @Test
    fun searchActionExpandsIntoTheFieldWithTheHintAndCollapsesOnFocusLoss() {
        assertTrue(searchItem.isVisible)
        val searchView = openAndType("")
        assertTrue(searchItem.isActionViewExpanded)
        assertEquals("What are you looking for?", searchView.queryHint)
        // With search v2 on from the served config, the v2 overlay is shown when the search opens.
        assertTrue(Main[SearchOverlayVersion::class.java].search2OverlayLogic.presentation!!.let { (it as View).isShown })

        searchView.findViewById<View>(R.id.search_src_text).clearFocus()
        idle()
        assertFalse(searchItem.isActionViewExpanded)
    }

    @Test
    fun overlayV1ShowsTheHistoryBelowTheThresholdAndTheServedSuggestionsInSections() {
        Main[SearchHistory::class.java].add(SearchItem(null, "sofa"))
        val config = Main[AppConfigStorage::class.java].values!!
        // The override map copies the stored config and turns off search v2, so only the overlay
        // version changes.
        Main[AppConfigProvider::class.java].putOverrides(config + ("feature.search_v2" to false))
        openAndType("j")
        val overlay = Main[SearchSuggestionOverlayLogic::class.java].presentation as SearchSuggestionOverlayView
        val recycler = overlay.findViewById<RecyclerView>(R.id.recycler_view)
        // One typed character is below the threshold, so only the history entry shows.
        awaitMain { labels(recycler) == listOf("sofa") }
        assertTrue(overlay.isShown)

        openAndType("je")
        // Two characters reach the threshold, and the served suggestions replace the history.
        awaitMain { labels(recycler) == served }
        assertTrue(recycler.isShown)
    }

    @Test
    fun overlayV2ShowsHistoryTrendingAccountShortcutsAndTheServedSuggestions() {
        Main[SearchHistory::class.java].add(SearchItem(null, "sofa"))
        Main[SessionDataLogic::class.java].isLoggedIn = true
        openAndType("je")
        val overlay = Main[Search2OverlayLogic::class.java].presentation as Search2OverlayView
        val suggestions = overlay.findViewById<RecyclerView>(R.id.suggestions)
        awaitMain { labels(suggestions) == served }
        idle()
        fun chips(id: Int) = overlay.findViewById<View>(id).findViewById<RecyclerView>(R.id.recycler)
        // One history chip for the added term, four trending chips, and two account shortcuts with
        // the session logged in.
        assertEquals(1, chips(R.id.history).childCount)
        assertEquals(4, chips(R.id.trending).childCount)
        assertEquals(2, chips(R.id.account).childCount)

        // a suggestion runs its search, and so does a trending chip
        suggestions.getChildAt(1).performClick()
        idle()
        assertEquals("http://127.0.0.1:18080/shop/search?q=jeans+jacket", shopUrl())
        openAndType("")
        // The fourth trending chip runs a search for sofa.
        chips(R.id.trending).getChildAt(3).performClick()
        idle()
        assertEquals("http://127.0.0.1:18080/shop/search?q=sofa", shopUrl())
    }

    @Test
    fun submittingLoadsTheSearchUrlInTheShopAndAddsTheTermToTheHistory() {
        // setQuery with submit set to true acts like pressing search on the keyboard.
        openAndType("summer dress").setQuery("summer dress", true)
        idle()
        assertEquals("http://127.0.0.1:18080/shop/search?q=summer+dress", shopUrl())
        assertFalse(searchItem.isActionViewExpanded)
        assertEquals(listOf("summer dress"), history())

        // A country change link clears the search history.
        Main[ContentLogic::class.java].handleUrl("country://changed/at")
        assertEquals(emptyList<String>(), history())
    }

    @Test
    fun aTermTappedAsASuggestionThenTypedEntersTheHistoryOnceAsTheNewest() {
        val search = Main[SearchLogic::class.java]
        // The term is first selected as a suggestion, then searched again after sofa; it ends up
        // once in the history, at the front, as the newest.
        search.onItemSelected(SearchItem("terms", "teapot"), SearchLogic.SearchType.KEYBOARD)
        search.search("sofa", SearchLogic.SearchType.KEYBOARD)
        search.search("teapot", SearchLogic.SearchType.KEYBOARD)
        assertEquals(listOf("teapot", "sofa"), history())
    }

    @Test
    fun theHintNamesTheLoggedInUser() {
        val searchView = openAndType("")
        val session = Main[SessionDataLogic::class.java]
        session.isLoggedIn = true
        session.user = UserInfo("Ada", "Lovelace", "f", emptyList())
        // While logged in, the hint carries the user's first and last name; after logout it drops
        // back to the plain hint.
        assertEquals("What are you looking for, Ada Lovelace?", searchView.queryHint)
        session.isLoggedIn = false
        assertEquals("What are you looking for?", searchView.queryHint)
    }

    @Test
    fun theRecognizersResultRunsAVoiceSearchAndACancelledOneNothing() {
        val voiceSearch = Main[VoiceSearch::class.java]
        val recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Starting through activityResultLogic makes voiceSearch the receiver of the result for
        // this intent.
        voiceSearch.activityResultLogic.startIntentWithExtra(recognizer, voiceSearch)
        // A cancelled result runs no search, so the shop stays on the start page.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("http://127.0.0.1:18080/shop/start", shopUrl())

        voiceSearch.activityResultLogic.startIntentWithExtra(recognizer, voiceSearch)
        // The recognised text in EXTRA_RESULTS is searched, giving a search URL for lamp.
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("lamp"))
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, result)
        idle()
        assertEquals("http://127.0.0.1:18080/shop/search?q=lamp", shopUrl())
    }

    @Test
    fun theSearchBoxShowsOnTheStartPageAndOpensTheSearch() {
        // Loading the start page shows the search box; the other page below hides it.
        Main[ContentLogic::class.java].handleUrl("http://127.0.0.1:18080/shop/start")
        idle()
        val box = Main[SearchBoxLogic::class.java].presentation as View
        assertTrue(box.isShown)
        // Tapping the box's input expands the toolbar search.
        box.findViewById<View>(R.id.search_input).performClick()
        idle()
        assertTrue(searchItem.isActionViewExpanded)

        Main[ContentLogic::class.java].handleUrl("http://127.0.0.1:18080/shop/women")
        idle()
        assertFalse((Main[SearchBoxLogic::class.java].presentation as View).isShown)
    }

    @Test
    fun theSearchBoxFollowsTheDownloadedConfigOnThePageOnScreen() {
        idle()
        val box = Main[SearchBoxLogic::class.java].presentation as View
        assertTrue(box.isShown) // the start page was loaded before the downloaded config arrived

        val config = Main[AppConfigStorage::class.java].values!!
        // Turning off the search box in the config hides it at once on the page already shown,
        // without a reload.
        Main[AppConfigProvider::class.java].putOverrides(config + ("feature.search_box" to false))
        assertFalse(box.isShown)
    }
}
