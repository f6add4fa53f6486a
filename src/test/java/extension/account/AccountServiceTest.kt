package extension.account

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import extension.shop.ExtShopFragment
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

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as AccountServiceFragment

    private fun accountPage() = screen().childFragmentManager.fragments.filterIsInstance<ExtShopFragment>().single()

    @Test
    fun serviceUrlOpensTheServiceTabListingTheServedEntries() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount/service")
        val pager = screen().requireView().findViewById<ViewPager2>(R.id.pager)
        assertEquals(1, pager.currentItem)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_bar)
        assertEquals(listOf("My account", "Service"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        fun list() = screen().childFragmentManager.fragments.single { it.view is RecyclerView }.requireView() as RecyclerView
        fun labels() = list().run {
            measure(0, 0)
            layout(0, 0, 1080, 1920)
            (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.navigation_entry_title).text.toString() }
        }
        val entries = listOf("My account", "Orders", "Wish list", "Messages", "Help", "Delivery and returns", "Write to us")
        awaitMain { screen().childFragmentManager.fragments.any { it.view is RecyclerView } && labels().isNotEmpty() }
        assertEquals(entries, labels())
        val request = StubServer.start().requests().last { it.path() == "/navigation/service.json" }
        assertEquals("stub-service-key", request.header("x-api-key"))

        // a tapped entry goes to ContentLogic, which opens a shop url in the shop; back shows the list again
        list().getChildAt(5).performClick()
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        assertEquals("http://127.0.0.1:18080/shop/service/delivery", shadowOf(shop.webView).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { screen().childFragmentManager.fragments.any { it.view is RecyclerView } }
        assertEquals(entries, labels())
    }

    @Test
    fun accountUrlOpensTheAccountPage() {
        Main[ContentLogic::class.java].handleUrl("app://openAccount")
        assertEquals(0, screen().requireView().findViewById<ViewPager2>(R.id.pager).currentItem)
        awaitMain { screen().childFragmentManager.fragments.isNotEmpty() }
        assertEquals("http://127.0.0.1:18080/shop/account", shadowOf(accountPage().webView).lastLoadedUrl)
    }
}
