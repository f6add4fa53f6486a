/*
 * Handles "settings" bridge events that carry tracking consent, but only while the tracking flag
 * is set and tracking.ignore_webbridge is not. For each registered Listener it works out the
 * opt-in for its service. When that differs from the value stored under a per-service key, it
 * calls applyOptIn and stores the new value.
 */
package extension.shop

import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.shop.ShopEvents
import skeleton.system.Storage
import skeleton.util.Json

@HandlerRegistry(ShopEvents::class)
open class HandleSettingsBridgeEvent(
        val json: Json,
        val storage: Storage,
        val appConfig: AppConfig
) : ShopEvents.BridgeEventListener {

    /**
     * Keyed by serviceName, so adding a second listener with the same name replaces the first.
     */
    private val trackingServiceListeners = HashMap<String, HandleSettingsBridgeEvent.Listener>()

    override fun onBridgeEvent(action: String, key: String, data: String?) {
        if (key == "settings" && data != null) {
            val payload = json.fromJson(data, SettingsPayload::class.java)

            if (appConfig.isFlagSet("tracking") && !appConfig.isSet("tracking.ignore_webbridge")) {
                for (listener in trackingServiceListeners.values) {
                    // A service entry with the listener's name decides the opt-in, and otherwise
                    // globalOptIn applies. For example, services [{a, false}] with globalOptIn
                    // true give false for a and true for every other service.
                    val optIn = when {
                        payload.tracking.services?.find { listener.serviceName == it.name }?.let { true } ?: false -> payload.tracking.services?.find { listener.serviceName == it.name }?.let { it.optIn } ?: false
                        else -> payload.tracking.globalOptIn
                    }
                    val trackingStateKey = "key_${listener.serviceName}_tracking_state"

                    // A service with no stored state reads as false, so a first opt-in of false is
                    // never applied.
                    val oldOptIn = storage.getBoolean(trackingStateKey, false)
                    if (oldOptIn != optIn) {
                        listener.applyOptIn(optIn)
                        storage.putBoolean(trackingStateKey, optIn)
                    }
                }
            }
        }
    }

    fun add(listener: Listener) {
        trackingServiceListeners.put(listener.serviceName, listener)
    }

    fun remove(listener: Listener) {
        trackingServiceListeners.remove(listener.serviceName)
    }

    class SettingsPayload(
            val tracking: Tracking
    )

    class Tracking(
            val globalOptIn: Boolean,
            val services: List<TrackingService>?
    )

    class TrackingService(
            val name: String,
            var optIn: Boolean
    )

    interface Listener {
        val serviceName: String
        fun applyOptIn(state: Boolean)
    }
}
