/*
 * Robolectric tests of the account screen reached through ContentLogic URLs: which pager tab
 * opens, the service list's entries loaded from the stub server, a tap into the shop and back, the
 * Messages badge following the inbox, and tab coloring. Each test builds a fresh MainActivity. The
 * stub server is started once per class with its recorded requests cleared. The helpers look up
 * the screen and its list anew on every call, because fragments can be replaced between steps.
 */
package extension.account

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.Message
import com.google.android.material.tabs.TabLayout
import extension.shop.ExtShopFragment
import java.util.Date
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import skeleton.lib.R
import skeleton.main.ContentLogic
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountServiceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start().clearRequests()
        }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as AccountServiceFragment

    private fun list() = screen().childFragmentManager.fragments.single { it.view is RecyclerView }.requireView() as RecyclerView

    private fun rows() = list().run {
        measure(0, 0)
        // The RecyclerView is measured and laid out by hand at 1080x1920 so that it creates its
        // rows. Without a layout pass, childCount would be 0.
        layout(0, 0, 1080, 1920)
        (0 until childCount).map { getChildAt(it) }
    }

    private fun labels() = rows().map { it.findViewById<TextView>(R.id.navigation_entry_title).text.toString() }

    private fun accountPage() = screen().childFragmentManager.fragments.filterIsInstance<ExtShopFragment>().single()

    @Test
    fun serviceUrlOpensTheServiceTabListingTheServedEntries() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount/service")
        val pager = screen().requireView().findViewById<ViewPager2>(R.id.pager)
        assertEquals(1, pager.currentItem)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_bar)
        assertEquals(listOf("My account", "Service"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val entries = listOf("My account", "Orders", "Wish list", "Messages", "Help", "Delivery and returns", "Write to us")
        // Waits until the list fragment exists and has rows, which only happens after the
        // navigation entries have been loaded.
        awaitMain { screen().childFragmentManager.fragments.any { it.view is RecyclerView } && labels().isNotEmpty() }
        assertEquals(entries, labels())
        // The most recent request for the service navigation must carry the API key header.
        val request = StubServer.start().requests().last { it.path() == "/navigation/service.json" }
        assertEquals("stub-service-key", request.header("x-api-key"))

        // a tapped entry goes to ContentLogic, which opens a shop url in the shop; back shows the list again
        list().getChildAt(5).performClick()
        // Row 5 is "Delivery and returns". Tapping it replaces the account screen with the shop on
        // its delivery page.
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        assertEquals("http://127.0.0.1:18080/shop/service/delivery", shadowOf(shop.webView).lastLoadedUrl)
        // Back pops the shop, and the list comes back with the same entries.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { screen().childFragmentManager.fragments.any { it.view is RecyclerView } }
        assertEquals(entries, labels())
    }

    @Test
    fun accountUrlOpensTheAccountPage() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount")
        // The plain openAccount URL selects tab 0 and loads the shop's account page.
        assertEquals(0, screen().requireView().findViewById<ViewPager2>(R.id.pager).currentItem)
        awaitMain { screen().childFragmentManager.fragments.isNotEmpty() }
        assertEquals("http://127.0.0.1:18080/shop/account", shadowOf(accountPage().webView).lastLoadedUrl)
    }

    @Test
    fun theServiceListsMessageCountFollowsANewUnreadMessage() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount/service")
        awaitMain { screen().childFragmentManager.fragments.any { it.view is RecyclerView } && labels().isNotEmpty() }
        // Found by label, so the badge is read from the Messages row wherever that row sits.
        fun messagesBadge() = rows()[labels().indexOf("Messages")].findViewById<TextView>(R.id.navigation_entry_badge)
        assertEquals(View.GONE, messagesBadge().visibility)

        A4S.get(activity).inbox.messages += Message("m1", "Shop", "Your order", "It is on its way", "Parcel 1 of 1", Date())
        // Pausing and resuming the activity must make the screen count the newly added unread
        // message. Idling then runs the resulting UI updates.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals("1", messagesBadge().text.toString())
        assertEquals(View.VISIBLE, messagesBadge().visibility)
    }

    @Test
    fun theUnselectedTabLooksAsAfterAChangeOfTab() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_bar)
        // The service tab's text color, read from the tab's only TextView.
        fun serviceTabColor() = tabs.getTabAt(1)!!.view.children.filterIsInstance<TextView>().single().currentTextColor
        val atFirstShow = serviceTabColor()
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        // Selecting the service tab and then the first tab again must leave the service tab's
        // unselected color as it was on first show.
        assertEquals(serviceTabColor(), atFirstShow)
    }
}
