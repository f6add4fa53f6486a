/*
 * Declares parallax wiring between a Presenter that takes a view and multiplier and a Presentation
 * that exposes both and receives offsets.
 */
package skeleton.ui

import android.view.View

interface AppBarParallaxLogic {

    interface Presenter {
        fun setParallaxView(view: View?)

        fun setParallaxMultiplier(multiplier: Float)
    }

    interface Presentation {
        fun setParallaxOffset(offset: Float)

        val multiplier: Float

        val view: View
    }

    fun attachPresenter(presenter: Presenter)

    fun detachPresenter(presenter: Presenter)

    fun attachPresentation(presentation: Presentation)

    fun detachPresentation(presentation: Presentation)

}
