/*
 * Holds an optional image url for a navigation entry; the url defaults to null.
 */
package skeleton.navigation

data class ApiNavigationImage(val url: String? = null)
