package scheduling.task

import extension.shop.ShopScheduling

/** Hands a value the page set through the JS bridge to every bridge event listener when it runs. */
class ScheduledVariableUpdate(
    private val shopScheduling: ShopScheduling,
    private val url: String,
    private val key: String,
    private val value: String?
) : Runnable {

    override fun run() = shopScheduling.shopEvents.bridgeEventListeners.fire { it.onBridgeEvent(url, key, value) }
}
