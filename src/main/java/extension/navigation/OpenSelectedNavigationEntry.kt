package extension.navigation

import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationLinkEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType

/** A selected link entry closes the drawer and goes to its url. */
@HandlerRegistry(NavigationSelection::class)
class OpenSelectedNavigationEntry(
    private val contentLogic: ContentLogic,
    private val navigationDrawerLogic: NavigationDrawerLogic
) : NavigationSelection.Listener {

    override fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType) {
        if (navigationEntry is NavigationLinkEntry) {
            navigationDrawerLogic.close()
            contentLogic.handleUrl(navigationEntry.url)
        }
    }
}
