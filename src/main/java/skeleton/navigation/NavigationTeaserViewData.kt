/*
 * Values a teaser view binds: image URL, optional title and icon.
 */
package skeleton.navigation

class NavigationTeaserViewData(
    val imageUrl: String,
    val title: String?,
    val icon: IconSource?
)
