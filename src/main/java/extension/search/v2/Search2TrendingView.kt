/*
 * A chip section that lists trending terms under a titled header and submits a tapped term as a
 * search through the overlay logic.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import main.Main
import skeleton.lib.R

class Search2TrendingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Search2ChipSectionView(context, attrs, defStyleAttr) {

    private val logic: Search2OverlayLogic by lazy {
        Main.get(Search2OverlayLogic::class.java)
    }

    override val chipClickListener: (String) -> Unit = {
        logic.submitQuery(it)
    }
    override val title: String = context.getString(R.string.search_trending_title)

    init {
        // Runs after the property initializers above, so title and chipClickListener are already
        // set when the views are inflated.
        inflateViews()
    }
}
