package skeleton.search

import skeleton.io.Disposable

/**
 * Interface for classes which can retrieve suggestions.
 */
interface SearchSuggestionRetrieval {
    /**
     * Retrieves suggestions for a given query.
     *
     * `query` String which the suggestions should match
     * `callback` [Callback] notifying about status of retrieval
     *
     * @return [Disposable] for cancelling retrieval
     */
    fun retrieve(query: String, callback: Callback): Disposable

    /**
     * Callback for retrieval responses.
     */
    interface Callback {
        /**
         * Called when a response has arrived from the suggestion source.
         *
         * @param query original query value
         * @param suggestionItems list of [SearchItem]s
         */
        fun onSuggestions(query: String, suggestionItems: List<SearchItem>)

        /**
         * Called when retrieval has failed.
         * `query` original query value
         * `throwable` causing Throwable
         */
        fun onError(query: String, throwable: Throwable)
    }
}
