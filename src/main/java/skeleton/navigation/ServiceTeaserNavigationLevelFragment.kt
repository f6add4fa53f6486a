/*
 * Teaser service node screen that only plugs NavigationServiceLogic into
 * AbstractTeaserNavigationLevelFragment.
 */
package skeleton.navigation

import main.Main

/**
 * Fragment to show teaser service node
 */
class ServiceTeaserNavigationLevelFragment : AbstractTeaserNavigationLevelFragment() {

    private val navigationLogic: NavigationServiceLogic = Main.get(NavigationServiceLogic::class.java)

    override val logic: NavigationLogic<*> get() = navigationLogic
}
