package skeleton.search

/**
 * Interface for a search history.
 */
interface SearchHistory {

    /**
     * Adds listener to get updates on search history.
     *
     * @param listener [Listener] to be added
     */
    fun add(listener: Listener)

    /**
     * Removes listener from being updated.
     *
     * @param listener [Listener] to be removed
     */
    fun remove(listener: Listener)

    /**
     * Clears any existing search history.
     */
    fun clear()

    /**
     * Adds a search item to the search history.
     *
     * @param searchItem [SearchItem] to be added
     */
    fun add(searchItem: SearchItem)

    /**
     * Listener for the search history.
     */
    interface Listener {
        /**
         * Called when search history changes.
         *
         * @param items new list of [SearchItem]s
         */
        fun onChanged(items: List<SearchItem>)
    }
}
