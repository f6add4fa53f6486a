/*
 * Keeps the login flag and user for the legacy navigation header and renders them into whichever
 * Presentation is attached. Each session callback replaces one of the two values, keeps the other,
 * and refreshes. With no presentation attached the refresh does nothing, but the state stays for
 * the next attach. Listeners receive header and logout clicks fired from outside.
 */
package skeleton.navigation

import skeleton.config.AppConfig
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

@HandlerRegistry(SessionDataLogic::class)
class LegacyNavigationHeaderLogic(
        val resourceData: ResourceData,
        val appConfig: AppConfig
) : SessionDataLogic.Listener {

    interface Presentation {
        fun setHeaderText(text: String)
        fun setLogoutVisible(visible: Boolean)
    }

    interface Listener {
        fun onHeaderClick()
        fun onLogoutClick()
    }

    var presentation: Presentation? = null
    var loggedIn: Boolean = false
    var userInfo: UserInfo? = null

    val listeners = Listeners<Listener>(LegacyNavigationHeaderLogic::class.java)

    override fun onLoginStateChanged(loggedIn: Boolean) = setUser(loggedIn, userInfo)

    override fun onUserChanged(user: UserInfo?) = setUser(loggedIn, user)

    fun setUser(loggedIn: Boolean, userInfo: UserInfo?) {
        this.loggedIn = loggedIn
        this.userInfo = userInfo
        refreshPresentation()
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun refreshPresentation() {
        // Logged in with a user gives the formatted first and last name; logged in with a null
        // user gives the welcome string; logged out gives the please-login string.
        presentation?.setHeaderText(if (loggedIn) {
            userInfo?.let { resourceData.getFormattedString(R.string.session_logged_in, it.firstName, it.lastName) }
                    ?: resourceData.getString(R.string.session_logged_out_welcome)
        } else {
            resourceData.getString(R.string.session_please_login_legacy)
        })
        // The logout button shows only when the config key is set and the user is logged in.
        presentation?.setLogoutVisible(appConfig.isSet("navigation.legacy.logout_button") && loggedIn)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

}
