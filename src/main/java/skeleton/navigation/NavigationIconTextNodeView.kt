package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.lifecycle.findViewTreeLifecycleOwner

import extension.navigation.NavigationIconSourceDisplayer
import extension.navigation.NavigationNodeView

import main.Main


import skeleton.lib.R

class NavigationIconTextNodeView : ConstraintLayout, NavigationNodeView {

    private val iconSourceDisplayer: NavigationIconSourceDisplayer = Main.get(
        NavigationIconSourceDisplayer::class.java
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun bind(entry: NavigationNodeViewData) {
        findViewById<TextView>(R.id.navigation_entry_title).text = entry.label

        // drawable resource, image loaded from a URL, or no icon at all
        val imageView: ImageView = findViewById(R.id.navigation_entry_icon)
        val icon = entry.icon
        // Only these three icon cases are handled. Any other non-null source leaves the image as
        // it was. A reused row whose previous entry had no icon is made visible again.
        if (icon is DrawableIconSource) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(icon.drawableId)
        } else if (icon is UrlIconSource) {
            imageView.visibility = View.VISIBLE
            iconSourceDisplayer.imageLoader.load(icon.url).withLifecycle(imageView.findViewTreeLifecycleOwner()).into(imageView)
        } else if (icon == null) {
            imageView.setImageDrawable(null)
            // With no icon, the image is cleared and its space collapsed.
            imageView.visibility = View.GONE
        }

        findViewById<TextView>(R.id.navigation_entry_badge).apply {
            text = entry.badge.toString()
            // The badge text is always set, but it is hidden when there is no badge value.
            visibility = if (entry.badge != null) View.VISIBLE else View.GONE
        }
    }
}
