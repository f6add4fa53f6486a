/*
 * Receives the drawer's selection and the three header listeners named in HandlerRegistry, and
 * turns each event into drawer, content, back-stack or session calls. Links and nodes both close
 * the drawer first. The level fragment that is pushed depends on the navigation type and on
 * whether the legacy navigation is active.
 */
package extension.navigation

import skeleton.di.HandlerRegistry
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.navigation.AbstractNavigationLevelFragment
import skeleton.navigation.AssortmentLegacyNavigationLevelFragment
import skeleton.navigation.AssortmentTeaserNavigationLevelFragment
import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationLinkEntry
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic
import skeleton.navigation.NavigationNodeEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType
import skeleton.navigation.NavigationVersion
import skeleton.navigation.ServiceLegacyNavigationLevelFragment
import skeleton.navigation.ServiceTeaserNavigationLevelFragment
import skeleton.user.SessionDataLogic

/**
 * A selected link entry closes the drawer and goes to its url; a selected node closes the drawer
 * and pushes its level (the legacy screen, or with the new navigation the one with the teaser).
 * The headers' login (and the legacy header while logged out) closes the drawer and opens the
 * account page; their logout ends the session.
 */
@HandlerRegistry(NavigationSelection::class, NavigationLoggedOutHeaderLogic::class,
    NavigationLoggedInHeaderLogic::class, LegacyNavigationHeaderLogic::class)
class OpenSelectedNavigationEntry(
    private val contentLogic: ContentLogic,
    private val navigationDrawerLogic: NavigationDrawerLogic,
    private val backStackLogic: BackStackLogic,
    private val navigationVersion: NavigationVersion,
    private val sessionDataLogic: SessionDataLogic
) : NavigationSelection.Listener, NavigationLoggedOutHeaderLogic.Listener, NavigationLoggedInHeaderLogic.Listener,
    LegacyNavigationHeaderLogic.Listener {

    override fun onLogin() {
        navigationDrawerLogic.close()
        // The account page is requested through an app-internal url, handed to ContentLogic like
        // any other url.
        contentLogic.handleUrl("app://openAccount")
    }

    override fun onHeaderClick() {
        // A header click while logged in does nothing.
        if (!sessionDataLogic.isLoggedIn) onLogin()
    }

    override fun onLogout() {
        // Logout only clears the session flag; the drawer stays open.
        sessionDataLogic.isLoggedIn = false
    }

    override fun onLogoutClick() = onLogout()

    override fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType) {
        // Entries that are neither links nor nodes, such as section headers, fall through both
        // branches and are ignored.
        if (navigationEntry is NavigationLinkEntry) {
            navigationDrawerLogic.close()
            contentLogic.handleUrl(navigationEntry.url)
        } else if (navigationEntry is NavigationNodeEntry) {
            navigationDrawerLogic.close()
            val legacy = navigationVersion.isLegacyNavigation()
            // Service entries get a service level and every other node gets an assortment level.
            // For example, SERVICE with the new navigation gives
            // ServiceTeaserNavigationLevelFragment.
            val level: AbstractNavigationLevelFragment = when {
                navigationType == NavigationType.SERVICE ->
                    if (legacy) ServiceLegacyNavigationLevelFragment() else ServiceTeaserNavigationLevelFragment()
                legacy -> AssortmentLegacyNavigationLevelFragment()
                else -> AssortmentTeaserNavigationLevelFragment()
            }
            // A node without an id ends here: the drawer is already closed, but no level is
            // pushed.
            level.navigationLevelId = navigationEntry.id ?: return
            backStackLogic.push(level)
        }
    }
}
