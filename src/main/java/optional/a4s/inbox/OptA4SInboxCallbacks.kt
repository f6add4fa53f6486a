package optional.a4s.inbox

import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.Inbox
import com.ad4screen.sdk.Message
import skeleton.log.Log

/** Publishes the fetched messages; archived ones are deleted and left out. */
class PublishMessagesCallback(private val owner: OptA4SInbox, private val sdkInbox: Inbox) : (MutableList<Message>) -> Unit {
    override fun invoke(messages: MutableList<Message>) = owner.publishMessages(sdkInbox, messages.filter { !it.isArchived })
}

/** Collects each retrieved message, then runs [onEach]. */
class RetrievedMessageCallback(private val list: MutableList<Message>, private val onEach: () -> Unit) : A4S.Callback<Message> {

    override fun onResult(result: Message) {
        list.add(result)
        onEach()
    }

    /** Counted too, so the messages retrieved are still published. */
    override fun onError(code: Int, message: String?) {
        Log.e(null, "inbox message not retrieved (%s): %s", code, message)
        onEach()
    }
}
