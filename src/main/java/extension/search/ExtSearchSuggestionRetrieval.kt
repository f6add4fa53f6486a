package extension.search

import common.net.Urls
import skeleton.config.AppConfig
import skeleton.io.Disposable
import skeleton.network.Retrieval
import skeleton.search.SearchItem
import skeleton.search.SearchSuggestionRetrieval

/**
 * Gets the suggestions for a query from `url.api_search_suggestions` (the encoded query in place
 * of %s): a JSON list of search items.
 */
class ExtSearchSuggestionRetrieval(private val appConfig: AppConfig,
                                   private val retrieval: Retrieval) : SearchSuggestionRetrieval {

    override fun retrieve(query: String, callback: SearchSuggestionRetrieval.Callback): Disposable =
            retrieval.request(String.format(appConfig.getText("url.api_search_suggestions"), Urls.encode(query)))
                    .fetchAs(SearchItems::class.java, object : Retrieval.Callback<SearchItems> {
                        override fun onResult(result: SearchItems?) = callback.onSuggestions(query, result.orEmpty())

                        override fun onError(error: Throwable) = callback.onError(query, error)
                    })

    class SearchItems : ArrayList<SearchItem>()
}
