/*
 * Contract holding login state and the current user, with listeners told when either changes.
 */
package skeleton.user

interface SessionDataLogic {

    interface Listener {
        fun onLoginStateChanged(loggedIn: Boolean)
        fun onUserChanged(user: UserInfo?)
    }

    var isLoggedIn: Boolean

    var user: UserInfo?

    fun add(listener: Listener)
    fun remove(listener: Listener)
}
