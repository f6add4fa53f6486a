/*
 * Renders the second search overlay by inflating a layout with a suggestions list, an empty
 * placeholder, history and trending chip sections and an account section. The Presentation setters
 * fill these children and toggle their visibility. The overlay logic is fetched through Main. On
 * attach the view registers itself as the logic's presentation and requests a full refresh. On
 * detach it unregisters only if it is still the registered view, so a newer view is not cleared.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extension.search.SearchSuggestionAdapter
import main.Main
import skeleton.lib.R
import skeleton.search.SearchItem
import skeleton.search.SearchSuggestionViewData

class Search2OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Search2OverlayLogic.Presentation {

    /**
     * Resolved on first use, not during construction; the adapter callbacks below touch it only
     * when a row is tapped.
     */
    private val logic: Search2OverlayLogic by lazy {
        Main.get(Search2OverlayLogic::class.java)
    }

    /**
     * These lookups rely on init having inflated the layout into this view before any of them is
     * first read.
     */
    private val suggestionsView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.suggestions) }

    // Shown when there are no history terms, trending terms, suggestions or account shortcuts
    private val emptyView: View by lazy {
        findViewById<View>(R.id.search_empty_content)
    }

    private val history: Search2ChipSectionView by lazy {
        findViewById<Search2ChipSectionView>(R.id.history)
    }

    private val trending: Search2ChipSectionView by lazy {
        findViewById<Search2ChipSectionView>(R.id.trending)
    }

    private val account: Search2AccountView by lazy {
        findViewById<Search2AccountView>(R.id.account)
    }

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the layout's children become children of this FrameLayout, which
        // the lazy findViewById lookups need.
        inflater.inflate(R.layout.search_2_overlay, this, true)

        suggestionsView.layoutManager = LinearLayoutManager(suggestionsView.context)
        // a row submits its term, its icon inserts it (as in v1 and the chips)
        suggestionsView.adapter = SearchSuggestionAdapter({
            logic.submitQuery(it.label)
        }, {
            logic.insertTerm(it.label)
        })
    }

    override fun hide() {
        isVisible = false
    }

    override fun show() {
        isVisible = true
    }

    override fun setSearchResults(query: String, items: List<SearchItem>) {
        // Items are converted to sectioned view data together with the query used for
        // highlighting, and notifyDataSetChanged redraws every row because the whole list is
        // replaced.
        val adapter = suggestionsView.adapter as SearchSuggestionAdapter
        val data = SearchSuggestionViewData.toSectionedViewDataList(items, context)
        adapter.data = data
        adapter.queryHighlightText = query
        adapter.notifyDataSetChanged()
        suggestionsView.isVisible = items.isNotEmpty()
    }

    override fun setEmptyVisible(visible: Boolean) {
        // Hides the suggestions list regardless of the argument; setSearchResults, called after
        // this, shows it again when there are items.
        suggestionsView.visibility = View.GONE
        emptyView.isVisible = visible
    }

    override fun setAccountShortcuts(items: List<Search2AccountShortcut>) {
        account.isVisible = items.isNotEmpty()
        account.setAccountShortcuts(items)
    }

    override fun setHistoryTerms(items: List<String>) {
        history.isVisible = items.isNotEmpty()

        history.setTerms(items)
    }

    override fun setTrendingTerms(items: List<String>) {
        trending.isVisible = items.isNotEmpty()

        trending.setTerms(items)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor preview the view skips registering with the logic.
        if (isInEditMode) {
            return
        }

        // Re-registering the same view is skipped, which avoids an extra refresh when it is
        // attached again.
        if (this != logic.presentation) {
            logic.presentation = this
            logic.refreshPresentation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) {
            return
        }

        // The check leaves the logic alone if another view has already registered in the meantime.
        if (this == logic.presentation) {
            logic.presentation = null
        }
    }
}
