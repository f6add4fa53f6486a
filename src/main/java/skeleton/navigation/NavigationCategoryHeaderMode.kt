/*
 * Chooses where a category header places its label: centered or at the bottom.
 */
package skeleton.navigation

enum class NavigationCategoryHeaderMode {
    CENTER_LABEL, BOTTOM_LABEL
}
