/*
 * Base view that shows a list of drawables on two image layers and leaves the visual change to
 * animateTransition. Setting currentItem moves currentDrawable into previousDrawable, looks up the
 * new one and calls animateTransition. A ValueAnimator serves as a timer that advances currentItem
 * each time it ends. It starts at construction and stops on detach.
 */
package skeleton.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import skeleton.lib.R

abstract class SlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var transitionDuration: Long = 1_000
    var drawables: List<Drawable> = listOf()
        set(value) {
            field = value
            // Assigning the list resets to item 0, which runs a transition even if currentItem was
            // already 0.
            currentItem = 0
        }
    var autoAdvanceDelayMs: Long = 4_000
        set(value) {
            field = value
            restartAutoAdvance()
        }
    var autoAdvanceDirectionForward = true
    var shouldLoop = true

    var currentItem: Int = 0
        set(value) {
            field = value
            previousDrawable = currentDrawable
            // Out-of-range indices, including any index into an empty list, give a null drawable
            // rather than an exception.
            currentDrawable = drawables.getOrNull(value)
            animateTransition()
        }

    var layers: List<ImageView>

    var previousDrawable: Drawable? = null
    var currentDrawable: Drawable? = null
    private val autoAdvanceAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {
        inflate(context, R.layout.slideshow_view, this)
        layers = listOf(findViewById(R.id.layer_1), findViewById(R.id.layer_2))

        restartAutoAdvance()
    }

    fun restartAutoAdvance() {
        autoAdvanceAnimator.removeAllListeners()

        // A zero or negative delay leaves the timer without a listener, so a running cycle ends
        // without advancing or restarting.
        if (autoAdvanceDelayMs <= 0) {
            return
        }

        autoAdvanceAnimator.apply {
            duration = autoAdvanceDelayMs
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    if (autoAdvanceDirectionForward) {
                        // At the last item without looping, nothing changes but the timer keeps
                        // restarting. With 3 drawables at item 2, it either loops to 0 or stays at
                        // 2.
                        if (currentItem >= drawables.lastIndex) {
                            if (shouldLoop) {
                                currentItem = 0
                            }
                        } else {
                            currentItem += 1
                        }
                    } else {
                        if (currentItem <= 0) {
                            if (shouldLoop) {
                                currentItem = drawables.lastIndex
                            }
                        } else {
                            currentItem -= 1
                        }
                    }
                    // Restarting from the end callback repeats the timer every autoAdvanceDelayMs.
                    autoAdvanceAnimator.start()
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Listeners are removed first so that end() does not trigger one more advance.
        autoAdvanceAnimator.removeAllListeners()
        autoAdvanceAnimator.end()
    }

    abstract fun animateTransition()
}
