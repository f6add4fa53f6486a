/*
 * A legacy navigation level fragment whose logic is the NavigationAssortmentLogic instance
 * obtained from Main.
 */
package skeleton.navigation

import main.Main

class AssortmentLegacyNavigationLevelFragment : AbstractLegacyNavigationLevelFragment() {

  override val logic: NavigationLogic<*> get() = navigationLogic
  private val navigationLogic: NavigationAssortmentLogic = Main.get(NavigationAssortmentLogic::class.java)
}
