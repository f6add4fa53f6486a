/*
 * Checks that when MainActivity resumes with an empty back stack and no current fragment, it shows
 * the start page again in an ExtShopFragment.
 */
package extension.main

import java.util.concurrent.TimeUnit
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import extension.shop.ExtShopFragment
import skeleton.main.BackStackLogic
import skeleton.main.FragmentLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class HandleMainActivityHasNoFragmentTest {

    init {
        StubServer.start()
    }

    @Test
    fun showsTheStartPageAgainWhenResumedWithoutFragment() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Clearing the back stack leaves the activity without a fragment, the state the resume
        // handling must recover from.
        Main[BackStackLogic::class.java].clear()
        assertNull(Main[FragmentLogic::class.java].currentFragment)

        controller.pause().resume()
        // The main looper runs for a second so that work delayed after resume completes before the
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("http://127.0.0.1:18080/shop/start", (Main[FragmentLogic::class.java].currentFragment as ExtShopFragment).url)
    }
}
