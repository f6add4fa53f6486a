/*
 * A FrameLayout inside a CollapsingToolbarLayout that hosts the parallax view chosen by
 * AppBarParallaxLogic. It registers with the logic only while attached to a window and outside the
 * layout editor, and the logic then pushes the parallax multiplier and the single child view to
 * show.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.appbar.CollapsingToolbarLayout
import main.Main
import skeleton.ui.AppBarParallaxLogic

class AppBarParallaxPresenter
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), AppBarParallaxLogic.Presenter {

    private val logic: AppBarParallaxLogic by lazy { Main.get(AppBarParallaxLogic::class.java) }

    init {
        // Stays hidden until the logic supplies a view through setParallaxView.
        isVisible = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            logic.attachPresenter(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!isInEditMode) {
            logic.detachPresenter(this)
        }
    }

    override fun setParallaxMultiplier(multiplier: Float) {
        (layoutParams as? CollapsingToolbarLayout.LayoutParams)?.apply {
            setParallaxMultiplier(multiplier)
        }
    }

    override fun setParallaxView(parallaxView: View?) {
        // Holds at most one child: the previous view is removed first, and null leaves the
        // container empty and hidden.
        removeAllViews()

        if (parallaxView != null) {
            addView(parallaxView)
        }

        isVisible = parallaxView != null
    }
}
