/*
 * Holds listeners for the logged-out navigation header. LoginClickFunctor, passed to
 * listeners.forEach, calls onLogin on each listener.
 */
package skeleton.navigation

import skeleton.util.Functors.Functor
import skeleton.util.Listeners

class NavigationLoggedOutHeaderLogic {

    val listeners = Listeners<Listener>(NavigationLoggedOutHeaderLogic::class.java)

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    // region Inner Types

    object LoginClickFunctor : Functor<Any> {

        /**
         * The cast throws if a registered element isn't a Listener.
         */
        override fun accept(listener: Any) {
            (listener as Listener).onLogin()
        }
    }

    interface Listener {

        fun onLogin()
    }

    // endregion
}
