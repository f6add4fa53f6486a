/*
 * Keeps the current trending search terms and broadcasts them to listeners. refresh clears the
 * list when the search_v2_trending flag is off. Otherwise it fetches terms from the configured
 * URL. It runs again on every config change, and new listeners get the stored terms immediately on
 * add.
 */
package extension.search.v2

import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.util.Listeners

/**
 * Retrieves trending search terms to show on the search screen.
 */
@HandlerRegistry(AppConfigProvider::class)
class Search2TrendingLoader(
    private val appConfig: AppConfig,
    private val retrieval: Retrieval,
) : AppConfigProvider.Listener {
    interface Listener {
        fun onTermsChanged(terms: List<String>)
    }

    private val listeners = Listeners<Listener>(Search2TrendingLoader::class.java)

    /**
     * Last delivered list; it starts empty, so a listener added before any fetch receives an empty
     * list.
     */
    private var terms: List<String> = emptyList()

    /**
     * Retrieves the trending terms from the network.
     */
    fun refresh() {
        if (!appConfig.isFlagSet("search_v2_trending")) {
            terms = emptyList()
            listeners.forEach { it.onTermsChanged(terms) }
            return
        }

        // The URL is read from config on each call, so a config change that alters it takes effect
        // on the next refresh.
        retrieval.request(appConfig.getText("url.api_search_v2_trending"))
            .fetchAs(
                ResponseTermList::class.java,
                object : Retrieval.Callback<ResponseTermList> {
                    override fun onResult(result: ResponseTermList?) {
                        // A null result keeps the previous terms and notifies nobody.
                        if (result != null) {
                            // Entries whose term is null are dropped, e.g. [a, null, b] becomes
                            // [a, b].
                            terms = result.mapNotNull {
                                it.term
                            }

                            listeners.forEach { it.onTermsChanged(terms) }
                        }
                    }

                    // Errors are only logged, and listeners keep the last terms.
                    override fun onError(t: Throwable) =
                        Log.e(t, "Failed retrieving trending search terms")
                })
    }

    /**
     * @param listener Immediately receives the current terms.
     */
    fun add(listener: Listener) {
        listeners.add(listener)

        listener.onTermsChanged(terms)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onConfigChanged(config: AppConfig) = refresh()

    /**
     * This named subclass gives fetchAs a concrete class whose elements are typed as ResponseTerm.
     */
    class ResponseTermList : ArrayList<ResponseTerm>()
    data class ResponseTerm(val term: String?)
}
