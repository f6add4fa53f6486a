package extension.search

import skeleton.search.SearchItem

/**
 * The stored search history (ExtSearchHistory keeps it as JSON), newest item first.
 */
class HistoryItems {

    val items: MutableList<SearchItem> = mutableListOf()

    fun addOrMoveToFront(item: SearchItem) {
        // one entry per term, whatever section or url an earlier entry of it had
        items.removeAll { it.label == item.label }
        items.add(0, item)
    }

    fun limitSizeTo(size: Int) {
        while (items.size > size) items.removeAt(items.lastIndex)
    }
}
