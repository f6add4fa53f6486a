package skeleton.navigation

import core.navigation.NavigationApiItem

interface NavigationApiToDomainModelConverter {
    /**
     * rootItem is the whole list of top-level items, not one item.
     */
    fun convert(rootItem: List<NavigationApiItem>, useSectionHeaders: Boolean): List<NavigationEntry>
}
