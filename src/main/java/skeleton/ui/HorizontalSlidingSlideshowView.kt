/*
 * layers[1] takes the image layers[0] was showing and slides out to the left. Meanwhile layers[0]
 * takes the current image and slides in from the right, both over transitionDuration.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation.RELATIVE_TO_SELF
import android.view.animation.TranslateAnimation

class HorizontalSlidingSlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideshowView(context, attrs, defStyleAttr) {

    override fun animateTransition() {
        // The new image slides in from one width right, and the old one slides out one width left.
        val translateIn = TranslateAnimation(RELATIVE_TO_SELF, 1f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f).apply {
            duration = transitionDuration
            // fillAfter keeps each layer at its end position after the animation, so the outgoing
            // layer stays off to the left.
            fillAfter = true
        }
        val translateOut = TranslateAnimation(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, -1f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f).apply {
            duration = transitionDuration
            fillAfter = true
        }

        layers[1].apply {
            // This must run before layers[0] is replaced, because it copies the image layers[0]
            // still shows.
            setImageDrawable(layers[0].drawable)
            startAnimation(translateOut)
        }
        layers[0].apply {
            setImageDrawable(currentDrawable)
            startAnimation(translateIn)
        }
    }
}
