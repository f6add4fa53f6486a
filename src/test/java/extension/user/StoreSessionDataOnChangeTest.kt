/*
 * Checks that the login flag and user info are written to Storage only while the config key
 * user.persist_state is true, and are cleared on logout. It also checks that a stored session is
 * read back when the main activity starts.
 */
package extension.user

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
import skeleton.config.AppConfigProvider
import skeleton.system.Storage
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

@RunWith(RobolectricTestRunner::class)
class StoreSessionDataOnChangeTest {

    @Test
    fun persistsTheSessionWhenTheConfigSaysSo() {
        val session = Main[SessionDataLogic::class.java]
        val storage = Main[Storage::class.java]
        val config = Main[AppConfigProvider::class.java]

        config.putOverrides(mapOf("user.persist_state" to false))
        session.isLoggedIn = true
        // While persisting is off, logging in writes no login entry.
        assertFalse("extension.user.LOGIN_INFO" in storage)

        config.putOverrides(mapOf("user.persist_state" to true))
        session.user = UserInfo("Ada", "Lovelace", "f", listOf("customer"))
        // The user is stored as JSON with these four fields in this order.
        assertEquals("""{"firstName":"Ada","lastName":"Lovelace","gender":"f","roles":["customer"]}""",
            storage.getString("extension.user.USER_INFO", null))

        // Logging out stores false for the login flag and removes the user info.
        session.isLoggedIn = false
        assertFalse(storage.getBoolean("extension.user.LOGIN_INFO", true))
        assertFalse("extension.user.USER_INFO" in storage)
    }

    @Test
    fun restoresTheStoredSessionAtTheStart() {
        val storage = Main[Storage::class.java]
        // storeConfig keeps this config through the start. The values are stored before the
        // activity is built, so the restore at startup can read them.
        storeConfig(mapOf("user.persist_state" to true))
        storage.putBoolean("extension.user.LOGIN_INFO", true)
        storage.putString("extension.user.USER_INFO", """{"firstName":"Ada","lastName":"Lovelace","gender":"f","roles":[]}""")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val session = Main[SessionDataLogic::class.java]
        assertTrue(session.isLoggedIn)
        assertEquals(UserInfo("Ada", "Lovelace", "f", emptyList()), session.user)
    }
}
