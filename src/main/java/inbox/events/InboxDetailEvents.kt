package inbox.events

import optional.inbox.InboxMessage
import optional.inbox.InboxUserUpdates
import skeleton.util.Functors

/** The message shown in its detail screen: it has been read. */
class MessageReadEvent(private val message: InboxMessage) : Functors.Functor<InboxUserUpdates.Listener> {
    override fun accept(listener: InboxUserUpdates.Listener) = listener.onMessageRead(message)
}

/** The message deleted from its detail screen. */
class MessageDeletedEvent(private val message: InboxMessage) : Functors.Functor<InboxUserUpdates.Listener> {
    override fun accept(listener: InboxUserUpdates.Listener) = listener.onMessageRemoved(message)
}

/** The message's button (or image) tapped in its detail screen. */
class MessageTappedEvent(private val message: InboxMessage) : Functors.Functor<InboxUserUpdates.Listener> {
    override fun accept(listener: InboxUserUpdates.Listener) = listener.onMessageButtonTapped(message)
}
