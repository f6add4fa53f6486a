/*
 * Acts as the on-screen presentation for LegacyNavigationHeaderLogic, which pushes header text and
 * logout visibility into child views found by id. While attached to a window it registers itself
 * with the logic. A click anywhere on the header is fired to the logic's listeners as
 * onHeaderClick. On detach it unregisters only if it is still the current presentation, so a newer
 * header that took over is not cleared.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import main.Main
import skeleton.lib.R
import skeleton.util.Functors

class ExtNavigationLegacyHeaderView : LinearLayout, LegacyNavigationHeaderLogic.Presentation, View.OnClickListener {

    val navigationHeaderLogic: LegacyNavigationHeaderLogic = Main.get(LegacyNavigationHeaderLogic::class.java)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setHeaderText(text: String) {
        // If the layout has no child with this id, the update is simply skipped.
        findViewById<TextView>(R.id.drawer_header_text)?.text = text
    }

    override fun setLogoutVisible(visible: Boolean) {
        findViewById<View>(R.id.btn_logout)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // NOTE: click listener is set on the full header view
        setOnClickListener(this)
        // Re-registering triggers refreshPresentation, so a newly attached view at once shows the
        // stored login state instead of its layout defaults.
        if (navigationHeaderLogic.presentation != this) {
            navigationHeaderLogic.presentation = this
            navigationHeaderLogic.refreshPresentation()
        }
    }

    override fun onClick(v: View) {
        navigationHeaderLogic.listeners.fire(
                Functors.Functor<LegacyNavigationHeaderLogic.Listener> { it.onHeaderClick() })
    }

    override fun onDetachedFromWindow() {
        // Another header view may have attached since; clearing unconditionally would cut it off
        // from later updates.
        if (navigationHeaderLogic.presentation == this) {
            navigationHeaderLogic.presentation = null
        }
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }

}
