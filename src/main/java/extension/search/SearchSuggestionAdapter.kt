/*
 * Shows search suggestions as a RecyclerView list of headers and items. Headers are plain
 * TextViews and items are SearchItemViews bound with the query to highlight. Optional callbacks
 * fire on a row click or an icon click. Whether an icon is shown depends only on whether an icon
 * callback was passed.
 */
package extension.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import skeleton.lib.R
import skeleton.log.Log
import skeleton.search.SearchItemView
import skeleton.search.SearchSuggestionViewData

class SearchSuggestionAdapter(
        private val onItemSelectedListener: ((SearchSuggestionViewData) -> Unit)?,
        private val onIconClickListener: ((SearchSuggestionViewData) -> Unit)?) : RecyclerView.Adapter<SearchSuggestionAdapter.SearchSuggestionViewHolder>() {

    /**
     * Both fields are plain vars, so assigning them does not notify the RecyclerView itself.
     */
    var queryHighlightText = ""
    var data = emptyList<SearchSuggestionViewData>()

    class SearchSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View type 0 means header and 1 means item; onCreateViewHolder relies on these same numbers.
     */
    override fun getItemViewType(position: Int) =
            when (data[position]) {
                is SearchSuggestionViewData.Header -> 0
                is SearchSuggestionViewData.Item -> 1
            }

    override fun getItemCount(): Int =
            data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SearchSuggestionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            if (viewType == 0) {
                                R.layout.search_result_header
                            }
                            else {
                                R.layout.search_result_item
                            },
                            parent,
                            false))

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {
        val item = data[position]

        when (item) {
            is SearchSuggestionViewData.Header -> {
                holder.itemView.let {
                    // The header layout's root view must be a TextView, or this cast throws.
                    it as TextView
                    it.text = item.label
                }
            }
            is SearchSuggestionViewData.Item -> {
                holder.itemView.let {
                    // The item layout's root view must be a SearchItemView exposing an icon view.
                    it as SearchItemView
                    val queryText = queryHighlightText
                    val clickListener = onItemSelectedListener
                    val iconClickListener = onIconClickListener
                    // The icon is shown only when an icon callback exists.
                    val withIcon = iconClickListener != null

                    // A failing bind is logged and swallowed, and the click listeners below are
                    // still attached.
                    try {
                        it.bindItem(item, queryText, withIcon)
                    } catch (t: Throwable) {
                        Log.e(t, "failed updating search item view - ignored")
                    }

                    // Clicks on the whole row report the item; with no callback, no listener is
                    // set.
                    if (clickListener != null) {
                        holder.itemView.setOnClickListener { clickListener(item) }
                    }

                    if (iconClickListener != null) {
                        it.icon.setOnClickListener { iconClickListener(item) }
                    }
                }
            }
        }
    }
}
