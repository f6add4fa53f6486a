/*
 * Overlay that shows either a suggestion list or a separate empty-state content area, switched by
 * the shared overlay logic through its Presentation interface. On attach it registers itself as
 * the logic's presentation and requests fresh suggestions. On detach it unregisters only if it is
 * still the registered one. Tapping a suggestion item starts a keyboard-type search. The second
 * adapter callback puts the item label plus a trailing space into the query without submitting it.
 */
package extension.search.v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import extension.search.SearchSuggestionAdapter
import main.Main
import skeleton.lib.R
import skeleton.search.SearchLogic
import skeleton.search.SearchSuggestionViewData

class SearchSuggestionOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), SearchSuggestionOverlayLogic.Presentation {

    /**
     * Lazy, so the lookup only happens on attach or on a click, not while the view is being
     * constructed.
     */
    private val logic by lazy { Main[SearchSuggestionOverlayLogic::class.java] }
    /**
     * Both lazy lookups must not be read before the layout is inflated in init; the first read is
     * the layoutManager assignment after inflation.
     */
    private val contentView by lazy { findViewById<View>(R.id.search_empty_content) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    override fun showOverlay() { isVisible = true }

    override fun hideOverlay() { isVisible = false }

    override fun showSuggestions(query: String, data: List<SearchSuggestionViewData>) {
        // The cast relies on the adapter installed in init; installing another adapter type would
        // make this throw.
        val adapter = recyclerView.adapter as SearchSuggestionAdapter
        adapter.data = data
        adapter.queryHighlightText = query
        adapter.notifyDataSetChanged()

        // The list and the content area are shown one at a time; showHistory reverses these two
        // flags.
        recyclerView.isVisible = true
        contentView.isVisible = false
    }

    override fun showHistory() {
        recyclerView.isVisible = false
        contentView.isVisible = true
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_suggestion_overlay, this, true)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Entries that are not Item are ignored by the safe cast.
        recyclerView.adapter = SearchSuggestionAdapter(
            { (it as? SearchSuggestionViewData.Item)?.run { logic.searchLogic.onItemSelected(searchItem, SearchLogic.SearchType.KEYBOARD) } },
            { item -> logic.searchLogic.setQuery("${item.label} ", submit = false) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor preview, no logic is looked up or registered.
        if (isInEditMode) return
        // The identity check skips re-registering and refetching when this view is already the
        // presentation.
        if (this !== logic.presentation) {
            logic.presentation = this
            logic.updateSuggestions()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        // Clearing only our own registration keeps a late detach of an old view from unhooking a
        // newer one.
        if (this === logic.presentation) logic.presentation = null
    }
}
