package extension.search

import skeleton.search.SearchItem

/**
 * The stored search history (ExtSearchHistory keeps it as JSON), newest item first.
 */
class HistoryItems {

    val items: MutableList<SearchItem> = mutableListOf()

    fun addOrMoveToFront(item: SearchItem) {
        items.remove(item)
        items.add(0, item)
    }

    fun limitSizeTo(size: Int) {
        while (items.size > size) items.removeAt(items.lastIndex)
    }
}
