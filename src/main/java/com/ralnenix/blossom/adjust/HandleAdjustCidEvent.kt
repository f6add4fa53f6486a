package com.ralnenix.blossom.adjust

import com.ralnenix.blossom.base.PostCreate
import com.ralnenix.blossom.web.WebBridgeEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HandleAdjustCidEvent(
    internal val adjustTracking: AdjustTrackingService,
    private val webBridgeEventDispatcher: WebBridgeEventDispatcher,
    private val coroutineScope: CoroutineScope
) : PostCreate {

    override fun onPostCreate() {
        // Collection lasts until coroutineScope is cancelled. Each call to onPostCreate adds
        // another collector, so the same event would be forwarded once per call.
        webBridgeEventDispatcher.bridgeEvents
            .filterIsInstance<AdjustClientIdBridgeEvent>()
            .onEach { bridgeEvent -> adjustTracking.onCidEvent(bridgeEvent) }
            .launchIn(coroutineScope)
    }
}
