package optional.inbox

import skeleton.util.Functors

/** Tells an inbox listener that the message was removed. */
class MessageRemovedNotifier(private val message: InboxMessage) : Functors.Functor<Inbox.Listener> {
    override fun accept(listener: Inbox.Listener) = listener.onMessageRemoved(message)
}

class MessagesFetchedNotifier(private val messages: List<InboxMessage>) : Functors.Functor<Inbox.Listener> {
    override fun accept(listener: Inbox.Listener) = listener.onMessagesLoaded(messages)
}

class InboxErrorNotifier(private val error: Inbox.InboxError) : Functors.Functor<Inbox.Listener> {
    override fun accept(listener: Inbox.Listener) = listener.onError(error)
}

/** A message's row shown in the overview: it has been seen. */
class MessageBound(private val message: InboxMessage) : Functors.Functor<InboxUserUpdates.Listener> {
    override fun accept(listener: InboxUserUpdates.Listener) = listener.onMessageDisplayed(message)
}

/** A message's row tapped in the overview: it has been opened. */
class MessageOpened(private val message: InboxMessage) : Functors.Functor<InboxUserUpdates.Listener> {
    override fun accept(listener: InboxUserUpdates.Listener) = listener.onMessageOpened(message)
}

/** Newest first. */
class InboxMessageDateComparator : Comparator<InboxMessage> {
    override fun compare(lhs: InboxMessage, rhs: InboxMessage) = rhs.date.compareTo(lhs.date)
}
