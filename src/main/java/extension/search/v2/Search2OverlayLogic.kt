/*
 * Drives the second search overlay. History labels, trending terms, live suggestions and account
 * shortcuts arrive through listener callbacks and are stored in fields, and each change pushes the
 * whole state to whatever Presentation is attached. Showing sets the visibility flag, pauses the
 * tab bar and asks the trending loader to refresh. Hiding resumes the tab bar at once and delays
 * the base overlay hide by FAB_DISPLAY_DELAY_MS. The view attaches itself as presentation and
 * calls refreshPresentation, which hides everything while the search_v2 flag is off.
 */
package extension.search.v2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.lib.R
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.ui.TabBarLogic
import skeleton.util.Listeners
import skeleton.util.Presentable

@HandlerRegistry(Overlays::class, SearchSuggestionLogic::class, SearchHistory::class, Search2TrendingLoader::class)
class Search2OverlayLogic(
    private val accountShortcutLogic: Search2AccountShortcutLogic,
    private val appConfig: AppConfig,
    private val resources: ResourceData,

    val searchHistory: SearchHistory,
    private val trendingLoader: Search2TrendingLoader,
    private val searchLogic: SearchLogic,
    private val tabBarLogic: TabBarLogic,
    private val scheduling: Scheduling
) : SearchOverlay,
        Component, Overlays.Overlay, SearchSuggestionLogic.Listener,
        SearchHistory.Listener, Search2TrendingLoader.Listener,
        Presentable<Search2OverlayLogic.Presentation> {

    /**
     * Implemented by the overlay view; each setter replaces a whole section, so callers always
     * pass the full current list rather than a change.
     */
    interface Presentation {
        fun hide()
        fun show()
        fun setSearchResults(query: String, items: List<SearchItem>)
        fun setEmptyVisible(visible: Boolean)
        fun setAccountShortcuts(items: List<Search2AccountShortcut>)
        fun setHistoryTerms(items: List<String>)
        fun setTrendingTerms(items: List<String>)
    }

    /**
     * Read by updateVisibility; show and hide set it before calling that method, so a later
     * refresh keeps the overlay in the same state.
     */
    private var overlayVisible: Boolean = false
    private var autoSuggestThreshold: Int = 0

    /**
     * Latest list from each source, kept so that every refreshPresentation can redraw all sections
     * even when only one source changed.
     */
    private var historyItems: List<String> = emptyList()
    private var trendingItems: List<String> = emptyList()
    private var currentSearchItems: List<SearchItem> = emptyList()
    private var currentQuery: String = ""

    override var presentation: Presentation? = null

    override val listeners = Listeners<SearchOverlay.SearchStateListener>(SearchLogic::class.java)

    /**
     * The presentation hides and the tab bar resumes immediately, while the base overlay hide
     * waits FAB_DISPLAY_DELAY_MS on the scheduler.
     */
    override fun hide() {
        overlayVisible = false
        updateVisibility()
        scheduling.postDelayed(SearchOverlay.FAB_DISPLAY_DELAY_MS) {
            super<SearchOverlay>.hide()
        }
    }

    override fun show() {
        // The base show runs before the flag is set, and the trending refresh reports new terms
        // back through onTermsChanged, which redraws the sections.
        super<SearchOverlay>.show()
        overlayVisible = true
        updateVisibility()
        trendingLoader.refresh()
    }

    fun insertTerm(term: String) {
        // The trailing space turns a chosen term into a finished word, e.g. "shoes" becomes the
        // query "shoes ".
        searchLogic.setQuery("$term ", false)
    }

    fun submitQuery(term: String) {
        searchLogic.search(term, SearchLogic.SearchType.KEYBOARD)
    }

    override fun onSuggestionsUpdated(query: String, items: List<SearchItem>) {
        currentQuery = query
        currentSearchItems = items
        refreshPresentation()
    }

    override fun onTermsChanged(terms: List<String>) {
        this.trendingItems = terms
        refreshPresentation()
    }

    override fun onChanged(items: List<SearchItem>) {
        // History entries without a label are dropped, so three items with one null label yield
        // two history terms.
        this.historyItems = items.mapNotNull { it.label }
        refreshPresentation()
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        return Search2OverlayView(context)
    }

    override fun remove(listener: SearchOverlay.SearchStateListener) {
        super.remove(listener)
    }

    override fun add(listener: SearchOverlay.SearchStateListener) {
        super.add(listener)
    }

    override fun inject(dependencies: Dependencies) {

    }

    override fun release(dependencies: Dependencies) {
        autoSuggestThreshold = resources.getInteger(R.integer.search_trigger_threshold)
    }

    /**
     * Keeps the presentation toggle and the tab bar pause or resume paired; with no presentation
     * attached, only the tab bar changes.
     */
    fun updateVisibility() {
        if (overlayVisible) {
            presentation?.show()
            tabBarLogic.pause()
        } else {
            presentation?.hide()
            tabBarLogic.resume()
        }
    }

    override fun refreshPresentation() {
        // With the flag off, the presentation is hidden and none of the sections below are pushed.
        if (!appConfig.isFlagSet("search_v2")) {
            presentation?.hide()
            return
        } else {
            updateVisibility()
        }

        // Example: empty history, suggestions and trending with shortcuts disabled show the empty
        // view; a single trending term hides it.
        presentation?.setEmptyVisible(
            historyItems.isEmpty() && currentSearchItems.isEmpty() && trendingItems.isEmpty()
                    && !accountShortcutLogic.isShortcutEnabled
        )
        presentation?.setHistoryTerms(historyItems)
        presentation?.setTrendingTerms(trendingItems)

        // Must follow setEmptyVisible, which sets the suggestions list to GONE; this call makes it
        // visible again when items is non-empty.
        presentation?.setSearchResults(currentQuery, currentSearchItems)

        // The shortcuts of all providers are flattened into one list; when shortcuts are disabled
        // an empty list is passed, which hides the account section.
        presentation?.setAccountShortcuts(
            if (accountShortcutLogic.isShortcutEnabled) {
                accountShortcutLogic.providers.flatMap { it.shortcuts }
            } else {
                emptyList()
            }
        )
    }
}
