/*
 * Maps the API entry tree onto navigation entries in the same order. Node children are converted
 * recursively with the same header setting, and an icon string becomes a UrlIconSource.
 */
package extension.navigation

import core.navigation.NavigationApiItem
import skeleton.navigation.CategoryNavigationEntry
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationLinkEntry
import skeleton.navigation.NavigationSectionHeaderEntry
import skeleton.navigation.UrlIconSource

/** Turns the navigation API's entries into navigation entries; headers are dropped unless [convert] is told to use them. */
class ExtNavigationApiToDomainModelConverter : NavigationApiToDomainModelConverter {

    /**
     * mapNotNull drops headers when useSectionHeaders is false. For example, [Header, Link] gives
     * just the link entry, or a header entry followed by the link when true. An empty list gives
     * an empty list.
     */
    override fun convert(items: List<NavigationApiItem>, useSectionHeaders: Boolean): List<NavigationEntry> =
        items.mapNotNull { item ->
            when (item) {
                is NavigationApiItem.Node -> CategoryNavigationEntry(
                    item.title, item.icon?.let(::UrlIconSource), convert(item.children, useSectionHeaders), item.teaser)
                is NavigationApiItem.Link -> NavigationLinkEntry(item.title, item.url, item.icon?.let(::UrlIconSource))
                is NavigationApiItem.Header -> if (useSectionHeaders) NavigationSectionHeaderEntry(item.title) else null
            }
        }
}
