/*
 * A FrameLayout that inflates a layout holding a background view and an image view, then fills
 * them from XML attributes. One drawable becomes the background view's background, another becomes
 * the image, and a single dimension pads the image equally on all four sides.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import skeleton.lib.R

class ButtonWithSeparateBackground : FrameLayout {

    val backgroundView: View
    val foregroundView: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        FrameLayout.inflate(context, R.layout.button_with_separate_background, this)
        backgroundView = findViewById(R.id.view_background)
        foregroundView = findViewById(R.id.view_foreground)
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonWithSeparateBackground, 0, 0)
        try {
            // Each attribute is read while the typed array is open, and the drawables are resolved
            // through AppCompatResources.
            val backgroundResId = array.getResourceId(R.styleable.ButtonWithSeparateBackground_separateBackground, -1)
            val foregroundResId = array.getResourceId(R.styleable.ButtonWithSeparateBackground_foregroundSrc, -1)
            val background = AppCompatResources.getDrawable(context, backgroundResId)
            val foreground = AppCompatResources.getDrawable(context, foregroundResId)
            // getDimension yields pixels as a float, and toInt truncates it, so 12.7 becomes 12.
            val padding = array.getDimension(R.styleable.ButtonWithSeparateBackground_imagePadding, 0f).toInt()

            backgroundView.background = background
            foregroundView.setImageDrawable(foreground)
            foregroundView.setPadding(padding, padding, padding, padding)
        } finally {
            // The typed array must be recycled after use, and finally does so even if resolving a
            // drawable throws.
            array.recycle()
        }
    }
}
