/*
 * Legacy service node screen. It takes all its behaviour from its base class and only supplies
 * NavigationServiceLogic as logic.
 */
package skeleton.navigation

import androidx.annotation.VisibleForTesting
import main.Main

/**
 * Fragment to show legacy service node
 */
class ServiceLegacyNavigationLevelFragment : AbstractLegacyNavigationLevelFragment() {

    @VisibleForTesting
    val navigationLogic: NavigationServiceLogic = Main.get(NavigationServiceLogic::class.java)

    override val logic: NavigationLogic<*> get() = navigationLogic
}
