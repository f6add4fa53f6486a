/*
 * An AppBarLayout that inflates app_bar into itself, reports its scroll position to AppBarLogic
 * and lets the logic expand, collapse and resize it. It listens to its own offset changes and acts
 * as the logic's presentation only while attached to a window and outside the layout editor.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import main.Main
import skeleton.lib.R
import skeleton.ui.AppBarLogic

class AppBarView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null)
    : AppBarLayout(context, attrs), AppBarLogic.Presentation, AppBarLayout.OnOffsetChangedListener {

    private val logic: AppBarLogic by lazy { Main.get(AppBarLogic::class.java) }

    init {
        LinearLayout.inflate(context, R.layout.app_bar, this)
        addOnOffsetChangedListener(this)
    }

    override fun showBackground() {
        // Layout params must already be set, otherwise this throws; the same holds for
        // hideBackground.
        layoutParams.apply {
            height = 0
        }
    }

    override fun hideBackground() {
        layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // fraction of the scroll range that is still expanded
        val totalScrollRange = totalScrollRange
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed; with range
        // 200 and offset -50 this gives 150 / 200 = 0.75, and a zero range yields 0 to avoid
        // dividing by zero.
        val factor = if (totalScrollRange == 0) { 0f } else { (totalScrollRange + verticalOffset).toFloat() / totalScrollRange }

        // The second argument is the remaining expanded height in pixels, 150 in that example.
        logic.notifyOffsetChanged(factor, totalScrollRange + verticalOffset)
    }

    override fun hideLayer() { setExpanded(false) }

    override fun showLayer() {
        setExpanded(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            logic.attachPresentation(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!isInEditMode) {
            logic.detachPresentation(this)
        }
    }
}
