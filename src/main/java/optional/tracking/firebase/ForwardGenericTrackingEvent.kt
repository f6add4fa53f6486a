package optional.tracking.firebase

import skeleton.di.HandlerRegistry
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.util.Strings

/**
 * FIRST priority lets tracking links reach this dispatcher before the others.
 */
@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.FIRST)
class ForwardGenericTrackingEvent(
    private val appConfig: AppConfig,
    private val firebaseTracking: FirebaseTracking
) : ContentLogic.Dispatch {

    override fun dispatch(event: Event<*>) {
        // track:// links (the prefix every tracking producer emits) with a configured firebase
        // event id are logged as that event; they are left to the other dispatchers
        event.whenPrefix("track://")
            .filter { Strings.isNotEmpty(appConfig.getRawValue("tracking.firebase.$it")) }
            .apply {
                // Read again inside the match. A null id or disabled analytics drops the event
                // without logging.
                val id = appConfig.getRawValue("tracking.firebase.$it")
                if (id != null && firebaseTracking.isAnalyticsEnabled) {
                    firebaseTracking.firebaseAnalytics.logEvent(id, null)
                }

            }
    }

}
