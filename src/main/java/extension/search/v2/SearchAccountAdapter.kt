/*
 * Binds the account shortcuts in data to cells. The click listener set in onBindViewHolder passes
 * the bound shortcut to AccountClickHandler, which hands the shortcut's url to the
 * Search2AccountView's ContentLogic.
 */
package extension.search.v2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One cell a shortcut: its icon above its title; a tap goes to the [AccountClickHandler].
 */
class SearchAccountAdapter(private val clickHandler: AccountClickHandler) :
        RecyclerView.Adapter<SearchAccountAdapter.ShortcutViewHolder>() {

    /**
     * Setting this calls no notify method, so new shortcuts appear only once the adapter is next
     * refreshed.
     */
    var data: List<Search2AccountShortcut> = emptyList()

    class ShortcutViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShortcutViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val shortcut = data[position]
        holder.view.setText(shortcut.titleResId)
        // Zero for the left, right and bottom slots means no drawable there.
        holder.view.setCompoundDrawablesWithIntrinsicBounds(0, shortcut.iconResId, 0, 0)
        holder.view.setOnClickListener { clickHandler.onClick(shortcut) }
    }
}

/**
 * Opens the url of a tapped shortcut.
 */
class AccountClickHandler(private val view: Search2AccountView) {
    fun onClick(shortcut: Search2AccountShortcut) = view.contentLogic.handleUrl(shortcut.url)
}
