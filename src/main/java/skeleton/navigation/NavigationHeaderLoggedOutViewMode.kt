package skeleton.navigation

/**
 * Carried by NavigationHeaderType.LoggedOutHeaderType to choose plain or login-button layout.
 */
enum class NavigationHeaderLoggedOutViewMode {
    PLAIN,
    LOGIN_BUTTON,
}
