package extension.ui

import skeleton.di.HandlerRegistry
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.ui.ErrorLogic

/** A shop page that fails to load shows the connection error; a loaded page hides it; retry reloads. */
@HandlerRegistry(ShopEvents::class, ErrorLogic::class)
class ShowErrorOnFailedPageLoad(
    private val errorLogic: ErrorLogic,
    private val shopLogic: ShopLogic
) : ShopEvents.PageEventListener, ErrorLogic.Listener {

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        when (event) {
            ShopEvents.PageEvent.FINISHED_WITH_ERROR -> errorLogic.showError(ErrorLogic.ErrorType.CONNECTION)
            ShopEvents.PageEvent.FINISHED -> errorLogic.hideError()
            else -> Unit
        }
    }

    override fun onRetry() {
        errorLogic.hideError()
        shopLogic.reload()
    }

    override fun onShow() = Unit

    override fun onHide() = Unit
}
