package skeleton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.TranslateAnimation

class HorizontalSlidingSlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideshowView(context, attrs, defStyleAttr) {

    override fun animateTransition() {
        // Type 1 is relative to self: the new image slides in from one width right, and the old
        // one slides out one width left.
        val translateIn = TranslateAnimation(1, 1f, 1, 0f, 1, 0f, 1, 0f).apply {
            duration = transitionDuration
            fillAfter = true
        }
        val translateOut = TranslateAnimation(1, 0f, 1, -1f, 1, 0f, 1, 0f).apply {
            duration = transitionDuration
            fillAfter = true
        }

        layers[1].apply {
            // Copied before layers[0] changes, so the outgoing image stays on screen.
            setImageDrawable(layers[0].drawable)
            startAnimation(translateOut)
        }
        layers[0].apply {
            setImageDrawable(currentDrawable)
            startAnimation(translateIn)
        }
    }
}
