package skeleton.navigation

/** What a navigation level lists: nodes ([NavigationNodeViewData]) and section headers. */
sealed class NavigationViewItem

data class NavigationSectionHeaderData(val label: String) : NavigationViewItem()
