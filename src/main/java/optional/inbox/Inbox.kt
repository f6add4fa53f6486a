package optional.inbox

import extension.navigation.NavigationBadges
import extension.ui.ExtBadgeLogic
import skeleton.log.Log
import skeleton.util.ListenerContainer
import skeleton.util.Listeners

class Inbox(private val navigationBadges: NavigationBadges, private val badgeLogic: ExtBadgeLogic) :
    ListenerContainer<Inbox.Listener> {

    override val listeners: Listeners<Listener> = Listeners(Inbox::class.java)

    /**
     * Plain mutable state with no synchronization; listeners are not notified when it changes.
     */
    var messages: List<InboxMessage> = emptyList()
    var isLoading = false
    var error: InboxError? = null

    fun updateMessageCount(messageCount: Int) {
        Log.debug("Notifying inbox message count: $messageCount")

        // The badge is keyed by the inbox overview URL. Listeners are called right after the
        // write with the badges map, and "inbox" matches the toolbar badge's bridge key.
        navigationBadges.badges["app://inbox/overview"] = messageCount
        navigationBadges.listeners.forEach { it.onBadgesChanged(navigationBadges.badges) }
        badgeLogic.updateCount("inbox", messageCount)
    }

    interface Listener {
        fun onMessageRemoved(message: InboxMessage)
        fun onError(error: InboxError)
        fun onMessagesLoaded(messages: List<InboxMessage>)
    }

    interface InboxError {
        fun isError(): Boolean
    }
}
