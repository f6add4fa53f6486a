package optional.inbox.detail

import skeleton.di.HandlerRegistry
import optional.inbox.Inbox
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic

@HandlerRegistry(Inbox::class)
class InboxDetailLogic(
    val userUpdates: optional.inbox.InboxUserUpdates,
    val contentLogic: ContentLogic,
    private val backStackLogic: BackStackLogic) : Inbox.Listener {

    /**
     * This is the message shown by InboxDetailFragment, or null when none is shown.
     */
    var message: optional.inbox.InboxMessage? = null

    override fun onMessagesLoaded(messages: List<optional.inbox.InboxMessage>) {

    }

    /**
     * When a message with the same id as the shown one is removed, the detail screen is popped.
     * Other messages are ignored.
     */
    override fun onMessageRemoved(message: optional.inbox.InboxMessage) {
        if (message.id != this.message?.id){
            return
        }
        backStackLogic.pop(BackStackLogic.Mode.AND_NOTIFY)
    }

    override fun onError(error: Inbox.InboxError) {

    }
}
