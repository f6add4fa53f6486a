/*
 * Service variant of NavigationLogic. It reports the SERVICE type, keeps its own listener set that
 * add and remove edit, and exposes the loader that NavigationServiceFragment uses to fetch the
 * service navigation model.
 */
package skeleton.navigation

import extension.navigation.NavigationBadges
import extension.navigation.NavigationServiceLoader
import skeleton.di.HandlerRegistry
import skeleton.util.Listeners

@HandlerRegistry(NavigationBadges::class)
class NavigationServiceLogic(
    val loader: NavigationServiceLoader,
    navigationViewDataConverter: NavigationViewDataConverter
) : NavigationLogic<NavigationLevel>(navigationViewDataConverter) {

    override val navigationType: NavigationType get() = NavigationType.SERVICE

    override val listeners = Listeners<Listener>(NavigationServiceLogic::class.java)

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
