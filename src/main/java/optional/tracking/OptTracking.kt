package optional.tracking

import skeleton.di.HandlerRegistry
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

/**
 * Gathers and distributes optional tracking events to interested listeners throughout the application.
 * A user that arrives in the session is tracked as USER_INFO.
 */
@HandlerRegistry(SessionDataLogic::class)
class OptTracking : SessionDataLogic.Listener {

    /**
     * Listener interface for tracking events.
     */
    interface Listener {
        /**
         * It is called whenever an interesting event occurs.
         *
         * @param event the [Event] to track
         */
        fun onEvent(event: Event)

        /**
         * Called when an install referrer event occurs.
         *
         * @param installReferrer the install referrer received from Google Play
         */
        fun onReferrerReceived(installReferrer: String)

        /**
         * Called when tracking is enabled.
         */
        fun onTrackingEnabled()

        /**
         * Called when tracking is disabled.
         */
        fun onTrackingDisabled()

        /**
         * Called when the state of the tracking services has been determined.
         */
        fun onServicesStateDetermined()
    }

    /**
     * Holds the registered listeners.
     */
    val listeners = Listeners<Listener>(OptTracking::class.java)

    /**
     * A meaningful event to track.
     */
    interface Event {
        // The id should be one of the constants below. data is free-form and never null.
        val id: String

        val data: Any

        companion object {
            const val RECOMMENDATION = "RECOMMENDATION"

            const val SEARCH = "SEARCH"

            const val SHARED = "SHARED"

            const val RATING_CHOICE = "RATING_CHOICE"

            const val RATED = "RATED"

            const val SHARING = "SHARING"

            const val APP_BAR = "APP_BAR"

            const val INBOX = "INBOX"

            const val DEEP_LINK = "DEEP_LINK"

            const val SEARCH_BUTTON_CLICK = "SEARCH_BUTTON_CLICK"

            const val SEARCH_BOX_CLICK = "SEARCH_BOX_CLICK"

            const val WELCOME = "WELCOME"

            const val LOGO_TAP = "LOGO_TAP"

            const val NAVIGATION_LEAF = "NAVIGATION_LEAF"

            const val VIEW = "VIEW"

            const val VIEW_FAILED = "VIEW_FAILED"

            const val ADD_TO_CART = "ADD_TO_CART"

            const val START_CHECKOUT = "START_CHECKOUT"

            const val PURCHASE_COMPLETED = "PURCHASE_COMPLETED"

            const val SHORTCUT = "SHORTCUT"

            const val VOICE_SEARCH = "VOICE_SEARCH"

            const val PRE_PUSH = "PRE_PUSH"

            const val USER_INFO = "USER_INFO"
        }
    }

    /**
     * A tracked event.
     *
     * @property eventId the event ID
     * @property eventData the event data
     */
    class TrackedEvent internal constructor(
        val eventId: String,
        val eventData: Any
    ) : Event {

        override val id: String
            get() = eventId

        override val data: Any
            get() = eventData

    }

    /**
     * Tracks an [Event].
     */
    fun track(id: String, data: Any) {
        // One instance is shared by every listener, so listeners must not rely on getting separate
        // copies.
        val trackedEvent: TrackedEvent = TrackedEvent(id, data)
        listeners.forEach { it.onEvent(trackedEvent) }
    }

    override fun onLoginStateChanged(loggedIn: Boolean) = Unit

    override fun onUserChanged(user: UserInfo?) {
        if (user != null) track(Event.USER_INFO, user)
    }

    /**
     * Adds a listener for [Event].
     */
    fun add(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Removes a listener.
     */
    fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
