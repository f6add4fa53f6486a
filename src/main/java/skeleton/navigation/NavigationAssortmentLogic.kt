/*
 * Assortment navigation that never intercepts back presses and tracks the header type reported by
 * NavigationHeaderUpdater. The remembered type is pushed into the root level both when the type
 * changes and whenever a root level is set. This ordering means a root level installed after the
 * type arrived still receives it. A rebuild runs only when the root level instance actually
 * changes.
 */
package skeleton.navigation

import skeleton.di.HandlerRegistry
import extension.navigation.NavigationBadges
import skeleton.main.BackLogic
import skeleton.util.Listeners

@HandlerRegistry(BackLogic::class, NavigationHeaderUpdater::class, NavigationBadges::class)
class NavigationAssortmentLogic(
        viewDataConverter: NavigationViewDataConverter
) : NavigationLogic<AssortmentNavigationLevel>(viewDataConverter), BackLogic.Handler, NavigationHeaderUpdater.Listener {

    override val navigationType: NavigationType get() = NavigationType.ASSORTMENT

    override val listeners: Listeners<NavigationLogic.Listener> = Listeners(NavigationAssortmentLogic::class.java)

    override fun consumesBack(): Boolean {
        // never consumes
        return false
    }

    override fun onBackPressed() {
        // back does not do anything
    }

    fun setRootLevel(rootLevel: AssortmentNavigationLevel) {
        // Identity check: passing the same instance again skips rebuild but still syncs the header
        // type.
        if (this.rootLevel !== rootLevel) {
            this.rootLevel = rootLevel
            rebuild()
        }
        // synchronize header type with the new root level
        headerType?.let {
            this.rootLevel?.setHeaderType(it)
        }
    }

    fun add(listener: NavigationLogic.Listener) {
        listeners.add(listener)
    }

    fun remove(listener: NavigationLogic.Listener) {
        listeners.remove(listener)
    }

    /**
     * Stays null until the first onHeaderTypeChanged, so setRootLevel applies no header type
     * before then.
     */
    var headerType: NavigationHeaderType? = null

    override fun onHeaderTypeChanged(type: NavigationHeaderType) {
        headerType = type
        rootLevel?.setHeaderType(type)
    }
}
