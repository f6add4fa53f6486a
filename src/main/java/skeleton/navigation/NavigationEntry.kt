package skeleton.navigation

sealed class NavigationEntry {
    /**
     * Mutable and initially null, so it can be assigned after the entry is built.
     */
    var id: Long? = null

    abstract val title: String
}

/** An entry that opens [url]. */
data class NavigationLinkEntry(override val title: String, val url: String, val icon: IconSource?) : NavigationEntry()

/** A section title between entries. */
data class NavigationSectionHeaderEntry(override val title: String) : NavigationEntry()

/** An entry that opens a level listing its [children]. */
open class NavigationNodeEntry(override val title: String, val icon: IconSource?, val children: List<NavigationEntry>) :
    NavigationEntry()

/** A node from the navigation API, with the image shown above its level. */
class CategoryNavigationEntry(title: String, icon: IconSource?, children: List<NavigationEntry>, val teaser: ApiNavigationImage?) :
    NavigationNodeEntry(title, icon, children)
