package extra.navigation

import skeleton.navigation.NavigationLogic
import skeleton.util.Listeners

/** The third navigation (account) whose selections NavigationSelection collects with the other two. */
class ExtraNavigationLogic {

    val listeners = Listeners<NavigationLogic.Listener>(ExtraNavigationLogic::class.java)

    fun add(listener: NavigationLogic.Listener) {
        listeners.add(listener)
    }

    fun remove(listener: NavigationLogic.Listener) {
        listeners.remove(listener)
    }
}
