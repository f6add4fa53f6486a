package optional.tracking

import skeleton.util.Functors

/**
 * Signals that tracking has been enabled.
 *
 * @see OptTracking.Listener.onTrackingEnabled
 */
object TrackingEnabledNotifier : Functors.Functor<OptTracking.Listener> {
    override fun accept(listener: OptTracking.Listener) {
        // Stateless singleton that forwards onTrackingEnabled to each listener it is applied to.
        listener.onTrackingEnabled()
    }
}
