package optional.rating

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigProvider
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.Storage

@RunWith(RobolectricTestRunner::class)
class OptRatingLogicTest {

    private val urls = mutableListOf<String>()
    private val events = mutableListOf<OptRatingLogic.RatingEvent>()
    private val logic = Main[OptRatingLogic::class.java]
    private val content = Main[ContentLogic::class.java]
    /**
     * Built as a field initializer, so the activity exists before init registers the listeners.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        content.add(ContentLogic.Dispatch { event: Event<*> -> urls.add("${event.data}") })
        logic.add { events.add(it) }
        shadowOf(main).nextStartedActivity // the tutorial of the first start
    }

    /** Asks for the rating screen by its URL, taps the choice, then the dialog's button; returns what it started. */
    private fun rate(choice: (OptRatingOverviewFragment) -> Unit, dialog: String, button: Int): Intent? {
        content.handleUrl("app://rating")
        val started = shadowOf(main).nextStartedActivity
        val rating = Robolectric.buildActivity(OptRatingActivity::class.java, started).setup().get()
        // The overview fragment is found by its tag, and the choice callback clicks one of its
        // views.
        choice(rating.supportFragmentManager.findFragmentByTag("OptRatingOverviewFragment") as OptRatingOverviewFragment)
        ShadowLooper.idleMainLooper()
        ((rating.supportFragmentManager.findFragmentByTag(dialog) as DialogFragment).dialog as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(rating.isFinishing)
        // Hands the rating activity's result code and intent to MainActivity as if that activity
        // had returned, which is what makes MainActivity start the store page or the mail.
        shadowOf(main).receiveResult(started, shadowOf(rating).resultCode, shadowOf(rating).resultIntent)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun goodChoiceOpensTheStorePageAndIsStored() {
        val store = rate({ it.tvRatingGood.performClick() }, "OptRatingGoodFragment", DialogInterface.BUTTON_POSITIVE)

        assertEquals("https://play.google.com/store/apps/details?id=skeleton.lib", store?.dataString)
        assertEquals(listOf(OptRatingLogic.RatingEvent.GOOD), events)
        assertTrue(urls.contains("track://rating_choice/good"))
        assertTrue(Main[Storage::class.java].getBoolean("optional.rating.RATED", false))
        // Once the app is rated, the rating URL starts nothing.
        content.handleUrl("app://rating")
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun badChoiceSendsTheFeedbackMailWithItsPlaceholdersExpanded() {
        // The provider's value contains spaces and an ampersand, so the assertion below shows the
        // value percent-encoded in the mail body: a space becomes %20 and & becomes %26.
        Main[OptRatingFeedbackData::class.java].add(object : OptRatingFeedbackData.CustomDataProvider {
            override fun getKey() = "feedback"
            override fun getValue() = "app 1.0 & more"
        })
        val mail = rate({ it.tvRatingBad.performClick() }, "OptRatingBadFragment", DialogInterface.BUTTON_POSITIVE)

        assertEquals(Intent.ACTION_SENDTO, mail?.action)
        assertEquals("mailto:feedback@shop.example?subject=App feedback&body=app%201.0%20%26%20more", mail?.dataString)
        assertEquals(listOf(OptRatingLogic.RatingEvent.BAD), events)
        assertTrue(urls.contains("track://rating_choice/bad"))
    }

    @Test
    fun declineIsStoredAndAsksAgainOnlyWhenTheConfigSaysSo() {
        // The medium choice leads to the same dialog fragment as bad; its negative button
        // declines, so nothing is started.
        assertEquals(null, rate({ it.tvRatingMedium.performClick() }, "OptRatingBadFragment", DialogInterface.BUTTON_NEGATIVE))
        assertEquals(listOf(OptRatingLogic.RatingEvent.DECLINED), events)
        assertTrue(urls.contains("track://rating_choice/neutral"))
        assertTrue(Main[Storage::class.java].getBoolean("optional.rating.DECLINED", false))
        content.handleUrl("app://rating")
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // With rating.trigger_again_if_declined set, the stored decline no longer blocks the
        // screen.
        Main[AppConfigProvider::class.java].putOverrides(mapOf("rating.trigger_again_if_declined" to true))
        content.handleUrl("app://rating")
        assertEquals(OptRatingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
