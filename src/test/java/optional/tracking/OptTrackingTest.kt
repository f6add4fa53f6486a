package optional.tracking

import com.adjust.sdk.Adjust
import main.Main
import optional.tracking.adjust.AdjustTracking
import optional.tracking.firebase.FirebaseTracking
import optional.tracking.firebase.ShadowFirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.shop.ShopEvents
import skeleton.system.Storage

/** Records what the tracking hub hands its listeners. */
class TrackingRecorder : OptTracking.Listener {
    val seen = mutableListOf<String>()
    /**
     * Each event is written as its id, a space and its data, so an event without data ends in a
     * space.
     */
    override fun onEvent(event: OptTracking.Event) { seen.add("${event.id} ${event.data}") }
    override fun onReferrerReceived(installReferrer: String) { seen.add("referrer $installReferrer") }
    override fun onTrackingEnabled() { seen.add("enabled") }
    override fun onTrackingDisabled() { seen.add("disabled") }
    override fun onServicesStateDetermined() { seen.add("services") }
}

/** The settings bridge event the shop sends. */
fun sendTrackingSettings(json: String) = Main[ShopEvents::class.java].bridgeEventListeners
    .forEach { it.onBridgeEvent("http://127.0.0.1:18080/shop/start", "settings", json) }

@RunWith(RobolectricTestRunner::class)
class OptTrackingTest {

    /**
     * Registered as each test instance is built, before any URL is handled.
     */
    private val recorder = TrackingRecorder().also { Main[OptTracking::class.java].add(it) }

    @Test
    fun trackLinksReachTheListenersWithTheirData() {
        Main[ContentLogic::class.java].handleUrl("track://app_bar/inbox")
        Main[ContentLogic::class.java].handleUrl("track://appstartPushAlertShown")

        // The first path segment names the event and the rest is its data. With nothing after
        // appstartPushAlertShown the data is empty, hence the trailing space.
        assertEquals(listOf("APP_BAR inbox", "APPSTARTPUSHALERTSHOWN "), recorder.seen)
    }

    @Test
    fun eCommerceLinksAreTrackedWithTheirParsedData() {
        val contentLogic = Main[ContentLogic::class.java]
        contentLogic.handleUrl("""track://add_to_cart/{"quantity":2}""")
        contentLogic.handleUrl("""track://purchase_completed/[{"orderId":"o-1"},{"orderId":"o-1"}]""")
        contentLogic.handleUrl("""track://start_checkout/{"total":"9.99"}""")
        contentLogic.handleUrl("""track://add_to_cart/{"sku":""")

        // JSON numbers come out as doubles, so quantity 2 reads 2.0. Both purchases with the same
        // order id are kept. The truncated add_to_cart JSON yields no event at all.
        assertEquals(listOf(
            "ADD_TO_CART {quantity=2.0}",
            "PURCHASE_COMPLETED [{orderId=o-1}, {orderId=o-1}]",
            "START_CHECKOUT {total=9.99}"), recorder.seen)
    }

    @Test
    fun settingsBridgeOptInsReachTheServicesAndAreKept() {
        Main[AppConfigProvider::class.java].putOverrides(mapOf("feature.tracking" to true))
        // Clears what enabling the feature already reported, so only the effect of the settings
        // event is compared.
        recorder.seen.clear()

        // The global opt-in is on and Adjust opts out, so Firebase ends up enabled and stored
        // while Adjust stays disabled.
        sendTrackingSettings("""{"tracking":{"globalOptIn":true,"services":[{"name":"adjust","optIn":false}]}}""")

        val storage = Main[Storage::class.java]
        assertEquals(true, storage.getBoolean(TrackingConstants.FIREBASE_TRACKING_STATE, false))
        assertEquals(true, Main[FirebaseTracking::class.java].enabled)
        assertEquals(false, Main[AdjustTracking::class.java].enabled)
        // distinct() lets each callback arrive more than once, while still requiring enabled to
        // come before services.
        assertEquals(listOf("enabled", "services"), recorder.seen.distinct())
    }

    @Test
    @Config(shadows = [ShadowFirebaseAnalytics::class])
    fun aStartWithoutOptInLeavesAdjustAndFirebaseDisabled() {
        // calls belongs to the shadow class and is shared across tests, so it is cleared first.
        ShadowFirebaseAnalytics.calls.clear()
        Main[AppConfigProvider::class.java].putOverrides(mapOf("feature.tracking" to true))

        assertFalse(Adjust.isEnabled())
        // Enabling the feature without any settings event leaves collection off, and that is the
        // only call recorded.
        assertEquals(listOf("collection false"), ShadowFirebaseAnalytics.calls)
    }
}
