package extension.ui

import extension.shop.ExtShopFragment
import skeleton.di.HandlerRegistry
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.ui.ErrorLogic

/**
 * A shop page that fails to load shows the connection error and a loaded page hides it; retry
 * loads the failed page again in the shop.
 */
@HandlerRegistry(ShopEvents::class, ErrorLogic::class)
class ShowErrorOnFailedPageLoad(
    private val errorLogic: ErrorLogic,
    private val shopLogic: ShopLogic
) : ShopEvents.PageEventListener, ErrorLogic.Listener {

    private var failedUrl: String? = null

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        when (event) {
            ShopEvents.PageEvent.FINISHED_WITH_ERROR -> {
                failedUrl = url
                errorLogic.showError(ErrorLogic.ErrorType.CONNECTION)
            }
            ShopEvents.PageEvent.FINISHED -> errorLogic.hideError()
            else -> Unit
        }
    }

    override fun onRetry() {
        errorLogic.hideError()
        failedUrl?.let { (shopLogic.presentation as? ExtShopFragment)?.loadUrl(it) }
    }

    override fun onShow() = Unit

    override fun onHide() = Unit
}
