/*
 * Holds one account shortcut's title and icon resource ids and URL.
 */
package extension.search.v2

data class Search2AccountShortcut(
        val titleResId: Int,
        val iconResId: Int,
        val url: String
)
