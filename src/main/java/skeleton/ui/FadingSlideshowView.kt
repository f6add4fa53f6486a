/*
 * layers[1] takes the previous image at full opacity and fades to transparent over
 * transitionDuration, while layers[0] switches straight to the current image.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet

class FadingSlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideshowView(context, attrs, defStyleAttr) {

    override fun animateTransition() {
        val fadeOut = layers[1]
        fadeOut.setImageDrawable(previousDrawable)
        fadeOut.alpha = 1f
        fadeOut.animate().alpha(0f).duration = transitionDuration
        layers[0].setImageDrawable(currentDrawable)
    }
}
