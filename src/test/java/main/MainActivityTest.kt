/*
 * Checks that MainActivity hands its fragment manager and overlays view to the app's components,
 * and relays each step of its lifecycle to MainLifeCycle listeners. The events must arrive in
 * lifecycle order, from create to destroy.
 */
package main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skeleton.lib.R
import skeleton.main.FragmentLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun relaysItsLifeCycleToTheAppsComponents() {
        val events = mutableListOf<MainLifeCycle.Event>()
        // Registered before the activity is built, so ON_CREATE is recorded too.
        Main[MainLifeCycle::class.java].add(object : MainLifeCycle.Listener {
            override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
                events.add(event)
            }
        })

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertSame(activity.supportFragmentManager, Main[FragmentLogic::class.java].manager)
        assertSame(activity.findViewById(R.id.main_overlays), Main[Overlays::class.java].presentation)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the start screen finishes the activity.
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(listOf(
            MainLifeCycle.Event.ON_CREATE, MainLifeCycle.Event.ON_START, MainLifeCycle.Event.ON_RESUME,
            MainLifeCycle.Event.ON_PAUSE, MainLifeCycle.Event.ON_STOP, MainLifeCycle.Event.ON_DESTROY), events)
    }
}
