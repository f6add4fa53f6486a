/*
 * Keeps the search history as one HistoryItems object in Storage under HISTORY_ITEMS, trimmed to a
 * maximum count. Each read and write goes through storage, so no in-memory copy is held. After
 * each add or clear, listeners get the list freshly read back. historySize holds 0 until release
 * sets it from R.integer.search_max_history_count.
 */
package extension.search

import javax.inject.Inject
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.lib.R
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.system.ResourceData
import skeleton.system.Storage
import skeleton.util.Listeners

class ExtSearchHistory : Component, SearchHistory {
    companion object {
        const val HISTORY_ITEMS = "extension.search.HISTORY_ITEMS"
    }

    private val searchHistoryListeners = Listeners<SearchHistory.Listener>(SearchHistory.Listener::class.java)
    private var historySize: Int = 0

    @Inject
    lateinit var storage: Storage

    override fun inject(dependencies: Dependencies) {
    }

    override fun release(dependencies: Dependencies) {
        historySize = dependencies[ResourceData::class.java].getInteger(R.integer.search_max_history_count)
    }

    override fun add(listener: SearchHistory.Listener) {
        searchHistoryListeners.add(listener)
        // A new listener is sent the current history at once instead of waiting for the next
        // change.
        listener.onChanged(getHistory().items)
    }

    private fun getHistory(): HistoryItems =
            storage.get(HISTORY_ITEMS, HistoryItems()).apply {
                limitSizeTo(historySize)
            }

    override fun remove(listener: SearchHistory.Listener) {
        searchHistoryListeners.remove(listener)
    }

    override fun add(item: SearchItem) {
        // Read, reorder, trim and write back, so a repeated search is moved to the front rather
        // than stored twice.
        storage.get(HISTORY_ITEMS, HistoryItems()).apply {
            addOrMoveToFront(item)
            limitSizeTo(historySize)
        }.also {
            storage.put(HISTORY_ITEMS, it)
        }
        searchHistoryListeners.forEach { it.onChanged(getHistory().items) }
    }

    override fun clear() {
        // After removal, getHistory falls back to a new HistoryItems(), which is what listeners
        // are sent.
        storage.remove(HISTORY_ITEMS)
        searchHistoryListeners.forEach { it.onChanged(getHistory().items) }
    }
}
