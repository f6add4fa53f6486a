package extension.ui

import androidx.fragment.app.Fragment
import extension.shop.ExtShopFragment
import skeleton.di.HandlerRegistry
import skeleton.main.FragmentLifeCycle
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.ui.ErrorLogic

/**
 * A shop page that fails to load shows the connection error and a loaded page hides it; retry
 * loads the failed page again in the shop. The error belongs to the failed page: it hides while
 * another screen is shown and shows again when that page is back.
 */
@HandlerRegistry(ShopEvents::class, ErrorLogic::class, FragmentLifeCycle::class)
class ShowErrorOnFailedPageLoad(
    private val errorLogic: ErrorLogic,
    private val shopLogic: ShopLogic
) : ShopEvents.PageEventListener, ErrorLogic.Listener, FragmentLifeCycle.Listener {

    private var failedUrl: String? = null
    private var failedPage: ShopLogic.Presentation? = null

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        when (event) {
            ShopEvents.PageEvent.FINISHED_WITH_ERROR -> {
                failedUrl = url
                failedPage = shopLogic.presentation
                errorLogic.showError(ErrorLogic.ErrorType.CONNECTION)
            }
            ShopEvents.PageEvent.FINISHED -> {
                if (shopLogic.presentation === failedPage) failedPage = null
                errorLogic.hideError()
            }
            else -> Unit
        }
    }

    override fun onEvent(fragment: Fragment, event: FragmentLifeCycle.Event) {
        if (fragment !== failedPage) return
        when (event) {
            FragmentLifeCycle.Event.ON_RESUME -> errorLogic.showError(ErrorLogic.ErrorType.CONNECTION)
            FragmentLifeCycle.Event.ON_PAUSE -> errorLogic.hideError()
        }
    }

    override fun onRetry() {
        errorLogic.hideError()
        failedUrl?.let { (shopLogic.presentation as? ExtShopFragment)?.loadUrl(it) }
    }

    override fun onShow() = Unit

    override fun onHide() = Unit
}
