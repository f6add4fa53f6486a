/*
 * A header is either logged in or logged out, each carrying its view mode, or Legacy, which has no
 * mode.
 */
package skeleton.navigation

sealed class NavigationHeaderType {

    data class LoggedInHeaderType(val mode: NavigationHeaderLoggedInViewMode) : NavigationHeaderType()

    data class LoggedOutHeaderType(val mode: NavigationHeaderLoggedOutViewMode) : NavigationHeaderType()

    object Legacy : NavigationHeaderType()
}
