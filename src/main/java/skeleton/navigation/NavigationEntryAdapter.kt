/*
 * Shows a flat list of view items, inflating nodeLayout for nodes and sectionHeaderLayout for
 * section headers. View types 0 and 1 link getItemViewType to onCreateViewHolder, and the holder
 * classes link onCreateViewHolder to onBindViewHolder. Stable ids come from the node id hash or
 * the header label hash. entries is a plain var, so assigning it does not notify the RecyclerView
 * by itself.
 */
package skeleton.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationEntryClickListener
import skeleton.lib.R

class NavigationEntryAdapter(
        var entries: List<NavigationViewItem> = emptyList(),
        @LayoutRes val nodeLayout: Int = R.layout.navigation_icon_text_node,
        @LayoutRes val sectionHeaderLayout: Int = R.layout.navigation_section,
        val onEntryClick: (NavigationEntry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // With stable ids, getItemId must stay distinct per row, so that rows keep their identity
        // across data changes.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = entries.size

    /**
     * These numbers must match the branches of onCreateViewHolder; a new item kind needs a new
     * number in both places.
     */
    override fun getItemViewType(position: Int): Int = when (entries[position]) {
        is NavigationNodeViewData -> 0
        is NavigationSectionHeaderData -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> LayoutInflater.from(parent.context).inflate(nodeLayout, parent, false).run { NodeViewHolder(this) }
        1 -> LayoutInflater.from(parent.context).inflate(sectionHeaderLayout, parent, false).run { SectionHeaderViewHolder(this) }
        else -> throw IllegalArgumentException("Not handled: $viewType")
    }

    /**
     * A node and a header whose hash values coincide would share an id, which breaks the stable-id
     * rule.
     */
    override fun getItemId(position: Int): Long = when (val item = entries[position]) {
        is NavigationNodeViewData -> item.id.hashCode().toLong()
        is NavigationSectionHeaderData -> item.label.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = entries[position]) {
            is NavigationNodeViewData -> {
                // The cast holds because view type 0 always creates a NodeViewHolder.
                val castedHolder = (holder as NodeViewHolder)
                with(castedHolder) {
                    view.findViewById<NavigationIconTextNodeView>(R.id.navigation_entry_container)
                            .bind(item)
                    // The listener is replaced on every bind, so a recycled row never reports the
                    // item it showed before.
                    view.setOnClickListener(NavigationEntryClickListener(castedHolder, item))
                }
            }
            is NavigationSectionHeaderData -> {
                val castedHolder = (holder as SectionHeaderViewHolder)
                with(castedHolder) {
                    view.findViewById<TextView>(R.id.navigation_entry_title)
                            .text = item.label
                }
            }
        }
    }

    inner class NodeViewHolder(
            val view: View
    ) : RecyclerView.ViewHolder(view)

    inner class SectionHeaderViewHolder(
            val view: View
    ) : RecyclerView.ViewHolder(view)

}
