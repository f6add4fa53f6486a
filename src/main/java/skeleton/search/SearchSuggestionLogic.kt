package skeleton.search

/**
 * Logic for handling search suggestions.
 */
interface SearchSuggestionLogic {
    /**
     * Updates the search query and the suggestions accordingly.
     *
     * @param query new query value
     */
    fun updateQuery(query: String)

    /**
     * Adds a listener to updates of suggestions.
     *
     * @param listener [Listener] to be updated on changes
     */
    fun add(listener: Listener)

    /**
     * Removes a listener from updates of suggestions.
     *
     * @param listener [Listener] to be removed
     */
    fun remove(listener: Listener)

    /**
     * Listener to be notified on suggestion updates.
     */
    interface Listener {
        /**
         * Called on updates of suggestions.
         *
         * @param query [String] the query which the suggestions are for
         * @param searchItems list of [SearchItem]s representing the suggestions
         */
        fun onSuggestionsUpdated(query: String, searchItems: List<SearchItem>)
    }
}
