package skeleton.navigation

/**
 * Carried by NavigationHeaderType.LoggedIn to choose plain or logout-button layout.
 */
enum class NavigationHeaderLoggedInViewMode {
    PLAIN,
    LOGOUT_BUTTON,
}
