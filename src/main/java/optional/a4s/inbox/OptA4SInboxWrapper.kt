package optional.a4s.inbox

import android.content.Context
import com.ad4screen.sdk.Inbox
import com.ad4screen.sdk.Message

/** The SDK's inbox with the messages last published from it. */
class OptA4SInboxWrapper(val context: Context, val inbox: Inbox, val messages: List<Message>) {

    fun findMessage(id: String): Message? = messages.find { it.id == id }
}
