package optional.tracking.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import main.Main
import optional.tracking.TrackingConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.system.Storage

/** Records what Firebase Analytics is handed (it collects nothing without Play services). */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    companion object {
        val calls = mutableListOf<String>()
    }

    @Implementation
    fun logEvent(name: String, params: Bundle?) { calls.add("event $name") }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) { calls.add("collection $enabled") }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class ForwardGenericTrackingEventTest {

    @Test
    fun logsTrackLinksAsTheConfiguredEventWhileOptedIn() {
        ShadowFirebaseAnalytics.calls.clear()
        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "feature.tracking" to true, "firebase.analytic_events" to true, "tracking.firebase.app_bar/inbox" to "open_inbox"))
        val storage = Main[Storage::class.java]
        val contentLogic = Main[ContentLogic::class.java]

        storage.putBoolean(TrackingConstants.FIREBASE_TRACKING_STATE, true)
        contentLogic.handleUrl("track://app_bar/inbox")
        // inbox/tap_button has no tracking.firebase entry, so no event is logged for it.
        contentLogic.handleUrl("track://inbox/tap_button")
        storage.putBoolean(TrackingConstants.FIREBASE_TRACKING_STATE, false)
        // Opted out by now, so this link logs nothing even though it has a configured name.
        contentLogic.handleUrl("track://app_bar/inbox")

        // The leading collection false is recorded before the first storage write, so it comes
        // from the overrides or the component lookups. After that, true and false follow the two
        // opt-in writes, with only open_inbox logged in between.
        assertEquals(listOf("collection false", "collection true", "event open_inbox", "collection false"), ShadowFirebaseAnalytics.calls)
    }
}
