/*
 * Holds a toolbar title, an optional presentation that shows plain or HTML text, and a listener
 * registry. The add and remove methods only forward to Listeners, which is created with this class
 * as its tag.
 */
package skeleton.navigation

import skeleton.util.Listeners

class ExtAssortmentNavigationToolbarLogic {

  var title: CharSequence? = null
  val listeners = Listeners<ExtAssortmentNavigationToolbarLogic.Listener>(this::class.java)
  var presentation: ExtAssortmentNavigationToolbarLogic.Presentation? = null

  fun add(listener: ExtAssortmentNavigationToolbarLogic.Listener) {
    listeners.add(listener)
  }

  fun remove(listener: ExtAssortmentNavigationToolbarLogic.Listener) {
    listeners.remove(listener)
  }

  interface Listener
  interface Presentation {
    fun setTitle(plainOrHtmlText: CharSequence)
  }
}
