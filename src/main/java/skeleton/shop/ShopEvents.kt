/*
 * Keeps separate listener registries for shop page events and bridge events, and the add and
 * remove overloads pick the registry by listener type. Only page events are dispatched here:
 * dispatchPageEvent passes the url and event to every registered page listener.
 */
package skeleton.shop

import skeleton.util.Listeners

class ShopEvents {
    enum class PageEvent {
        FINISHED, FINISHED_WITH_ERROR, FORWARD, MAY_HAVE_FINISHED, MAY_HAVE_STARTED, REDIRECT, STARTED
    }

    interface BridgeEventListener {
        fun onBridgeEvent(url: String, key: String, value: String?)
    }

    val pageEventListeners = Listeners<PageEventListener>(ShopEvents::class.java)

    val bridgeEventListeners = Listeners<BridgeEventListener>(ShopEvents::class.java)


    fun dispatchPageEvent(
        url: String,
        event: PageEvent
    ) {
        pageEventListeners.forEach { entry -> entry.onPageEvent(url, event) }
    }

    fun add(listener: PageEventListener) {
        pageEventListeners.add(listener)
    }

    fun add(listener: BridgeEventListener) {
        bridgeEventListeners.add(listener)
    }

    fun remove(listener: PageEventListener) {
        pageEventListeners.remove(listener)
    }

    fun remove(listener: BridgeEventListener) {
        bridgeEventListeners.remove(listener)
    }

    interface PageEventListener{fun onPageEvent(url: String, event: PageEvent)}
}
