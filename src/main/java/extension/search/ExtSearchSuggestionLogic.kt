package extension.search

import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.search.SearchItem
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionRetrieval
import skeleton.util.Listeners

/**
 * Asks for the suggestions of each new query, dropping the request of the one before; an empty
 * query has none. Listeners get the suggestions of the current query only.
 */
class ExtSearchSuggestionLogic(private val retrieval: SearchSuggestionRetrieval) :
        SearchSuggestionLogic, SearchSuggestionRetrieval.Callback {

    private val listeners = Listeners<SearchSuggestionLogic.Listener>(SearchSuggestionLogic::class.java)
    private var query = ""
    private var request: Disposable? = null

    override fun updateQuery(query: String) {
        this.query = query
        request?.dispose()
        request = null
        if (query.isEmpty()) onSuggestions(query, emptyList()) else request = retrieval.retrieve(query, this)
    }

    override fun onSuggestions(query: String, suggestionItems: List<SearchItem>) {
        if (query == this.query) listeners.forEach { it.onSuggestionsUpdated(query, suggestionItems) }
    }

    override fun onError(query: String, throwable: Throwable) {
        // a dropped request fails too; only the current query's failure is worth a note
        if (query == this.query) Log.e(throwable, "no suggestions for %s", query)
    }

    override fun add(listener: SearchSuggestionLogic.Listener) = listeners.add(listener)

    override fun remove(listener: SearchSuggestionLogic.Listener) = listeners.remove(listener)
}
