package extension.navigation

import skeleton.navigation.NavigationNodeViewData

/**
 * Contract for views that display one navigation node from its view data.
 */
interface NavigationNodeView {
    fun bind(viewData: NavigationNodeViewData)
}
