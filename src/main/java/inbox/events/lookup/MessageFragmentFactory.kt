package inbox.events.lookup

import androidx.fragment.app.Fragment
import main.Main
import optional.inbox.Inbox
import optional.inbox.InboxMessage
import optional.inbox.InboxMessageViewDataGenerator
import optional.inbox.detail.InboxDetailFragment
import skeleton.log.Log
import skeleton.main.BackStackLogic

/**
 * The detail of a message the inbox does not hold yet (a link handled before the first fetch): it
 * waits for the next load and pushes the message's detail once the message is known.
 */
class MessageFragmentFactory(private val messageId: String) : Inbox.Listener {

    private val inbox: Inbox = Main.get(Inbox::class.java)

    /** Nothing to push now; the detail follows the next load. */
    fun create(): Fragment? {
        inbox.add(this)
        return null
    }

    override fun onMessagesLoaded(messages: List<InboxMessage>) {
        inbox.remove(this)
        val message = messages.find { it.id == messageId }
            ?: return Log.warn("message %s is not in the inbox - not shown", messageId)
        val viewData = Main.get(InboxMessageViewDataGenerator::class.java).toViewData(message)
        Main.get(BackStackLogic::class.java).push(InboxDetailFragment.newInstance(viewData))
    }

    override fun onError(error: Inbox.InboxError) = inbox.remove(this)

    override fun onMessageRemoved(message: InboxMessage) {}
}
