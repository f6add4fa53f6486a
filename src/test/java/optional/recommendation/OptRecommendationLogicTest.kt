package optional.recommendation

import android.content.Intent
import main.Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic

@RunWith(RobolectricTestRunner::class)
class OptRecommendationLogicTest {

    @Test
    fun itsUrlSharesTheConfiguredMessageAndLinkOnlyWithTheFlag() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val content = Main[ContentLogic::class.java]
        content.handleUrl("app://recommendation")
        // The flag is off at this point, so the URL is ignored.
        assertNull(app.nextStartedActivity)

        Main[AppConfigProvider::class.java].putOverrides(mapOf("feature.recommendation" to true,
            "recommendation.message_text" to "Look:", "recommendation.link" to "http://127.0.0.1:18080/app"))
        content.handleUrl("app://recommendation")
        val share = app.nextStartedActivity // no share targets here: the chooser is the share itself
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Recommend the app", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The message and the link are joined by a line break: Look:, a newline, then the link.
        assertEquals("Look:\nhttp://127.0.0.1:18080/app", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
