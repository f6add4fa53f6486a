/*
 * Checks that AppLifeCycle listeners get a foreground event while the main activity is set up, and
 * a background event after the activity pauses. The event list is locked on every access because
 * awaitMain keeps reading it while the main looper runs.
 */
package extension.system

import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skeleton.system.AppLifeCycle

@RunWith(RobolectricTestRunner::class)
class AndroidAppLifeCycleTest {

    @Test
    fun tellsWhenTheAppGoesIntoTheForegroundAndTheBackground() {
        val events = mutableListOf<AppLifeCycle.Event>()
        Main[AppLifeCycle::class.java].add { synchronized(events) { events += it } }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The foreground event has already arrived by the time setup returns.
        assertEquals(listOf(AppLifeCycle.Event.APP_SHIFTS_INTO_FOREGROUND), events)
        activity.pause()
        // The background event comes later, so the test polls until a second event is in.
        awaitMain { synchronized(events) { events.size == 2 } }
        assertEquals(AppLifeCycle.Event.APP_SHIFTS_INTO_BACKGROUND, events[1])
    }
}
