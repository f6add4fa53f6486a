/*
 * Checks that a language tag stored under ExtLocaleChooser's key becomes the default locale when
 * the application is created. It also checks that the tag applies to the configuration of
 * activities started afterwards. The application is terminated and created again so its start code
 * reads the stored tag.
 */
package extension.misc

import java.util.Locale
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skeleton.system.Storage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ExtLocaleChooserTest {

    init {
        StubServer.start()
    }

    @Test
    fun appliesTheStoredLanguageAtStartAndToActivities() {
        Main[Storage::class.java].putString(ExtLocaleChooser.SKELETON_MISC_LANGUAGE_TAG, "de-AT")
        val app = RuntimeEnvironment.getApplication() as Main
        app.onTerminate()
        app.onCreate()

        // The tag de-AT yields language de with country AT.
        assertEquals(Locale("de", "AT"), Locale.getDefault())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Locale("de", "AT"), activity.resources.configuration.locales[0])
    }
}
