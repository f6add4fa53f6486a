package skeleton.ui

import android.view.View

interface AppBarParallaxLogic {

    /**
     * Presenter supplies the view and multiplier, and Presentation applies the parallax offset.
     */
    interface Presenter {
        fun setParallaxView(view: View)

        fun setParallaxMultiplier(multiplier: Float)
    }

    interface Presentation {
        fun setParallaxOffset(offset: Float)

        fun getMultiplier(): Float

        fun getView(): View
    }

    fun attachPresenter(presenter: Presenter)

    fun detachPresenter(presenter: Presenter)

    fun attachPresentation(presentation: Presentation)

    fun detachPresentation(presentation: Presentation)

}
