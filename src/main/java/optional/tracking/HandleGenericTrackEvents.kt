package optional.tracking

import skeleton.Priority
import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.main.Event
import java.util.Locale

/**
 * Tracks the app's track://<category>/<action> links: the category, upper-cased, is the event id
 * (for instance track://app_bar/inbox gives APP_BAR with the data "inbox"). LATE, so the
 * e-commerce links of HandleComplexTrackEvents are taken before.
 */
@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.LATE)
class HandleGenericTrackEvents(private val tracking: OptTracking) : ContentLogic.Dispatch {

    override fun dispatch(event: Event<*>) {
        event.whenPrefix("track://").consume().apply {
            tracking.track(it.substringBefore('/').uppercase(Locale.ENGLISH), it.substringAfter('/', ""))
        }
    }
}
