/*
 * Exercises the app chrome around the content. This covers the toolbar's title or logo, the drawer
 * toggle, the title following the shown screen, toolbar actions ordered by priority with badge
 * counts, the app bar collapsing and expanding with a parallax header, and the tab bar following
 * paged content. The activity is built once per test instance against the stub server. The idle
 * helper advances the main looper's clock by two seconds, so delayed and animated changes such as
 * badge updates have finished before the assertions.
 */
package extension.ui

import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import main.Main
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.ui.AppBarLogic
import skeleton.ui.AppBarParallaxLogic
import skeleton.ui.TabBarLogic
import skeleton.ui.ToolbarActions
import skeleton.ui.ToolbarLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ChromeTest {

    init {
        StubServer.start()
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)

    /**
     * idleFor runs every task due within the next two seconds of looper time, not just the ones
     * due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun toolbarShowsTheTitleOrElseTheLogoAndItsNavigationIconTogglesTheDrawer() {
        assertNotNull(toolbar.logo)
        Main[ToolbarLogic::class.java].setTitle("Women")
        assertEquals("Women", toolbar.title)
        // A set title replaces the logo; a blank title such as " " counts as none, so the logo
        // returns.
        assertNull(toolbar.logo)
        Main[ToolbarLogic::class.java].setTitle(" ")
        assertNotNull(toolbar.logo)

        val drawer = Main[NavigationDrawerLogic::class.java].presentation!!
        // The navigation icon is the first ImageButton among the toolbar's children.
        val navigationIcon = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        navigationIcon.performClick()
        assertTrue(drawer.isOpen)
        navigationIcon.performClick()
        assertFalse(drawer.isOpen)
    }

    @Test
    fun theToolbarTitleFollowsTheScreenShown() {
        // The inbox overview shows the title "Messages"; going back restores the empty title and
        // the logo.
        Main[ContentLogic::class.java].handleUrl("app://inbox/overview")
        assertEquals("Messages", toolbar.title)
        assertNull(toolbar.logo)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("", toolbar.title)
        assertNotNull(toolbar.logo)
    }

    /**
     * A test action that counts its clicks. Its menu item always shows as an action and uses the
     * badge layout, with the badge keyed by the label, so that counts for "cart" reach this item's
     * view.
     */
    private inner class Action(private val label: String, private val priority: Int) : ToolbarActions.Action {
        var clicks = 0
        override fun createMenuItem(menu: Menu, compactMode: Boolean): MenuItem = menu.add(label).apply {
            setActionView(R.layout.toolbar_badge_icon_view)
            (actionView as ExtBadgeView).setBridgeKey(label)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        override fun onActionClick() { clicks++ }
        override fun getPriority() = priority
    }

    @Test
    fun toolbarActionsAreSortedByPriorityAndShowTheirBadgeCounts() {
        var ready = false
        Main[ToolbarActions::class.java].add(object : ToolbarActions.Listener { override fun onToolbarActionsReady() { ready = true } })
        val badges = Main[ExtBadgeLogic::class.java]
        // The count is set before the action exists and still shows once the menu item is created.
        badges.updateCount("cart", 3)
        val cart = Action("cart", 2)
        // The cart has priority 2 and search has 1, and the expected order is search then cart.
        listOf(cart, Action("search", 1)).forEach { Main[ToolbarActions::class.java].add(it) }
        activity.invalidateOptionsMenu()
        idle()

        // the app's own actions (the inbox, when the served config has it) left aside
        val menu = toolbar.menu
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        assertTrue(ready)
        // Only the two test actions are compared, since the app may add its own items between
        // them.
        assertEquals(listOf("search", "cart"), titles.filter { it == "search" || it == "cart" })
        val item = menu.getItem(titles.indexOf("cart"))
        val badge = item.actionView!!.findViewById<TextView>(R.id.toolbar_action_badge)
        assertEquals("3" to View.VISIBLE, badge.text.toString() to badge.visibility)
        badges.updateCount("cart", 120)
        idle()
        // A count of 120 is shown as "∞".
        assertEquals("∞" to View.VISIBLE, badge.text.toString() to badge.visibility)
        // a count set without animation while a change waits behind the running animation is the
        // last one shown
        badges.updateCount("cart", 5)
        badges.updateCount("cart", 7)
        val shown = mutableListOf<String>()
        // The listener is attached after 5 and 7 are queued, so it records only changes made from
        // here on.
        badge.doAfterTextChanged { shown.add(it.toString()) }
        (item.actionView as ExtBadgeView).display(9, false)
        idle()
        // Only 9 is recorded: the change waiting behind the animation is not shown after it.
        assertEquals(listOf("9"), shown)

        // Selecting the item reaches the action's onActionClick.
        activity.onOptionsItemSelected(item)
        assertEquals(1, cart.clicks)
    }

    @Test
    fun appBarCollapsesAndExpandsWithTheParallaxHeader() {
        // A 400 px header, laid out by the app bar once attached.
        val header = View(activity).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400) }
        val parallaxOffsets = mutableListOf<Float>()
        Main[AppBarParallaxLogic::class.java].attachPresentation(object : AppBarParallaxLogic.Presentation {
            override val multiplier = 0.5f
            override val view = header
            override fun setParallaxOffset(offset: Float) { parallaxOffsets.add(offset) }
        })
        val offsets = mutableListOf<Float>()
        val appBarLogic = Main[AppBarLogic::class.java]
        appBarLogic.add(object : AppBarLogic.Listener {
            override fun onOffsetChanged(offset: Float, scrollRange: Int) { offsets.add(offset) }
        })
        idle()
        assertTrue(header.isAttachedToWindow)

        appBarLogic.collapse()
        idle()
        // Collapsed, the offset is 0 and so is the parallax offset.
        assertEquals(0f, offsets.last())
        assertEquals(0f, parallaxOffsets.last())
        appBarLogic.expand()
        idle()
        // Expanded, the offset is 1.
        assertEquals(1f, offsets.last())
    }

    @Test
    fun tabBarShowsTheTitlesOfThePagedContent() {
        val tabBar = activity.findViewById<TabBarView>(R.id.tab_bar)
        // A pager with two empty pages, whose titles come from getTabTitle by position.
        val pager = ViewPager2(activity).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 2
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            }
        }
        val content = object : TabBarLogic.TabBarContent {
            override fun getViewPager() = pager
            override fun getTabTitle(position: Int) = listOf("Account", "Service")[position]
        }
        val tabBarLogic = Main[TabBarLogic::class.java]
        tabBarLogic.attachContent(content)
        assertTrue(tabBar.isShown)
        assertEquals(listOf("Account", "Service"), (0 until tabBar.tabCount).map { tabBar.getTabAt(it)!!.text.toString() })
        // Pausing hides the tab bar. Content detached while paused keeps it hidden after resume.
        tabBarLogic.pause()
        assertFalse(tabBar.isShown)
        tabBarLogic.detachContent(content)
        tabBarLogic.resume()
        assertFalse(tabBar.isShown)
    }
}
