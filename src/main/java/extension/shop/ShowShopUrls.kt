package extension.shop

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.di.HandlerRegistry
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopLogic

/**
 * Opens the shop's own pages (http(s) URLs on the host of the config's base URL) in a new
 * ExtShopFragment with the custom shop headers. The start page becomes the only fragment.
 * Runs after the handlers of particular shop URLs and before the one leaving the app.
 */
@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.LATE)
class ShowShopUrls(
    private val appConfig: AppConfig,
    private val backStackLogic: BackStackLogic,
    private val shopLogic: ShopLogic,
    private val customShopHeaders: CustomShopHeaders
) : ContentLogic.Dispatch {

    override fun dispatch(event: Event<*>) {
        event.whenType(String::class.java).filter { isShopUrl(it) }.consume().apply { show(it) }
    }

    private fun isShopUrl(url: String) = URLUtil.isNetworkUrl(url) && Uri.parse(url).host == Uri.parse(appConfig.baseUrl).host

    private fun show(url: String) {
        val headers = Bundle()
        val map = HashMap<String, String>()
        customShopHeaders.providers.forEach { CustomShopHeaders.applyHeaders(map, it) }
        map.forEach { (name, value) -> headers.putString(name, value) }
        val fragment = ExtShopFragment()
        fragment.arguments = Bundle().apply {
            putString("url", url)
            putBundle("headers", headers)
            // the page follows its redirects itself: a redirect handed on would leave the
            // redirecting page on the back stack, to redirect again on back
            putBoolean("followRedirect", true)
        }
        val isStartPage = shopLogic.isStartPage(url)
        if (isStartPage) backStackLogic.clear()
        backStackLogic.push(fragment)
        if (isStartPage) shopLogic.loadStartPage(url) else shopLogic.loadPage(url)
    }
}
