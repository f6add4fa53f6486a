package optional.tracking.adjust

import android.Manifest
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.IActivityHandler
import main.Main
import optional.tracking.TrackingConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.di.Dependencies
import skeleton.system.Storage
import skeleton.system.TokenSafe

@RunWith(RobolectricTestRunner::class)
class AdjustTrackingTest {

    private val app = object : Dependencies {
        override fun create() {}
        override fun destroy() {}
        override fun <T> get(componentType: Class<T>): T = Main[componentType]
    }

    @Test
    fun startsWithTheStoredTokenAndIsDisabledOnOptOut() {
        // granted at install on a device (Adjust checks it), not by Robolectric
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Main[TokenSafe::class.java].setToken(TokenSafe.TokenKey.TRACKING_ADJUST_TOKEN, "abcdefghijkl")
        val adjustTracking = Main[AdjustTracking::class.java]
        adjustTracking.release(app) // the set-up again, now that a token is stored

        val handler = AdjustInstance::class.java.getDeclaredField("activityHandler")
            .apply { isAccessible = true }.get(Adjust.getDefaultInstance()) as IActivityHandler
        assertEquals("abcdefghijkl", handler.adjustConfig.appToken)
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, handler.adjustConfig.environment) // a release build

        val changes = mutableListOf<Boolean>()
        adjustTracking.add(object : AdjustTracking.Listener {
            override fun onEnabledChanged(enabled: Boolean) { changes.add(enabled) }
        })
        Main[AppConfigProvider::class.java].putOverrides(mapOf("feature.tracking" to true))
        val storage = Main[Storage::class.java]
        storage.putBoolean(TrackingConstants.ADJUST_TRACKING_STATE, true)
        storage.putBoolean(TrackingConstants.ADJUST_TRACKING_STATE, false)

        assertEquals(listOf(true, false), changes)
        val deadline = System.currentTimeMillis() + 5000
        while (handler.isEnabled && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertFalse(handler.isEnabled)
    }
}
