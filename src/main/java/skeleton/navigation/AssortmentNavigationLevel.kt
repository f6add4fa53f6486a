/*
 * Extends NavigationLevel with a call that switches the header shown for the level.
 */
package skeleton.navigation

interface AssortmentNavigationLevel : NavigationLevel {

  fun setHeaderType(headerType: NavigationHeaderType)

}
