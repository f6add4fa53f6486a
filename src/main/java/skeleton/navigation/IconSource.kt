/*
 * An icon comes either from a drawable resource id or from a URL.
 */
package skeleton.navigation

sealed class IconSource

data class DrawableIconSource(val drawableId: Int) : IconSource()

data class UrlIconSource(val url: String) : IconSource()
