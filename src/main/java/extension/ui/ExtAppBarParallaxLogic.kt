/*
 * Coordinates the app bar's parallax area. It holds at most one presentation, which supplies the
 * view, multiplier and offset target, and one presenter, the hosting container, and on attaching
 * either, or detaching the presentation, it pushes multiplier, view and expanded-background state
 * again through refresh. As an AppBarLogic listener it turns each offset into a navigation icon
 * tint blended between two resource colours, shows the toolbar title only at offset 0 and forwards
 * the offset to the presentation.
 */
package extension.ui

import android.animation.ArgbEvaluator
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.ui.AppBarLogic
import skeleton.ui.AppBarParallaxLogic
import skeleton.ui.ToolbarLogic

@HandlerRegistry(AppBarLogic::class)
class ExtAppBarParallaxLogic(
    private val resourceData: ResourceData,
    private val toolbarLogic: ToolbarLogic) : AppBarParallaxLogic, AppBarLogic.Listener {

    /**
     * Both slots are null when nothing is attached; attaching the same object again is a no-op,
     * and a detach naming a different object is ignored.
     */
    private var presentation: AppBarParallaxLogic.Presentation? = null
    private var presenter: AppBarParallaxLogic.Presenter? = null

    override fun attachPresentation(presentation: AppBarParallaxLogic.Presentation) {
        if (presentation != this.presentation) {
            this.presentation = presentation
            refresh()
        }
    }

    override fun detachPresentation(presentation: AppBarParallaxLogic.Presentation) {
        if (presentation == this.presentation) {
            this.presentation = null
            refresh()

            // Clearing the tint undoes the icon colour that onOffsetChanged set while the
            // presentation was attached.
            toolbarLogic.setNavigationIconTintColor(null)
        }
    }

    /**
     * At offset 0 the tint is the collapsed colour and the title is shown; at 1 the tint is the
     * extended colour.
     */
    override fun onOffsetChanged(offset: Float, scrollRange: Int) {
        presentation?.apply {
            toolbarLogic.setNavigationIconTintColor(
                colorRange.run {
                    // ArgbEvaluator blends each colour channel linearly, so offset 0.5 gives the
                    // midpoint between the collapsed and extended colours.
                    evaluator.evaluate(offset, startColor, endColor) as Int
                })

            // An exact comparison: the title shows only at precisely 0, not at small positive
            // offsets.
            toolbarLogic.setTitleShown(offset == 0f)
            setParallaxOffset(offset) }
    }

    /**
     * The colours are read from resources once, on the first offset change with a presentation
     * attached.
     */
    private val colorRange by lazy {
        ColorRange(
            resourceData.getColor(R.color.navigation_up_collapsed),
            resourceData.getColor(R.color.navigation_up_extended))
    }

    private class ColorRange(val startColor: Int, val endColor: Int) {
        val evaluator: ArgbEvaluator = ArgbEvaluator()
    }

    override fun attachPresenter(presenter: AppBarParallaxLogic.Presenter) {
        if (presenter != this.presenter) {
            this.presenter = presenter
            refresh()
        }
    }

    override fun detachPresenter(presenter: AppBarParallaxLogic.Presenter) {
        if (presenter == this.presenter) {
            // No refresh here, so the toolbar background keeps its last setting after the
            // presenter leaves.
            this.presenter = null
        }
    }

    /**
     * Without a presentation the presenter gets multiplier 1 and no view, and the toolbar gets its
     * plain (not the expanded) background.
     */
    private fun refresh() {
        // Without a presenter only the toolbar background is updated.
        presenter?.apply { setParallaxMultiplier(presentation?.multiplier ?: 1f) }
        presenter?.apply { setParallaxView(presentation?.view) }

        toolbarLogic.setExpandedBackground(presentation != null)
    }
}
