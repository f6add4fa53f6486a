/*
 * Tests that the push providers, A4S and Urban Airship, follow feature.push. They are enabled
 * after the first resume when the flag is on, and turned off as soon as an override clears the
 * flag. Along the way, a country change URL is checked to reach A4S as the shop_country device
 * info.
 */
package optional.push

import com.ad4screen.sdk.A4S
import com.urbanairship.UAirship
import main.Main
import main.MainActivity
import main.storeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.system.Storage

@RunWith(RobolectricTestRunner::class)
class TogglePushEnabledStateTest {

    @Test
    fun providersFollowTheFlagAfterTheFirstResume() {
        val a4s = A4S.get(RuntimeEnvironment.getApplication())
        storeConfig(mapOf("feature.push" to true))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // no opt-in required: the flag's value is stored as the switch
        assertTrue(Main[Storage::class.java].getBoolean(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION, false))
        // The providers are switched on by work posted to the main looper, which has to run before
        // they are checked.
        ShadowLooper.idleMainLooper()

        assertTrue(a4s.pushEnabled)
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)
        // The country code is the last path segment, so a change to at is stored on A4S as at.
        Main[ContentLogic::class.java].handleUrl("country://changed/at")
        assertEquals("at", a4s.deviceInfo.getString("shop_country"))

        // An override alone, without a restart, is enough to switch both providers off.
        Main[AppConfigProvider::class.java].putOverrides(mapOf("feature.push" to false))
        assertFalse(a4s.pushEnabled)
        assertFalse(UAirship.shared().pushManager.userNotificationsEnabled)
    }
}
