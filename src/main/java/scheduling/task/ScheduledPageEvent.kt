package scheduling.task

import extension.shop.ShopScheduling
import skeleton.shop.ShopEvents

/** Hands a page event of the shop view to the ShopEvents listeners when it runs. */
class ScheduledPageEvent(
    private val shopScheduling: ShopScheduling,
    private val url: String,
    private val event: ShopEvents.PageEvent
) : Runnable {

    override fun run() = shopScheduling.shopEvents.dispatchPageEvent(url, event)
}
