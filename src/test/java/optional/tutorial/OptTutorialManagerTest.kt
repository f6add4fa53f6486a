/*
 * Runs the first-start tutorial end to end. MainActivity launches TutorialActivity on its first
 * start, and a second showIfNeeded launches nothing. The tutorial is then built from that very
 * intent and paged with its forward and back buttons. The assertions trace how the buttons'
 * visibility and the dot indicator follow the current page. They also check that the start action
 * on the last page finishes with RESULT_OK and an ACTION_MAIN result.
 */
package optional.tutorial

import android.app.Activity
import android.content.Intent
import android.view.View
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.lib.R

@RunWith(RobolectricTestRunner::class)
class OptTutorialManagerTest {

    @Test
    fun shownOnceAtStartPagingWithDotsAndFinishingWithItsAction() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity takes the recorded intent off the queue, so the null below means
        // showIfNeeded started nothing new.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, started.component?.className)
        Main[OptTutorialManager::class.java].showIfNeeded()
        assertNull(shadowOf(main).nextStartedActivity)

        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, started).setup().get()
        val back = tutorial.findViewById<View>(R.id.tutorial_navigate_back)
        val forward = tutorial.findViewById<View>(R.id.tutorial_navigate_forward)
        assertEquals(View.INVISIBLE, back.visibility)
        forward.performClick()
        assertEquals(1, tutorial.pager.currentItem)
        assertEquals(View.VISIBLE, back.visibility)
        // An identity check: the second dot's background must be the very selectedState drawable,
        // not an equal one.
        assertTrue(tutorial.indicator.indicators[1].background === tutorial.indicator.selectedState)
        back.performClick()
        assertEquals(0, tutorial.pager.currentItem)

        // From page 0, four forwards reach index 4, where forward hides and the indicator is gone.
        repeat(4) { forward.performClick() }
        assertEquals(View.INVISIBLE, forward.visibility)
        assertEquals(View.GONE, tutorial.indicator.visibility)
        // The start button sits inside the pager's page, so it is looked up through the pager.
        tutorial.pager.findViewById<View>(R.id.tutorial_start).performClick()
        assertTrue(tutorial.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).resultCode)
        assertEquals(Intent.ACTION_MAIN, shadowOf(tutorial).resultIntent.action)
    }
}
