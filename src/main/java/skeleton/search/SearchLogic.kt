package skeleton.search

/**
 * Interface for the search logic class.
 */
interface SearchLogic {
    /**
     * Integrate full search functionality and UI feedback.
     *
     * @param query [String] query for this search attempt
     * @param searchType SearchType
     */
    fun search(query: String, searchType: SearchType)
    
    /**
     * Execute UI presentation logic for clearing the search.
     */
    fun clearSearch()
    
    /**
     * Invokes a search for a selected [SearchItem].
     */
    fun onItemSelected(searchItem: SearchItem, searchType: SearchType)

    /**
     * Listeners receive onSearch and onSearchCleared events.
     */
    fun add(listener: Listener)

    fun remove(listener: Listener)

    fun open()

    fun close()

    fun setQuery(query: String, submit: Boolean)

    /**
     * Kind of possible search.
     */
    enum class SearchType {
        // AbstractAutoSuggestSearchView passes KEYBOARD when a query is submitted from the search
        // field.
        KEYBOARD,
        VOICE
    }

    /**
     * Listens for search events.
     */
    interface Listener {
        /**
         * Called when a search should be triggered.
         */
        fun onSearch(query: String, searchType: SearchType)

        /**
         * Called when the search input has been cleared.
         */
        fun onSearchCleared()
    }
}
