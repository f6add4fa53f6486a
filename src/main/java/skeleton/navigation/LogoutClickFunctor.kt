/*
 * A stateless functor whose accept calls onLogoutClick on the listener it is given.
 */
package skeleton.navigation

import skeleton.util.Functors

internal object LogoutClickFunctor : Functors.Functor<LegacyNavigationHeaderLogic.Listener> {
    override fun accept(value: LegacyNavigationHeaderLogic.Listener) {
        value.onLogoutClick()
    }
}
