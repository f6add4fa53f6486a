/*
 * Routes URL events that match configured account patterns to the account screen. Each matching
 * URL goes to the attached presentation if one exists; otherwise a new AccountServiceFragment is
 * pushed on the back stack. Every branch closes the search afterwards. The patterns are rebuilt
 * from "urls.account" on each config change.
 */
package extension.account

import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.util.RegExList

@HandlerRegistry(AppConfigProvider::class, ContentLogic::class)
class LoadAccountPageForAccountUrls(
    private val accountServiceLogic: AccountServiceLogic
) : AppConfigProvider.Listener,
    ContentLogic.Dispatch {

    private val accountUrls = RegExList()

    override fun onConfigChanged(appConfig: AppConfig) {
        // Clearing first makes each config change replace the old patterns rather than add to
        // them.
        accountUrls.patterns.clear()
        accountUrls.addPatterns(appConfig.getStringList("urls.account"))
    }

    override fun dispatch(event: Event<*>) {
        // Only events carrying a String are checked against the patterns.
        event.whenType(String::class.java)
            .filter { url -> accountUrls.matches(url) }
            .consume()
            .apply { url ->
                when (url) {
                    "app://openAccount/service" -> {
                        // The service action reads the configured account URL, but an existing
                        // screen only switches to the Service tab without loading it.
                        val accountUrl = accountServiceLogic.appConfig.getText("url.action_account")
                        val presentation = accountServiceLogic.presentation
                        if (presentation != null) {
                            presentation.showService()
                            accountServiceLogic.searchLogic.close()
                        } else {
                            val fragment = AccountServiceFragment()
                            fragment.accountUrl = accountUrl
                            // newInstance is not used here because it always starts on Account;
                            // ordinal 1 opens the Service tab.
                            fragment.initialDisplayModeOrdinal = AccountServiceFragment.DisplayMode.SERVICE.ordinal
                            accountServiceLogic.backStackLogic.push(fragment)
                            accountServiceLogic.searchLogic.close()
                        }
                    }
                    "app://openAccount" -> {
                        // The plain account action loads the configured account URL and switches
                        // an existing screen to the Account tab.
                        val accountUrl = accountServiceLogic.appConfig.getText("url.action_account")
                        val presentation = accountServiceLogic.presentation
                        if (presentation != null) {
                            presentation.openUrl(accountUrl)
                            accountServiceLogic.searchLogic.close()
                        } else {
                            accountServiceLogic.backStackLogic.push(AccountServiceFragment.newInstance(accountUrl))
                            accountServiceLogic.searchLogic.close()
                        }
                    }
                    else -> {
                        // For any other matching URL, the URL itself is loaded or becomes the new
                        // fragment's accountUrl.
                        val presentation = accountServiceLogic.presentation
                        if (presentation != null) {
                            presentation.openUrl(url)
                        } else {
                            accountServiceLogic.backStackLogic.push(AccountServiceFragment.newInstance(url))
                        }
                        accountServiceLogic.searchLogic.close()
                    }
                }
            }
    }
}
