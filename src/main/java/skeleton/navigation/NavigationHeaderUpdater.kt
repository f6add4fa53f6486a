/*
 * Works out which navigation header to show and tells listeners when it changes. Login-state
 * changes and config changes both run updateHeaderType, and config changes reuse
 * sessionDataLogic's current login state. The type is legacy when the navigation version says so.
 * Otherwise it is a logged-in or logged-out type whose mode is read from a string resource.
 * Listeners are notified only when the new type is not equal to the one stored in
 * currentHeaderType.
 */
package skeleton.navigation

import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.lib.R
import skeleton.log.Log
import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Functors.Functor
import skeleton.util.Listeners

@HandlerRegistry(AppConfigProvider::class, SessionDataLogic::class)
class NavigationHeaderUpdater(
    resourceData: ResourceData,
    private val sessionDataLogic: SessionDataLogic,
    private val navigationVersion: NavigationVersion
) : SessionDataLogic.Listener, AppConfigProvider.Listener {

    private val listeners = Listeners<Listener>(NavigationAssortmentLogic::class.java)

    private val configTypes = NavigationHeaderConfigTypes(resourceData)

    /**
     * Null until the first update, so the first computed type is always dispatched.
     */
    private var currentHeaderType: NavigationHeaderType? = null

    override fun onConfigChanged(appConfig: AppConfig) {
        updateHeaderType(sessionDataLogic.isLoggedIn)
    }

    override fun onLoginStateChanged(loggedIn: Boolean) {
        updateHeaderType(loggedIn)
    }

    /**
     * User changes don't affect the header type, so they are ignored here.
     */
    override fun onUserChanged(info: UserInfo?) = Unit

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    private fun updateHeaderType(loggedIn: Boolean) {
        // Legacy navigation wins over login state. Example: logged in with the resource set to an
        // unknown value such as compact gives LoggedInHeaderType(LOGOUT_BUTTON) and an error log.
        val headerType = when {
            navigationVersion.isLegacyNavigation() -> NavigationHeaderType.Legacy
            loggedIn -> {
                val value = configTypes.resourceData.getString(R.string.navigation_header_logged_in_view_mode)
                val mode = when (value) {
                    "plain" -> NavigationHeaderLoggedInViewMode.PLAIN
                    "logout_button" -> NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON
                    else -> NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON.also {
                        Log.e(null, "Not supported mode: $value, defaulting to logout button")
                    }
                }
                NavigationHeaderType.LoggedInHeaderType(mode)
            }
            else -> {
                val value = configTypes.resourceData.getString(R.string.navigation_header_logged_out_view_mode)
                val mode = when (value) {
                    "plain" -> NavigationHeaderLoggedOutViewMode.PLAIN
                    "login_button" -> NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON
                    else -> NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON.also {
                        Log.e(null, "Not supported mode: $value, defaulting to login button")
                    }
                }
                NavigationHeaderType.LoggedOutHeaderType(mode)
            }
        }

        // Skips dispatch when nothing changed, so repeated config or login events don't notify
        // listeners again.
        if (currentHeaderType == headerType) return

        currentHeaderType = headerType
        listeners.forEach(HeaderTypeFunctor(headerType))
    }

    /**
     * Wraps the new type so that listeners.forEach can call onHeaderTypeChanged on each registered
     * listener.
     */
    private class HeaderTypeFunctor(private val headerType: NavigationHeaderType) : Functor<Any> {

        override fun accept(listener: Any) {
            (listener as Listener).onHeaderTypeChanged(headerType)
        }
    }

    interface Listener {

        fun onHeaderTypeChanged(headerType: NavigationHeaderType)
    }
}
