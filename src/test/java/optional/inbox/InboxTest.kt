/*
 * Tests the inbox feature against A4S inbox messages. It covers the toolbar action with its unread
 * badge, the overview list, the detail screen that marks a message read and its delete action,
 * deletion by swipe, and a cold start from a message link. The init block seeds two messages, puts
 * a recording dispatch at the front of ContentLogic's dispatch list, enables feature.inbox, starts
 * MainActivity and idles the looper. Every test goes through URLs handled by ContentLogic, idles
 * so that fragment changes take effect, and reads the current fragment from FragmentLogic.
 */
package optional.inbox

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.Message
import extension.navigation.NavigationBadges
import java.time.Duration
import java.util.Date
import main.Main
import main.MainActivity
import main.storeConfig
import optional.inbox.detail.InboxDetailFragment
import optional.inbox.overview.InboxOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.main.FragmentLogic

@RunWith(RobolectricTestRunner::class)
class InboxTest {

    private val a4s = A4S.get(RuntimeEnvironment.getApplication())
    private val urls = mutableListOf<String>()
    private val activity: MainActivity
    private val toolbar: Toolbar

    init {
        // two messages given to the A4S inbox, the older one first
        a4s.inbox.messages += listOf(
            Message("m1", "Shop", "Your order", "It is on its way", "Parcel 1 of 1", Date(1_000_000_000_000)),
            Message("m2", "Shop", "Summer sale", "All shoes -20 %", "Until Sunday", Date(1_100_000_000_000)))
        // first of all dispatches, so it sees the URLs the others consume
        Main[ContentLogic::class.java].dispatches.list.add(0, ContentLogic.Dispatch { event: Event<*> -> urls.add("${event.data}") })
        // Stored before the activity is built, so the inbox is enabled while it starts.
        storeConfig(mapOf("feature.inbox" to true))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        toolbar = activity.findViewById(R.id.toolbar)
        // Runs pending main-looper work before any test reads the toolbar or the badges.
        idle()
    }

    /**
     * idleFor moves the paused main looper's clock one second ahead and runs every task that falls
     * due in that time, including delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun current() = Main[FragmentLogic::class.java].currentFragment

    /**
     * Reads the titles of the rows currently laid out, from top to bottom. Only attached children
     * count, which covers the two seeded messages.
     */
    private fun overviewRows(): List<String> {
        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.inbox_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.inbox_message_title).text.toString() }
    }

    @Test
    fun theToolbarActionShowsTheUnreadCountAndOpensTheOverview() {
        // Finds the action by its title; single() fails the test if no item or several items carry
        // that title.
        val action = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.single { it.title == "Messages" }
        // Both seeded messages are unread, so the toolbar badge and the navigation badge for the
        // overview URL both read 2.
        assertEquals("2", action.actionView!!.findViewById<TextView>(R.id.toolbar_action_badge).text)
        assertEquals(2, Main[NavigationBadges::class.java].badges["app://inbox/overview"])

        action.actionView!!.performClick()
        idle()
        assertTrue(current() is InboxOverviewFragment)
        // Newest first: m2 has the larger timestamp, so Summer sale is listed above Your order
        // even though it was added second.
        assertEquals(listOf("Summer sale", "Your order"), overviewRows())
        assertTrue(urls.contains("track://app_bar/inbox"))
    }

    @Test
    fun aTapOpensTheDetailWhichDeletesTheMessage() {
        Main[ContentLogic::class.java].handleUrl("app://inbox/overview")
        idle()
        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.inbox_recycler_view)
        // Child 1 is the second row, which by the order above is m1, Your order.
        list.getChildAt(1).performClick()
        idle()

        val detail = current() as InboxDetailFragment
        assertEquals("It is on its way", detail.requireView().findViewById<TextView>(R.id.inbox_detail_summary).text)
        // Opening the detail goes through the details URL carrying the message id, and tracking
        // records that an unread message was opened.
        assertTrue(urls.containsAll(listOf("app://inbox/details?msg=m1", "track://inbox/open_message_unread")))
        assertTrue(a4s.inbox.messages[0].isRead)
        // Reading m1 leaves one unread message, so the badge drops from 2 to 1.
        assertEquals(1, Main[NavigationBadges::class.java].badges["app://inbox/overview"])

        // Triggers the toolbar's remove action the way the menu system would; it archives the
        // shown message and returns to the overview.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar.menu.findItem(R.id.toolbar_action_inbox_remove))
        idle()
        assertTrue(a4s.inbox.messages[0].isArchived)
        assertTrue(current() is InboxOverviewFragment)
        assertEquals(listOf("Summer sale"), overviewRows())
    }

    @Test
    fun aSwipeDeletesTheRowsMessage() {
        Main[ContentLogic::class.java].handleUrl("app://inbox/overview")
        idle()
        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.inbox_recycler_view)
        val row = list.getChildAt(1)
        // Swipes across the vertical middle of the second row, which is m1.
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // The events share one down time and are 20 ms apart: down at x 10, a move to 60, a move
        // to width minus 10, and up at width minus 10.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to list.width - 10f,
            MotionEvent.ACTION_UP to list.width - 10f).forEachIndexed { i, (action, x) ->
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20L, action, x, y, 0))
        }
        idle()

        // The swiped row is m1, which is index 0 in the A4S list; it ends up archived, leaving
        // only Summer sale.
        assertTrue(a4s.inbox.messages[0].isArchived)
        assertEquals(listOf("Summer sale"), overviewRows())
    }

    @Test
    fun aMessageLinkAtAColdStartOpensTheMessageOnceFetched() {
        val app = RuntimeEnvironment.getApplication()
        // Terminating and recreating the application stands for a cold start, so the link arrives
        // before the inbox messages are fetched again.
        app.onTerminate()
        app.onCreate()
        // The link arrives as the launch intent's data, the way an outside VIEW intent would
        // deliver it.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("app://inbox/details?msg=m1"))).setup()
        idle()

        val detail = current() as InboxDetailFragment
        assertEquals("It is on its way", detail.requireView().findViewById<TextView>(R.id.inbox_detail_summary).text)
    }
}
