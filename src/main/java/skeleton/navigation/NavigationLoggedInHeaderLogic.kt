/*
 * Shows a welcome text in the logged-in navigation header and holds listeners for logout. User
 * changes call showWelcome, which sends the text to presentation. With user info it is a greeting
 * formatted with first and last name; with null info it is the logged-out greeting.
 */
package skeleton.navigation

import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Functors.Functor
import skeleton.util.Listeners

@HandlerRegistry(SessionDataLogic::class)
class NavigationLoggedInHeaderLogic(
    private val resourceData: ResourceData,
    val sessionDataLogic: SessionDataLogic
) : SessionDataLogic.Listener {

    /**
     * Nothing is shown while this is null. A presentation attached later only gets text on the
     * next user change or a direct showWelcome call.
     */
    var presentation: Presentation? = null

    val listeners = Listeners<Listener>(NavigationLoggedInHeaderLogic::class.java)

    /**
     * The welcome text is refreshed only from user changes, not from login state.
     */
    override fun onLoginStateChanged(loggedIn: Boolean) {
    }

    override fun onUserChanged(info: UserInfo?) {
        showWelcome(info)
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    // region Implementation

    fun showWelcome(info: UserInfo?) {
        presentation?.apply {
            if (info != null) {
                showText(
                    text = resourceData.getFormattedString(
                        R.string.session_logged_in_welcome,
                        info.firstName,
                        info.lastName
                    )
                )
            } else {
                showText(text = resourceData.getString(R.string.session_logged_out_welcome))
            }
        }
    }

    object LogoutClickFunctor : Functor<Any> {

        override fun accept(listener: Any) {
            (listener as Listener).onLogout()
        }
    }

    interface Listener {

        fun onLogout()
    }

    interface Presentation {

        fun showText(text: String)
    }

    // endregion
}
