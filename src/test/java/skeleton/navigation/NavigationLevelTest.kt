/*
 * Drives the navigation levels against StubServer, which is started once for the class. openWomen
 * clicks the first drawer entry once the served menu is in, and the tests read the rows of
 * whichever fragment sits in the main container. The first test walks a node's level with its
 * teaser, a deeper level, and two back presses to the shop fragment. The second collapses the app
 * bar and checks that layout settles with the level's title on the toolbar. activity is built
 * afresh for each test, since JUnit makes a new instance per test method.
 */
package skeleton.navigation

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import extension.shop.ExtShopFragment
import java.time.Duration
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.lib.R
import skeleton.ui.AppBarLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class NavigationLevelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Throws through !! when no fragment is in the container.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)!!

    /**
     * A RecyclerView only has child views for laid-out rows, so this forces a pass at a fixed
     * 1080x1920 frame before childCount is read. measure(0, 0) passes UNSPECIFIED specs.
     */
    private fun rows(): RecyclerView {
        val list = current().requireView().findViewById<RecyclerView>(R.id.navigation_recyclerview)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun labels() = rows().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.navigation_entry_title).text.toString() }
    }

    private fun openWomen() {
        val menu = activity.findViewById<NavigationView>(R.id.main_navigation).menu
        awaitMain { menu.size() > 0 }
        // Drawer entries are menu items' action views, so the click goes to the actionView.
        menu.getItem(0).actionView!!.performClick()
    }

    @Test
    fun aNodeOpensItsLevelWithTheTeaserAndBackReturns() {
        openWomen()
        assertTrue(current() is AssortmentTeaserNavigationLevelFragment)
        assertEquals(listOf("All women", "Dresses", "Shoes"), labels())
        val teaserTitle = activity.findViewById<TextView>(R.id.navigation_teaser_title)
        assertTrue(teaserTitle.isShown)
        assertEquals("Women", teaserTitle.text.toString())

        // Index 2 is Shoes, which opens its own level with Sneakers and Boots and puts its name on
        // the toolbar.
        rows().getChildAt(2).performClick()
        assertEquals(listOf("Sneakers", "Boots"), labels())
        assertEquals("Shoes", activity.findViewById<Toolbar>(R.id.toolbar).title)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("All women", "Dresses", "Shoes"), labels())
        activity.onBackPressedDispatcher.onBackPressed()
        // The second back leaves the level stack; idling lets the fragment transaction run before
        // the container is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(current() is ExtShopFragment)
    }

    @Test
    fun aCollapsedLevelShowsItsTitleAndSettles() {
        openWomen()
        val offsets = mutableListOf<Float>()
        Main[AppBarLogic::class.java].add(object : AppBarLogic.Listener {
            override fun onOffsetChanged(offset: Float, scrollRange: Int) { offsets.add(offset) }
        })
        Main[AppBarLogic::class.java].collapse()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))

        // one more layout pass, as any change on the screen brings, is followed by a few at most
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.requestLayout()
        // Runs at most 100 tasks one at a time, so work that keeps re-posting itself fails the
        // isIdle assertion instead of running without end.
        repeat(100) { if (!looper.isIdle) looper.runOneTask() }
        assertTrue(looper.isIdle)
        assertEquals(0f, offsets.last())
        assertEquals("Women", toolbar.title)
    }
}
