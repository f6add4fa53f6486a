/*
 * Keeps the login flag and current user in memory and tells registered listeners when either
 * changes. Logging out notifies the state change first and then clears any set user, so listeners
 * also get onUserChanged(null).
 */
package extension.user

import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

class ExtSessionDataLogic : SessionDataLogic {
  override fun add(listener: SessionDataLogic.Listener) {
    listeners.add(listener)
  }

  override fun remove(listener: SessionDataLogic.Listener) {
    listeners.remove(listener)
  }
  
  override var isLoggedIn = false
    set(value) {
      if (field == value) return
      field = value

      listeners.forEach { listener -> listener.onLoginStateChanged(value) }
      if(!value) {
        user = null
      }
    }
  
  override var user: UserInfo? = null
    set(value) {
      if (field == value) return
      // A user with a null or blank first or last name is stored as null. The equality check runs
      // before this step, so setting such a user while the field is already null still notifies
      // listeners with null.
      field = when {
        value?.firstName.isNullOrBlank() || value?.lastName.isNullOrBlank() -> null
        else -> value
      }
  
      val current = field
      listeners.forEach({ listener -> listener.onUserChanged(current) })
    }
  
  private val listeners = Listeners<SessionDataLogic.Listener>(SessionDataLogic::class.java)
}
