package optional.tracking

import skeleton.util.Functors

/**
 * Signals that the state of the tracking services has been determined.
 *
 * @see OptTracking.Listener.onServicesStateDetermined
 */
object ServicesStateNotifier : Functors.Functor<OptTracking.Listener> {
    override fun accept(listener: OptTracking.Listener) {
        // Stateless singleton that forwards onServicesStateDetermined to each listener it is
        // applied to.
        listener.onServicesStateDetermined()
    }
}
