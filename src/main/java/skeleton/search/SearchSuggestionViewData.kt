/*
 * Turns search suggestions into a flat list of rows for display: item rows that carry an icon and
 * their source SearchItem, and header rows for the sections that have a title.
 * toSectionedViewDataList drops items with blank labels, groups the rest by section and converts
 * each one through toItem. It then orders untitled sections before titled ones and puts each
 * header directly before its section's items.
 */
package skeleton.search

import android.content.Context
import skeleton.lib.R
import skeleton.util.MapExtensions

sealed class SearchSuggestionViewData(open val label: String) {

    data class Item(
        override val label: String,
        val imageResId: Int,
        val searchItem: SearchItem
    ) : SearchSuggestionViewData(label)

    data class Header(override val label: String) : SearchSuggestionViewData(label)

    companion object {
        /**
         * A null label becomes an empty string. When imageResId is null, the icon depends on the
         * section: CATEGORIES gets the category icon and every other section gets the generic one.
         * Because this when is an expression over the enum, adding a SectionId fails to compile
         * until it is handled here.
         */
        fun toItem(searchItem: SearchItem, imageResId: Int?): Item =
            Item(
                searchItem.label ?: "",
                imageResId ?: when (searchItem.sectionId) {
                    SearchItem.SectionId.CATEGORIES -> R.drawable.search_icon_suggestion_category
                    SearchItem.SectionId.VENDORS,
                    SearchItem.SectionId.TERMS,
                    SearchItem.SectionId.NONE,
                    SearchItem.SectionId.UNKNOWN,
                    SearchItem.SectionId.PRODUCTS -> R.drawable.search_icon_suggestion
                },
                searchItem
            )

        fun toSectionedViewDataList(items: List<SearchItem>, context: Context): List<SearchSuggestionViewData> {
            // Only CATEGORIES and PRODUCTS produce a header, with text taken from string resources
            // through the given context. Every other section returns null and so has no header
            // row.
            fun SearchItem.SectionId.toHeader(): Header? =
                when (this) {
                    SearchItem.SectionId.CATEGORIES -> context.getString(R.string.search_header_categories)
                    SearchItem.SectionId.VENDORS -> null
                    SearchItem.SectionId.TERMS -> null
                    SearchItem.SectionId.NONE, SearchItem.SectionId.UNKNOWN -> null
                    SearchItem.SectionId.PRODUCTS -> context.getString(R.string.search_header_products)
                }?.let { Header(it) }

            fun SearchItem.SectionId.hasHeader(): Boolean = toHeader() != null

            fun Map<SearchItem.SectionId, List<SearchSuggestionViewData>>.toFlatList(): List<SearchSuggestionViewData> =
                entries.fold(emptyList<SearchSuggestionViewData>()) { flatList, (sectionId, viewData) ->
                    val header = sectionId.toHeader()
                    // For example, entries TERMS:[a] then CATEGORIES:[b, c] flatten to [a,
                    // Header(categories), b, c].
                    flatList + (if (header != null) listOf(header) else emptyList()) + viewData
                }

            return with(MapExtensions) {
                // Blank labels are filtered out before grouping, so a section whose items all have
                // blank labels gets no header either. groupBy keeps sections in the order they
                // first appear, and toItem receives null so each icon comes from its section.
                items
                    .filter { !it.label.isNullOrBlank() }
                    .groupBy({ it.sectionId }, { toItem(it, null) })
                    .filterValues { it.isNotEmpty() }
                    .split { it.key.hasHeader() }
                    // sections without a header come first, followed by those with one
                    .let { (withHeader, withoutHeader) -> withoutHeader + withHeader }
                    .toFlatList()
            }
        }
    }
}
