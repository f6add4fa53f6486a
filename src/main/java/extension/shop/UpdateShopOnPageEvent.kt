package extension.shop

import skeleton.di.HandlerRegistry
import skeleton.main.ContentLogic
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.shop.ShopTitle

/**
 * Shows the shop's progress while a page loads; when it has loaded, ShopLogic learns its URL and
 * ShopTitle its title. URLs the web view navigates to (links, redirects) go through ContentLogic.
 */
@HandlerRegistry(ShopEvents::class)
class UpdateShopOnPageEvent(
    private val shopLogic: ShopLogic,
    private val shopProgress: ShopProgress,
    private val shopTitle: ShopTitle,
    private val contentLogic: ContentLogic
) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        when (event) {
            ShopEvents.PageEvent.MAY_HAVE_STARTED, ShopEvents.PageEvent.STARTED -> shopProgress.show()
            ShopEvents.PageEvent.FINISHED, ShopEvents.PageEvent.FINISHED_WITH_ERROR, ShopEvents.PageEvent.MAY_HAVE_FINISHED -> {
                shopProgress.hide()
                shopLogic.updateLoadedUrl()
                (shopLogic.presentation as? ExtShopFragment)?.webView?.let { shopTitle.setTitle(it.title) }
            }
            ShopEvents.PageEvent.FORWARD, ShopEvents.PageEvent.REDIRECT -> contentLogic.handleUrl(url)
        }
    }
}
