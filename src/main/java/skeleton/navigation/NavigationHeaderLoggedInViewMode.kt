package skeleton.navigation

/**
 * Carried by NavigationHeaderType.LoggedInHeaderType to choose plain or logout-button layout.
 */
enum class NavigationHeaderLoggedInViewMode {
    PLAIN,
    LOGOUT_BUTTON,
}
