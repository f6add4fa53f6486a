/*
 * Checks the app's Adjust wiring under Robolectric. The first test turns tracking on through
 * config overrides and follows an opt-out written under ADJUST_TRACKING_STATE. The second starts
 * MainActivity from a stored config and reads what Adjust has queued. Both tests reach into
 * Adjust's private state by reflection through field and handler, so they depend on those private
 * field names. Before each test Adjust is kept offline so its packages stay queued, and after each
 * test the default instance is torn down.
 */
package optional.tracking.adjust

import android.Manifest
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityKind
import com.adjust.sdk.ActivityPackage
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.IActivityHandler
import main.Main
import main.MainActivity
import main.awaitMain
import main.storeConfig
import optional.tracking.TrackingConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.system.Storage

@RunWith(RobolectricTestRunner::class)
class AdjustTrackingTest {

    /**
     * Reads a private field by reflection. getDeclaredField only sees fields declared on the
     * object's own class, not inherited ones, and throws NoSuchFieldException when the name is
     * absent.
     */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /**
     * A getter, so each use reads the current activityHandler of the default instance rather than
     * one captured when the test object is built, before Adjust has started.
     */
    private val handler get() = field(Adjust.getDefaultInstance(), "activityHandler") as IActivityHandler

    @Before
    fun keepAdjustOffline() {
        // granted at install on a device (Adjust checks it), not by Robolectric
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Adjust.setOfflineMode(true) // Adjust keeps what it tracks: nothing leaves this machine
    }

    @After
    fun stopAdjust() = Adjust.getDefaultInstance().teardown() // it would outlive this app

    @Test
    fun startsWithTheConfigsTokenAndIsDisabledOnOptOut() {
        val adjustTracking = Main[AdjustTracking::class.java]
        val changes = mutableListOf<Boolean>()
        // Records every enabled change the listener is told of, so the test can compare the whole
        // sequence.
        adjustTracking.add(object : AdjustTracking.Listener {
            override fun onEnabledChanged(enabled: Boolean) { changes.add(enabled) }
        })
        // Turning the feature on with a token override is enough to start Adjust: the assertions
        // below read that token back from the handler's config.
        Main[AppConfigProvider::class.java].putOverrides(mapOf(
            "feature.tracking" to true, "token.override.TRACKING_ADJUST_TOKEN" to "abcdefghijkl"))
        assertEquals("abcdefghijkl", handler.adjustConfig.appToken)
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, handler.adjustConfig.environment) // a release build

        val storage = Main[Storage::class.java]
        // Writing true, then false, yields exactly two notifications, [true, false].
        storage.putBoolean(TrackingConstants.ADJUST_TRACKING_STATE, true)
        storage.putBoolean(TrackingConstants.ADJUST_TRACKING_STATE, false)

        assertEquals(listOf(true, false), changes)
        // The listener saw the change at once, while the handler's own enabled state is polled
        // with awaitMain.
        awaitMain { !handler.isEnabled }
    }

    @Test
    fun followsTheMainScreenAndGetsTheEventsThatHaveAToken() {
        storeConfig(mapOf("feature.tracking" to true, "token.override.TRACKING_ADJUST_TOKEN" to "abcdefghijkl",
            "adjust.token.app_bar" to "abc123"))
        Main[Storage::class.java].putBoolean(TrackingConstants.ADJUST_TRACKING_STATE, true)
        // setup drives the activity to resumed, so Adjust's internal state counts as foreground;
        // pause below flips it to background.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup() // the stored config starts Adjust
        val state = field(handler, "internalState") as ActivityHandler.InternalState
        assertTrue(state.isInForeground)
        Main[ContentLogic::class.java].handleUrl("track://app_bar/inbox")
        // Only app_bar has a configured token (abc123), so this link produces no event package.
        Main[ContentLogic::class.java].handleUrl("track://logo_tap") // no token
        screen.pause()
        assertTrue(state.isInBackground)

        // kept, as it is offline: its first session and the event with its token
        @Suppress("UNCHECKED_CAST")
        val queue = field(field(handler, "packageHandler"), "packageQueue") as List<ActivityPackage>
        // The queue is the live list read by reflection, so awaitMain can poll its size. The
        // expected contents are the session, with no event_token, then the one event carrying
        // abc123.
        awaitMain { queue.size == 2 }
        assertEquals(listOf("${ActivityKind.SESSION} null", "${ActivityKind.EVENT} abc123"),
            queue.map { "${it.activityKind} ${it.parameters["event_token"]}" })
    }
}
