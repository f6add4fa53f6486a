/*
 * Holds navigation badge counts keyed by string, together with the listeners that receive badge
 * changes.
 */
package extension.navigation

import skeleton.util.ListenerContainer
import skeleton.util.Listeners

class NavigationBadges : ListenerContainer<NavigationBadges.Listener> {

    override val listeners = Listeners<Listener>(NavigationBadges::class.java)

    /**
     * This is a plain mutable map, and writing to it notifies no listener.
     */
    val badges = mutableMapOf<String, Int>()


    interface Listener {

        fun onBadgesChanged(badges: Map<String, Int>)

    }

}
