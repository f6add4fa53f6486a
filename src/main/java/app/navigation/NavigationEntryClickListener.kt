package app.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import skeleton.navigation.NavigationEntryAdapter
import skeleton.navigation.NavigationNodeViewData

/** A click on a row hands the row's entry to the adapter's click handler. */
class NavigationEntryClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val item: NavigationNodeViewData
) : View.OnClickListener {

    override fun onClick(v: View) {
        (holder.bindingAdapter as NavigationEntryAdapter).onEntryClick(item.navigationEntry)
    }
}
