package skeleton.navigation

import common.navigation.NavigationViewItem

interface NavigationLevel {

    /**
     * Receives the full converted entry list on every rebuild of NavigationLogic.
     */
    fun setItems(items: List<NavigationViewItem>)

    fun clear()
}
