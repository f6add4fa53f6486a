/*
 * Inflates a layout holding one TextView and paints itself with a top-to-bottom gradient from
 * transparent to a styled color. The init block reads the GradientLabel attributes once, styles
 * the inner TextView, builds the background and then recycles the TypedArray. The text property
 * reads and writes the inner TextView directly.
 */
package skeleton.navigation

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import skeleton.lib.R

class GradientLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val labelView: TextView

    var text: CharSequence
        get() = labelView.text
        set(value) {
            labelView.text = value
        }

    init {
        inflate(context, R.layout.gradient_label, this)
        // labelView must be assigned before applyTextAttributes runs, because the text setter it
        // uses writes through labelView.
        labelView = findViewById(R.id.gradient_label_text_view)
        context.theme.obtainStyledAttributes(attrs, R.styleable.GradientLabel, 0, 0).apply {
            try {
                applyTextAttributes(labelView, this)
                setGradient(this)
            } finally {
                // finally recycles the TypedArray even when reading an attribute throws.
                recycle()
            }
        }
    }

    private fun setGradient(attributes: TypedArray) {
        // The top color is transparent and the bottom is gradientColor, or green when that
        // attribute is unset.
        GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        Color.TRANSPARENT,
                        attributes.getColor(R.styleable.GradientLabel_gradientColor, Color.GREEN)))
                .also { background = it }
    }

    fun applyTextAttributes(view: TextView, attributes: TypedArray) {
        // This assigns the text property, which goes to labelView, and only when the attribute is
        // present.
        attributes.getString(R.styleable.GradientLabel_text)?.also { text = it }
        // Without textSize the size falls back to 0 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                attributes.getDimensionPixelSize(R.styleable.GradientLabel_textSize, 0).toFloat())
        view.setTextColor(attributes.getColor(R.styleable.GradientLabel_textColor, Color.GREEN))
        try {
            // Runs after size and color, so values the appearance style defines replace them; a
            // missing style resource is swallowed and leaves the earlier values.
            TextViewCompat.setTextAppearance(view, attributes.getResourceId(R.styleable.GradientLabel_textAppearance, R.style.NavigationHeaderGradient_TextAppearance))
        } catch (ignored: Resources.NotFoundException) {
        }
    }

}
