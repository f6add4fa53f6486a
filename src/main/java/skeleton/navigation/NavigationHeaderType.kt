package skeleton.navigation

sealed class NavigationHeaderType {

    data class LoggedIn(val mode: NavigationHeaderLoggedInViewMode) : NavigationHeaderType()

    data class LoggedOut(val mode: NavigationHeaderLoggedOutViewMode) : NavigationHeaderType()

    /**
     * Legacy carries no mode, so a single shared object suffices.
     */
    object Legacy : NavigationHeaderType()
}
