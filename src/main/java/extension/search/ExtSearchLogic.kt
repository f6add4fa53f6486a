package extension.search

import androidx.appcompat.widget.SearchView
import common.net.Urls
import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.search.SearchLogic
import skeleton.ui.ToolbarActions
import skeleton.util.Listeners

@HandlerRegistry(ContentLogic::class)
class ExtSearchLogic : SearchLogic, ContentLogic.Dispatch {

    @Inject lateinit var searchHistory: SearchHistory
    @Inject lateinit var contentLogic: ContentLogic
    @Inject lateinit var toolbarActions: ToolbarActions
    @Inject lateinit var searchUrls: ExtSearchUrls

    private val listeners = Listeners<SearchLogic.Listener>(SearchLogic::class.java)

    override fun open() {
        toolbarActions.expandAction(R.id.action_search)
    }

    override fun close() {
        val item = toolbarActions.findMenuItem(R.id.action_search)

        if (item != null) {
            item.collapseActionView()
        }
        else {
            // A missing menu item is only logged, so close is harmless when no search action is
            // present.
            Log.e(null, "menu item not found - collapse call ignored")
        }
    }

    override fun onItemSelected(suggestion: SearchItem, searchType: SearchLogic.SearchType) {
        Log.info("searchFor %s", suggestion)

        // Collapsing and recording the history come before navigation and listener calls.
        close()
        searchHistory.add(suggestion)

        // a suggestion with its own url wins, otherwise the label is put into the search api url
        val searchUrl = suggestion.url?.let { Urls.resolve(searchUrls.appConfig.baseUrl, it) }
                ?: suggestion.label?.trim()?.let {
                    val query = Urls.encode(it)
                    val searchApiUrl = searchUrls.appConfig.getText("url.api_search")
                    // The encoded query replaces %s when the template has it, so a template ending
                    // in q=%s gives q=<query>. Without %s, such as a template ending in q=, the
                    // query is simply appended. searchUrl stays null when the suggestion has
                    // neither url nor label.
                    if (searchApiUrl.contains("%s")) String.format(searchApiUrl, query) else searchApiUrl + query
                }
        contentLogic.handleUrl(searchUrl)

        // Listeners always get a non-null label, empty when the suggestion has none.
        val label = suggestion.label ?: ""
        listeners.forEach { it.onSearch(label, searchType) }
    }

    override fun search(term: String, searchType: SearchLogic.SearchType) {
        // With a null url, the trimmed term takes the label route into the search api url.
        onItemSelected(SearchItem(null, term.trim()), searchType)
    }

    override fun setQuery(query: String, submit: Boolean) {
        val item = toolbarActions.findMenuItem(R.id.action_search)
        val actionView = item?.actionView

        // If the action view is missing or not a SearchView, the call does nothing.
        if (actionView is SearchView) {
            actionView.setQuery(query, submit)
        }
    }

    override fun clearSearch() {
        listeners.forEach {
            it.onSearchCleared()
        }
    }

    /**
     * Runs the term of a voiceSearch://<term> url (sent by [VoiceSearch]) as a voice search.
     */
    override fun dispatch(event: Event<*>) {
        event.whenPrefix("voiceSearch://").consume().apply { search(it, SearchLogic.SearchType.VOICE) }
    }

    override fun add(listener: SearchLogic.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: SearchLogic.Listener) {
        listeners.remove(listener)
    }
}
