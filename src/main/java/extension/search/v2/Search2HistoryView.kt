/*
 * History chip section. Its button clears the search history, tapping a chip submits that term as
 * a query, and tapping a chip's icon inserts the term.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import main.Main
import skeleton.lib.R

class Search2HistoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyle: Int = 0) : Search2ChipSectionView(context, attrs, defStyle) {
    override val title = context.getString(R.string.search_history_title)!!
    override val buttonText = context.getString(R.string.search_history_clear)!!
    override val buttonClickListener: (View) -> Unit = { logic.searchHistory.clear() }
    override val chipClickListener: (String) -> Unit = { logic.submitQuery(it) }
    override val chipIconClickListener: (String) -> Unit = { logic.insertTerm(it) }

    /**
     * The lambdas above read this only when clicked, by which time the lazy lookup can resolve.
     */
    private val logic: Search2OverlayLogic by lazy { Main[Search2OverlayLogic::class.java] }

    init {
        // Called here rather than by the base init, because the overridden properties above are
        // initialized only at this point.
        inflateViews()
    }
}
