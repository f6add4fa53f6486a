/*
 * Collects selections from the navigation logics it listens to and passes each one unchanged to
 * its own listeners. Every onSelected call builds a SelectionFunctor that holds the entry, the
 * root flag and the navigation type. listeners.forEach then applies it to each registered
 * listener.
 */
package skeleton.navigation

import extra.navigation.ExtraNavigationLogic

import skeleton.di.HandlerRegistry

import skeleton.util.Functors.Functor
import skeleton.util.Listeners

@HandlerRegistry(NavigationAssortmentLogic::class, NavigationServiceLogic::class, ExtraNavigationLogic::class)
class NavigationSelection : NavigationLogic.Listener {

  private val listeners = Listeners<Listener>(NavigationSelection::class.java)

  fun add(listener: Listener) {
    listeners.add(listener)
  }

  fun remove(listener: Listener) {
    listeners.remove(listener)
  }

  override fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType) {
    listeners.forEach(SelectionFunctor(navigationEntry, isRootEntry, navigationType))
  }

  // region Inner Types

  private class SelectionFunctor(
    private val navigationEntry: NavigationEntry,
    private val isRootEntry: Boolean,
    private val navigationType: NavigationType
  ) : Functor<Any> {

    /**
     * The cast throws if an element registered in listeners isn't a Listener.
     */
    override fun accept(listener: Any) {
      (listener as Listener).onSelected(navigationEntry, isRootEntry, navigationType)
    }
  }

  interface Listener {

    fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType)
  }

  // endregion
}
