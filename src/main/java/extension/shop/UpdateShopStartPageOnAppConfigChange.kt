/*
 * Reacts to config changes and to the main activity lifecycle. Each config change sets the shop's
 * start page patterns and URL. On resume, and after a config change while resumed, it loads any
 * deferred start page from StartPageLogic through ContentLogic. The resumed flag, set on resume
 * and cleared on pause, links the two callbacks.
 */
package extension.shop

import java.util.Objects
import java.util.regex.Pattern
import main.MainActivity
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.MainLifeCycle
import skeleton.shop.ShopLogic
import skeleton.shop.StartPageLogic
import skeleton.system.Scheduling
import skeleton.util.RegExList
import skeleton.util.Strings

@HandlerRegistry(AppConfigProvider::class, MainLifeCycle::class)
open class UpdateShopStartPageOnAppConfigChange(
        val shopLogic: ShopLogic,
        val scheduling: Scheduling,
        val startPageLogic: StartPageLogic,
        val contentLogic: ContentLogic,
        val appConfig: AppConfig
) : AppConfigProvider.Listener, MainLifeCycle.Listener {

    private var resumed = false
    private var deferredPageLoaded = false

    override fun onConfigChanged(appConfig: AppConfig) {
        val startPageUrl: String = appConfig.getText("shop.start_page")

        val patterns = RegExList()
        patterns.addPatterns(appConfig.getStringList("urls.start_page"))

        // With no configured patterns, one that matches the start URL exactly, with an optional
        // trailing slash, is used. For example, shop/home becomes ^\Qshop/home\E\/?$, which
        // matches both shop/home and shop/home/.
        if (patterns.patterns.isEmpty()) {
            patterns.add("^" + Pattern.quote(startPageUrl) + "\\/?$")
        }

        shopLogic.startPageUrls = patterns

        // An empty or null start_page keeps the current start URL, although the patterns above
        // have already been replaced.
        if (!Strings.isEmptyOrNull(startPageUrl)) {
            Log.info("use %s", startPageUrl)
            if (!Objects.equals(shopLogic.startPageUrl, startPageUrl)) {
                shopLogic.startPageUrl = startPageUrl
            }
        }

        // Posted to the main thread, so the resumed check and the load run there after this
        // callback returns.
        scheduling.postOnMainThread(Runnable {
            if (resumed) {
                loadDeferredPage()
            }
        })
    }

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        if (event == MainLifeCycle.Event.ON_RESUME) {
            resumed = true
        }
        if (event == MainLifeCycle.Event.ON_PAUSE) {
            resumed = false
        }

        if (event == MainLifeCycle.Event.ON_RESUME) {
            deferredPageLoaded = false

            // While the config blocks the start, resuming does not load the deferred page.
            if (appConfig.isStartBlocked) {
                /* do nothing */
            } else {
                loadDeferredPage()
            }
        }
    }

    fun loadDeferredPage() {
        startPageLogic.getStartPageUrl()?.apply {
            // clear removes both storage keys before handleUrl, so the next getStartPageUrl
            // returns null and the page does not load again on a later resume or config change.
            deferredPageLoaded = true
            startPageLogic.clear()
            Log.info("loading deferred start page %s", this)
            contentLogic.handleUrl(this)
        }
    }
}
