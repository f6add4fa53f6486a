package com.ralnenix.blossom.adjust

import optional.tracking.adjust.AdjustTracking
import skeleton.di.HandlerRegistry
import skeleton.shop.ShopEvents

/**
 * The shop page hands its client id over the web bridge as `update("adjustCid", <id>)`; it goes
 * on to Adjust tracking.
 */
@HandlerRegistry(ShopEvents::class)
class HandleAdjustCidEvent(
    internal val adjustTracking: AdjustTracking
) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(url: String, key: String, value: String?) {
        if (key == "adjustCid" && value != null) {
            adjustTracking.onCidEvent(value)
        }
    }
}
