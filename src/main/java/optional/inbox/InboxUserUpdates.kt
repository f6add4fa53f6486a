/*
 * Broadcasts user-driven inbox actions to registered listeners. Only the fetch action is sent from
 * here, through onUserFetchMessages. Listener also declares callbacks for reads, opens, removals,
 * button taps and displays.
 */
package optional.inbox

import skeleton.util.ListenerContainer
import skeleton.util.Listeners

class InboxUserUpdates : ListenerContainer<InboxUserUpdates.Listener> {
    override val listeners: Listeners<Listener> = Listeners(InboxUserUpdates::class.java)

    /**
     * Calls onMessagesFetched on every registered listener.
     */
    fun onUserFetchMessages() {
        listeners.forEach { it.onMessagesFetched() }
    }

    interface Listener {
        fun onMessageRead(message: InboxMessage)
        fun onMessageOpened(message: InboxMessage)
        fun onMessageRemoved(message: InboxMessage)
        fun onMessageButtonTapped(message: InboxMessage)
        fun onMessagesFetched()
        fun onMessageDisplayed(message: InboxMessage)
    }
}
