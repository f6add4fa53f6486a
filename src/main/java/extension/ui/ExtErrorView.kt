/*
 * A StateView that shows ErrorLogic's error state: the logic chooses the state and whether the
 * image and retry button appear, and the button sends retries back to it. The view takes the
 * logic's single presentation slot when attached and asks for a redraw, and on detach gives the
 * slot up only if it still holds it.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import main.Main
import skeleton.ui.ErrorLogic
import skeleton.ui.StateView

class ExtErrorView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : StateView(context, attrs, defStyleAttr), ErrorLogic.Presentation {

    // Fetched at construction, so Main must already provide ErrorLogic whenever this view is
    // inflated.
    private val errorLogic: ErrorLogic = Main.get(ErrorLogic::class.java)

    init {
        button.setOnClickListener(View.OnClickListener {
            errorLogic.onRetry()
        })
    }

    override fun hideErrorView() {
        isVisible = false
    }

    override fun showErrorType(errorType: ErrorLogic.ErrorType) {
        // Each error type maps to one StateView state, and the view is made visible only after the
        // state is set.
        when (errorType) {
            ErrorLogic.ErrorType.CONNECTION -> setState(StateView.State.CONNECTION_ERROR)
            ErrorLogic.ErrorType.MISSING_WEBVIEW -> setState(StateView.State.MISSING_WEBVIEW)
            ErrorLogic.ErrorType.SERVER -> setState(StateView.State.SERVER_ERROR)
        }

        isVisible = true
    }

    override fun showImage() {
        imageView.isVisible = true
    }

    override fun showRetry() {
        button.isVisible = true
    }

    override fun hideImage() {
        imageView.isVisible = false
    }

    override fun hideRetry() {
        button.isVisible = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The check avoids a redundant update when the same view attaches again; another view's
        // registration is overwritten, so the most recently attached view wins.
        if (errorLogic.presentation != this) {
            errorLogic.presentation = this
            errorLogic.updatePresentation()
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing only when this view is still registered keeps a newer view's registration
        // intact.
        if (this == errorLogic.presentation) {
            errorLogic.presentation = null
        }

        super.onDetachedFromWindow()
    }
}
