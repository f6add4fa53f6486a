package extension.navigation

import skeleton.di.HandlerRegistry
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.navigation.AbstractNavigationLevelFragment
import skeleton.navigation.AssortmentLegacyNavigationLevelFragment
import skeleton.navigation.AssortmentTeaserNavigationLevelFragment
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationLinkEntry
import skeleton.navigation.NavigationNodeEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType
import skeleton.navigation.NavigationVersion
import skeleton.navigation.ServiceLegacyNavigationLevelFragment
import skeleton.navigation.ServiceTeaserNavigationLevelFragment

/**
 * A selected link entry closes the drawer and goes to its url; a selected node closes the drawer
 * and pushes its level (the legacy screen, or with the new navigation the one with the teaser).
 */
@HandlerRegistry(NavigationSelection::class)
class OpenSelectedNavigationEntry(
    private val contentLogic: ContentLogic,
    private val navigationDrawerLogic: NavigationDrawerLogic,
    private val backStackLogic: BackStackLogic,
    private val navigationVersion: NavigationVersion
) : NavigationSelection.Listener {

    override fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType) {
        if (navigationEntry is NavigationLinkEntry) {
            navigationDrawerLogic.close()
            contentLogic.handleUrl(navigationEntry.url)
        } else if (navigationEntry is NavigationNodeEntry) {
            navigationDrawerLogic.close()
            val legacy = navigationVersion.isLegacyNavigation()
            val level: AbstractNavigationLevelFragment = when {
                navigationType == NavigationType.SERVICE ->
                    if (legacy) ServiceLegacyNavigationLevelFragment() else ServiceTeaserNavigationLevelFragment()
                legacy -> AssortmentLegacyNavigationLevelFragment()
                else -> AssortmentTeaserNavigationLevelFragment()
            }
            level.navigationLevelId = navigationEntry.id ?: return
            backStackLogic.push(level)
        }
    }
}
