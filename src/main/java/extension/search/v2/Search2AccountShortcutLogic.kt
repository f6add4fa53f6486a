/*
 * Keeps a mutable list of shortcut providers and decides whether the account shortcut shows: the
 * config flag must be set and the user logged in.
 */
package extension.search.v2

import skeleton.config.AppConfig
import skeleton.user.SessionDataLogic

class Search2AccountShortcutLogic(
        val appConfig: AppConfig, private val sessionDataLogic: SessionDataLogic
) {
    var providers: MutableList<Provider> = mutableListOf()

    val isShortcutEnabled: Boolean
        get() = appConfig.isFlagSet("search_v2_shortcut_myaccount") && sessionDataLogic.isLoggedIn

    /**
     * There is no duplicate check, so adding twice lists a provider twice and remove drops one
     * occurrence.
     */
    fun add(provider: Provider) {
        providers.add(provider)
    }

    fun remove(provider: Provider) {
        providers.remove(provider)
    }

    interface Provider {
        val shortcuts: List<Search2AccountShortcut>
    }
}
