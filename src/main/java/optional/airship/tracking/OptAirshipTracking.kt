/*
 * Sends selected app tracking events to Airship analytics and channel attributes. Events arrive
 * through onEvent or trackCustomEvent and are dropped unless three gates hold: the
 * "airship.tracking" config flag, pushProvider.enabled, and the local enabled flag. Each event id
 * also needs its own config flag. The enabled flag is first set from storage in
 * onServicesStateDetermined and later from the settings opt-in through applyOptIn. A completed
 * purchase becomes a retail purchase event, and user info becomes channel attributes.
 */
package optional.airship.tracking

import com.urbanairship.UAirship
import com.urbanairship.analytics.RetailEventTemplate
import extension.shop.HandleSettingsBridgeEvent
import skeleton.di.HandlerRegistry
import java.util.Locale
import optional.airship.OptAirshipPushProvider
import optional.tracking.OptTracking
import skeleton.config.AppConfig
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.system.Storage

@HandlerRegistry(OptTracking::class, HandleSettingsBridgeEvent::class)
class OptAirshipTracking(
    private val appConfig: AppConfig,
    private val pushProvider: OptAirshipPushProvider,
    private val resourceData: ResourceData,
    private val storage: Storage
) :
    OptTracking.Listener, HandleSettingsBridgeEvent.Listener {

    private val name = "airship"
    /**
     * Starts off, so nothing is sent until onTrackingEnabled runs. onTrackingEnabled and
     * onTrackingDisabled return early when the flag already matches.
     */
    private var enabled = false

    override val serviceName: String get() = name

    override fun onTrackingEnabled() {
        if (enabled) {
            return
        }

        enabled = true
        UAirship.shared { }
    }

    override fun onTrackingDisabled() {
        if (!enabled) {
            return
        }

        enabled = false
        UAirship.shared { }
    }

    override fun onEvent(event: OptTracking.Event) {
        if (!isTrackingEnabled()) {
            return
        }

        if (!isEventEnabled(event)) {
            return
        }

        // Only PURCHASE_COMPLETED and USER_INFO are handled; any other id that passes the gates is
        // ignored.
        when (event.id) {
            "PURCHASE_COMPLETED" -> {
                // The data is cast unchecked, so a payload of another shape throws here or inside
                // the loop.
                @Suppress("UNCHECKED_CAST")
                val cartItems = event.data as List<Map<String, Any?>>

                // An empty cart sends nothing, which also keeps first() below from throwing.
                if (cartItems.isEmpty()) {
                    return
                }

                var total = 0.0
                // Items without itemAmount add nothing. itemQuantity is parsed from its string
                // form and truncated, falling back to 1: amount "19.99" with quantity "2.7" adds
                // 19.99 * 2 = 39.98, and with no quantity it adds 19.99.
                cartItems.filter { it.containsKey("itemAmount") }
                    .forEach {
                        total += (it["itemAmount"] as String).toDouble() *
                                (it["itemQuantity"].toString().toDoubleOrNull()?.toInt() ?: 1)
                    }

                // Only the first item's orderId is used, and a missing one gives an empty
                // transaction id.
                val transactionId = (cartItems.first()["orderId"] as String?).orEmpty()

                val purchase = RetailEventTemplate.newPurchasedTemplate()
                purchase.setTransactionId(transactionId)
                purchase.setValue(total)

                val airshipEvent = purchase.createEvent()
                UAirship.shared().analytics.addEvent(airshipEvent)
            }

            // The wrapper's id is also USER_INFO, so trackCustomEvent checks the same flags again.
            CustomEvent.USER_INFO -> trackCustomEvent(CustomEvent.UserInfo(event.data as skeleton.user.UserInfo))

            else -> {
                // other events are not tracked
            }
        }
    }

    override fun onReferrerReceived(referrer: String) {
        // do nothing
    }

    override fun onServicesStateDetermined() {
        // Defaults to off when nothing is stored; since enabled starts false, a stored false makes
        // onTrackingDisabled return at once.
        val enabled = storage.getBoolean("key_airship_tracking_state", false)

        if (enabled) {
            onTrackingEnabled()
        } else {
            onTrackingDisabled()
        }
    }

    /**
     * The config flag and pushProvider.enabled are read on every call, so a change there applies
     * to the next event.
     */
    private fun isTrackingEnabled() = appConfig.getBoolean("airship.tracking", false) &&
            pushProvider.enabled && enabled

    /**
     * Lowercases the id into the key, e.g. PURCHASE_COMPLETED checks
     * airship.tracking.purchase_completed; Locale.ENGLISH keeps this independent of the device
     * language.
     */
    private fun isEventEnabled(event: OptTracking.Event) =
        appConfig.getBoolean("airship.tracking.${event.id.lowercase(Locale.ENGLISH)}", false)

    override fun applyOptIn(isOptIn: Boolean) {
        if (isOptIn) {
            onTrackingEnabled()
        } else {
            onTrackingDisabled()
        }
    }

    /**
     * Each branch collects attributes in an editor and commits them with apply(). For DeviceInfo
     * the flag key comes from its own eventId.
     */
    fun trackCustomEvent(customEvent: CustomEvent<*>) {
        if (!isTrackingEnabled()) {
            return
        }

        if (!isEventEnabled(customEvent)) {
            return
        }

        when (customEvent) {
            is CustomEvent.DeviceInfo -> {
                val attributeEditor = UAirship.shared().channel.editAttributes()
                attributeEditor.setAttribute(
                    customEvent.key,
                    customEvent.value
                )
                attributeEditor.apply()
            }
            is CustomEvent.UserInfo -> {
                val attributeEditor = UAirship.shared().channel.editAttributes()
                // Blank fields are skipped, so this call leaves those attributes as they were;
                // attribute names come from string resources.
                with(customEvent.value) {
                    if (firstName.isNotBlank()) {
                        attributeEditor.setAttribute(
                            resourceData.getString(R.string.push_device_info_user_firstname),
                            firstName
                        )
                    }
                    if (lastName.isNotBlank()) {
                        attributeEditor.setAttribute(
                            resourceData.getString(R.string.push_device_info_user_lastname),
                            lastName
                        )
                    }
                    if (gender.isNotBlank()) {
                        attributeEditor.setAttribute(
                            resourceData.getString(R.string.push_device_info_user_gender),
                            gender
                        )
                    }
                }
                attributeEditor.apply()
            }
        }
    }

    /**
     * Being an OptTracking.Event lets custom events go through the same isEventEnabled lookup as
     * app events.
     */
    sealed class CustomEvent<out T : Any>(
        override val id: String,
        override val data: T,
    ) : OptTracking.Event {

        companion object {
            const val USER_INFO = "USER_INFO"
        }

        data class UserInfo(val value: skeleton.user.UserInfo) :
            CustomEvent<skeleton.user.UserInfo>(USER_INFO, value)

        /**
         * eventId picks the config flag, key names the attribute, and value is both the attribute
         * value and the event data.
         */
        data class DeviceInfo(
            private val eventId: String,
            val key: String,
            val value: String
        ) : CustomEvent<String>(eventId, value)
    }
}
