/*
 * Turns navigation API items into domain entries, optionally including section header entries.
 */
package skeleton.navigation

import core.navigation.NavigationApiItem

interface NavigationApiToDomainModelConverter {
    fun convert(items: List<NavigationApiItem>, useSectionHeaders: Boolean): List<NavigationEntry>
}
