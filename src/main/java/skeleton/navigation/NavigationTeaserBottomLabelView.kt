/*
 * Teaser view that uses the navigation_teaser_bottom_label layout and adds icon handling on top of
 * the base binding. When the entry has an icon, the icon view is tinted, shown and filled from a
 * URL or a drawable resource. Without one, the icon view is collapsed.
 */
package skeleton.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import extension.main.ImageLoader
import main.Main
import skeleton.lib.R

class NavigationTeaserBottomLabelView : AbstractNavigationTeaserView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val imageLoader = Main.get(ImageLoader::class.java)
    /**
     * As a property initializer this runs after the superclass constructor. It therefore finds the
     * view only if the base class has added the layout's views by then.
     */
    private val teaserIconView = findViewById<ImageView>(R.id.navigation_teaser_icon)

    override val layout get() = R.layout.navigation_teaser_bottom_label

    override fun bindEntry(entry: NavigationTeaserViewData) {
        super.bindEntry(entry)
        val icon = entry.icon
        if (icon != null) {
            // The tint is set again on every bind, so URL and drawable icons both get the same
            // tint colour.
            teaserIconView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.navigation_teaser_icon_tint
                )
            )
            teaserIconView.visibility = View.VISIBLE
            // URL icons are loaded at the icon view's layout-params width. Drawable icons are set
            // straight from their resource id.
            when (icon) {
                is UrlIconSource -> imageLoader.load(icon.url).width(teaserIconView.layoutParams.width)
                    .into(teaserIconView)
                is DrawableIconSource -> teaserIconView.setImageResource(icon.drawableId)
            }
        } else {
            // GONE rather than INVISIBLE, so the missing icon takes up no space.
            teaserIconView.visibility = View.GONE
        }
    }
}
