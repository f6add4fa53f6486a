package support.navigation

import skeleton.navigation.NavigationTeaserViewData
import skeleton.navigation.NavigationViewItem

/** What a navigation level screen shows: its title, the optional teaser header and its entries. */
data class NavigationLevelData(val title: String, val teaser: NavigationTeaserViewData?, val entries: List<NavigationViewItem>)
