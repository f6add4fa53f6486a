package skeleton.search

/**
 * Contains search hit data.
 *
 * @param section section id string, see [sectionId]
 * @param label title to be shown
 * @param url URL associated with this search result item
 */
data class SearchItem @JvmOverloads constructor(
        val section: String? = null,
        val label: String?,
        val url: String? = null) {

    /**
     * Maps the [section] string to a [SectionId].
     */
    val sectionId: SectionId
        get() = when (section) {
            "categories" -> SectionId.CATEGORIES
            "products" -> SectionId.PRODUCTS
            "vendors" -> SectionId.VENDORS
            "terms" -> SectionId.TERMS
            // Null and empty both mean no section. Matching is case-sensitive, so "Products" maps
            // to UNKNOWN.
            null, "" -> SectionId.NONE
            else -> SectionId.UNKNOWN
        }

    /**
     * Sections.
     */
    enum class SectionId { CATEGORIES, PRODUCTS, VENDORS, TERMS, NONE, UNKNOWN }

}
