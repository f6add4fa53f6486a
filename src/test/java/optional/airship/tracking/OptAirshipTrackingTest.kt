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

@RunWith(RobolectricTestRunner::class)
class OptAirshipTrackingTest {

    @Test
    fun aPurchaseBecomesARetailPurchaseEventOnceOptedIn() {
        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "feature.tracking" to true, "airship.tracking" to true, "airship.tracking.purchase_completed" to true))
        Main[OptPushManager::class.java].apply { enabled = true; applyEnabledState() }
        val events = UAirship.shared().analytics.events
        val purchase = """track://purchase_completed/[{"orderId":"o-1","itemAmount":"9.99","itemQuantity":"2"},{"itemAmount":"5"}]"""

        sendTrackingSettings("""{"tracking":{"globalOptIn":false,"services":[{"name":"airship","optIn":false}]}}""")
        Main[ContentLogic::class.java].handleUrl(purchase)
        val before = events.size
        sendTrackingSettings("""{"tracking":{"globalOptIn":false,"services":[{"name":"airship","optIn":true}]}}""")
        Main[ContentLogic::class.java].handleUrl(purchase)

        assertEquals(before + 1, events.size)
        val event = events.last() as CustomEvent
        assertEquals("purchased", event.eventName)
        assertEquals("o-1", event.transactionId)
        assertEquals(24.98, event.eventValue, 0.001)
    }
}
