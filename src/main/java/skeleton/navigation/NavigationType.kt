/*
 * Tells which navigation a logic instance drives, such as SERVICE.
 */
package skeleton.navigation

enum class NavigationType {
    ASSORTMENT, SERVICE, ACCOUNT
}
