/*
 * Holds one inbox message as a Serializable value; image and button may be null.
 */
package optional.inbox

import java.io.Serializable
import java.util.Date

data class InboxMessage(
    val id: String,
    val sender: String,
    val title: String,
    val summary: String,
    val body: String,
    val date: Date,
    val isRead: Boolean,
    val image: InboxMessageImage?,
    val button: InboxMessageButton?
) : Serializable {
    /**
     * Leaves out sender, summary, body and image, marking the gap with (...).
     */
    override fun toString(): String {
        return "InboxMessage(" +
                "id='$id', " +
                "title='$title', " +
                "date=$date, " +
                "isRead=$isRead, " +
                "button=$button, " +
                "(...)" +
                ")"
    }
}
