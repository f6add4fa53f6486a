/*
 * Holds one inbox message prepared for display: its fields, a preformatted date label, and the
 * source message as model.
 */
package optional.inbox

import java.io.Serializable

data class InboxMessageViewData(
    val id: String,
    val sender: String,
    val title: String,
    val summary: String,
    val body: String,
    val dateStr: String,
    val isRead: Boolean,
    val image: InboxMessageImage?,
    val button: InboxMessageButton?,
    val model: InboxMessage
) : Serializable
