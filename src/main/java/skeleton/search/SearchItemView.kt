package skeleton.search

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import main.Main
import skeleton.lib.R
import skeleton.system.ResourceData

/**
 * Displays information about a search item (see [SearchSuggestionViewData.Item]).
 */
class SearchItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Reference to [ResourceData].
     */
    @Suppress("HasPlatformType")
    private val resourceData = Main.get(ResourceData::class.java)

    /**
     * Color for image of [icon].
     */
    private val iconTintColor: Int = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SearchSuggestionOverlayView, R.attr.searchSuggestionOverlayTheme,
            R.style.SearchSuggestionOverlayStyle)
            .run {
                // Falls back to the ResourceData colour when neither attrs nor the theme style
                // sets the attribute.
                val iconTintColorResource = getColor(
                        R.styleable.SearchSuggestionOverlayView_overlayIconTint,
                        resourceData.getColor(R.color.search_icon_tint_color))
                // The TypedArray must be recycled, so the value is read first.
                recycle()
                iconTintColorResource
            }

    /**
     * Color for a drawable attached to the [label].
     */
    private val textDrawableTintColor: Int = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SearchSuggestionOverlayView, R.attr.searchSuggestionOverlayTheme,
            R.style.SearchSuggestionOverlayStyle)
            .run {
                // A separate TypedArray, obtained and recycled the same way as for iconTintColor.
                val textDrawableTintColorValue = getColor(
                        R.styleable.SearchSuggestionOverlayView_overlayTextDrawableTint,
                        resourceData.getColor(R.color.search_text_drawable_tint_color))
                recycle()
                textDrawableTintColorValue
            }

    /**
     * Text for the item's label.
     */
    val label: TextView

    /**
     * Reference to the item's icon.
     */
    val icon: ImageView

    init {
        // With attachToRoot true the layout's children go straight into this view, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.search_item_view, this, true)

        label = findViewById(R.id.label)
        icon = findViewById(R.id.icon)
        // The tint is set once and applies to any image the icon shows later.
        icon.setColorFilter(iconTintColor)
    }

    /**
     * Binds a view data item with a matching label.
     *
     * @param item [SearchSuggestionViewData.Item] to be bound to the view
     * @param matchString string which matches text of the [label]
     * @param showIcon `true` if a search icon should be shown to the item
     */
    fun bindItem(item: SearchSuggestionViewData.Item, matchString: String, showIcon: Boolean) {
        // A null drawable leaves the label with no left drawable.
        val textDrawable: Drawable? = resourceData.getDrawable(item.imageResId)
        // SRC_IN keeps the drawable's shape but paints it entirely in the tint colour.
        textDrawable?.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                textDrawableTintColor, BlendModeCompat.SRC_IN))
        label.setCompoundDrawablesWithIntrinsicBounds(textDrawable, null, null, null)
        val targetString = item.label
        // style applied to the matching part of the label
        val highlightStyle: Int? = Typeface.BOLD
        // Case-insensitive, first match only. For the label "Red Shoes" and the match "shoes", the
        // index is 4 and characters 4 to 9 are made bold.
        val matchStringIndex = targetString.indexOf(matchString, 0, true)
        val spannableString = SpannableString(targetString)
        if (matchStringIndex >= 0) {
            val matchingStringEndIndex = matchStringIndex + matchString.length
            if (highlightStyle != null) {
                spannableString.setSpan(StyleSpan(highlightStyle), matchStringIndex,
                        matchingStringEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        label.text = spannableString
        // INVISIBLE keeps the icon's space, so labels line up whether or not the icon shows.
        icon.visibility = if (showIcon) View.VISIBLE else View.INVISIBLE
    }
}
