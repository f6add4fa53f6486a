/*
 * Binds inbox message view data into RecyclerView rows and reports each bind and click through the
 * two callbacks its owner passes in. The owner replaces messages as a whole and must notify the
 * adapter itself. Stable ids come from the hash of each message id. Each holder remembers the
 * first typeface its title had, so that read and unread rows can switch between normal and bold
 * text.
 */
package optional.inbox.overview

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import optional.inbox.InboxMessageViewData
import skeleton.lib.R

class InboxOverviewAdapter(
    val onEntryClick: (clicked: InboxMessageViewData) -> Unit,
    val onEntryBound: (bound: InboxMessageViewData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    var messages: List<InboxMessageViewData> = listOf()

    override fun getItemCount(): Int = messages.size

    override fun getItemId(position: Int) = messages[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageHolder = holder as MessageViewHolder
        val message = this.messages[position]

        onEntryBound(message)
        messageHolder.message = message

        messageHolder.view.findViewById<TextView>(R.id.inbox_message_sender).text = message.sender

        val titleField = messageHolder.view.findViewById<TextView>(R.id.inbox_message_title)
        val isRead = message.isRead

        // The typeface is saved once per holder, before any bolding. A recycled holder's title may
        // still be bold from an unread message, and restoring this saved value undoes that.
        if (messageHolder.originalTitleTypeface == null) {
            messageHolder.originalTitleTypeface = titleField.typeface
        }

        if (isRead) {
            titleField.typeface = messageHolder.originalTitleTypeface
        } else {
            // Bold is derived from the title's current typeface, not the saved one; the read
            // branch above resets that typeface.
            titleField.setTypeface(titleField.typeface, Typeface.BOLD)
        }

        titleField.text = message.title

        messageHolder.view.findViewById<TextView>(R.id.inbox_message_summary).text = message.summary

        messageHolder.view.findViewById<TextView>(R.id.inbox_message_date).text = message.dateStr

        // The listener is replaced on every bind, so a recycled row opens the message it now shows
        // rather than the one it showed before.
        messageHolder.view.setOnClickListener {
            onEntryClick(message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.inbox_overview_message, parent, false)
        return MessageViewHolder(view)
    }

    inner class MessageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var message: InboxMessageViewData? = null
        var originalTitleTypeface: Typeface? = null
    }
}
