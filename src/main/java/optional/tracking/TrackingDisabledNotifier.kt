package optional.tracking

import skeleton.util.Functors

/**
 * Signals that tracking has been disabled.
 *
 * @see OptTracking.Listener.onTrackingDisabled
 */
object TrackingDisabledNotifier : Functors.Functor<OptTracking.Listener> {
    override fun accept(listener: OptTracking.Listener) {
        // Stateless singleton that forwards onTrackingDisabled to each listener it is applied to.
        listener.onTrackingDisabled()
    }
}
