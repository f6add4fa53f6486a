/*
 * Inflates a grid of account shortcuts, three per row with 8dp spacing, whose clicks go to an
 * AccountClickHandler built with this view. Each setAccountShortcuts call replaces the whole list
 * and redraws it.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.res.dpToPx
import main.Main
import skeleton.lib.R
import skeleton.main.ContentLogic

class Search2AccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Resolved on first access, not when the view is constructed.
     */
    val contentLogic: ContentLogic by lazy { Main[ContentLogic::class.java] }

    val recycler: RecyclerView

    fun setAccountShortcuts(terms : List<Search2AccountShortcut>) {
        // The cast relies on the SearchAccountAdapter installed in init.
        val adapter = recycler.adapter as SearchAccountAdapter
        adapter.data = terms
        adapter.notifyDataSetChanged()
    }

    init {
        // Inflation must come before findViewById, or recycler would be null.
        LayoutInflater.from(context).inflate(R.layout.search_2_account, this, true)

        recycler = findViewById(R.id.recycler)
        // The span count 3 matches the column count given to SpacingItemDecoration; change both
        // together.
        recycler.layoutManager = GridLayoutManager(recycler.context, 3)
        recycler.addItemDecoration(
            SpacingItemDecoration(
                3, 8.dpToPx()
            )
        )

        recycler.adapter =
            SearchAccountAdapter(
                AccountClickHandler(
                    this
                )
            )
    }
}
