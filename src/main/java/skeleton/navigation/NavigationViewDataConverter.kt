/*
 * Turns navigation entries into view items. Link entries also get badge text, looked up by their
 * URL in NavigationBadges.
 */
package skeleton.navigation

import extension.navigation.NavigationBadges
import skeleton.config.AppConfig

class NavigationViewDataConverter(
    val badges: NavigationBadges,
    val navigationVersion: NavigationVersion,
    val appConfig: AppConfig
) {

    /**
     * A count of null or 0 gives no badge, and counts above 99 show ∞. For example, 150 gives ∞
     * and 7 gives "7".
     */
    fun getBadgeText(entry: NavigationEntry): String? = when (entry) {
        is NavigationLinkEntry -> when (val number = badges.badges[entry.url]) {
            null -> null
            0 -> null
            else -> if (number > 99) "∞" else number.toString()
        }
        else -> null
    }

    fun convert(entry: NavigationEntry): NavigationViewItem = when (entry) {
        is NavigationSectionHeaderEntry -> NavigationSectionHeaderData(entry.title)
        is NavigationNodeEntry -> NavigationNodeViewData(entry.title, entry.title, entry.icon, entry, getBadgeText(entry))
        is NavigationLinkEntry -> NavigationNodeViewData(entry.url, entry.title, entry.icon, entry, getBadgeText(entry))
    }
}
