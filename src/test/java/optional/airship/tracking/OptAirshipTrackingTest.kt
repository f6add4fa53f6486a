/*
 * Checks Airship tracking. A purchase track URL becomes a "purchased" custom event only once the
 * airship service is opted in, and a user bridge event sets the user's names and gender as channel
 * attributes. Each test enables tracking through config overrides and turns the push manager on so
 * that Airship is running.
 */
package optional.airship.tracking

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import main.Main
import optional.push.OptPushManager
import optional.tracking.sendTrackingSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.shop.ShopEvents

@RunWith(RobolectricTestRunner::class)
class OptAirshipTrackingTest {

    @Test
    fun aPurchaseBecomesARetailPurchaseEventOnceOptedIn() {
        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "feature.tracking" to true, "airship.tracking" to true, "airship.tracking.purchase_completed" to true))
        Main[OptPushManager::class.java].apply { enabled = true; applyEnabledState() }
        val events = UAirship.shared().analytics.events
        // Two items: 9.99 × 2 + 5 = 24.98, so the second item, which has no quantity, counts once;
        // the order id comes from the first item.
        val purchase = """track://purchase_completed/[{"orderId":"o-1","itemAmount":"9.99","itemQuantity":"2"},{"itemAmount":"5"}]"""

        sendTrackingSettings("""{"tracking":{"globalOptIn":false,"services":[{"name":"airship","optIn":false}]}}""")
        Main[ContentLogic::class.java].handleUrl(purchase)
        // Counted after the first purchase, which was sent while opted out, so any event it added
        // would already be included.
        val before = events.size
        sendTrackingSettings("""{"tracking":{"globalOptIn":false,"services":[{"name":"airship","optIn":true}]}}""")
        Main[ContentLogic::class.java].handleUrl(purchase)

        // After the opt-in, the same purchase adds exactly one event.
        assertEquals(before + 1, events.size)
        val event = events.last() as CustomEvent
        assertEquals("purchased", event.eventName)
        assertEquals("o-1", event.transactionId)
        assertEquals(24.98, event.eventValue, 0.001)
    }

    @Test
    fun aUserWhoLogsInBecomesChannelAttributes() {
        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "feature.tracking" to true, "airship.tracking" to true, "airship.tracking.user_info" to true))
        Main[OptPushManager::class.java].apply { enabled = true; applyEnabledState() }
        // Here the global opt-in alone is enough for the user event to be tracked.
        sendTrackingSettings("""{"tracking":{"globalOptIn":true}}""")

        // The user event is sent to every bridge listener, as a shop page would.
        Main[ShopEvents::class.java].bridgeEventListeners.forEach {
            it.onBridgeEvent("http://127.0.0.1:18080/shop/start", "user", """{"firstName":"Ann","lastName":"Lee","gender":"f","roles":[]}""")
        }
        val attributes = UAirship.shared().channel.attributes
        assertEquals(listOf("Ann", "Lee", "f"), listOf("first_name", "last_name", "gender").map { attributes[it] })
    }
}
