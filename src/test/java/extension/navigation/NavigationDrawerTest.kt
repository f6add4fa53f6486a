package extension.navigation

import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import extension.shop.ExtShopFragment
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.lib.R
import skeleton.navigation.GradientLabel
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.NavigationStaticEntriesBuilder
import skeleton.navigation.StaticEntriesLocation
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start().clearRequests()
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navigation = activity.findViewById<NavigationView>(R.id.main_navigation)
    private val drawer = Main[NavigationDrawerLogic::class.java].presentation!!

    private fun labels() = (0 until navigation.menu.size()).map {
        navigation.menu.getItem(it).actionView!!.findViewById<TextView>(R.id.navigation_entry_title).text.toString()
    }

    @Test
    fun listsTheServedEntriesAndTheStaticOnes() {
        Main[NavigationStaticEntries::class.java].add(NavigationStaticEntriesBuilder(null, StaticEntriesLocation.ASSORTMENT).apply {
            addEntryToEnd("More", null, null)
            addEntryToEnd("Settings", "app://settings", R.drawable.toolbar_logo)
        })
        awaitMain { labels().size == 6 }
        assertEquals(listOf("Women", "Men", "Home", "Sale", "More", "Settings"), labels())
        val request = StubServer.start().requests().last { it.path() == "/navigation/assortment.json" }
        assertEquals("stub-assortment-key", request.header("x-api-key"))
    }

    @Test
    fun headerFollowsTheLoginStateAndItsButtonsReachTheirListeners() {
        val clicks = mutableListOf<String>()
        Main[NavigationLoggedOutHeaderLogic::class.java].add(object : NavigationLoggedOutHeaderLogic.Listener {
            override fun onLogin() { clicks.add("login") }
        })
        Main[NavigationLoggedInHeaderLogic::class.java].add(object : NavigationLoggedInHeaderLogic.Listener {
            override fun onLogout() { clicks.add("logout") }
        })
        navigation.getHeaderView(0).findViewById<LoginButtonView>(R.id.navigation_header_login).performClick()

        val session = Main[SessionDataLogic::class.java]
        session.user = UserInfo("Ann", "Lee", "f", emptyList())
        session.isLoggedIn = true
        val header = navigation.getHeaderView(0)
        assertEquals("Welcome, Ann Lee", header.findViewById<GradientLabel>(R.id.navigation_header_label).text.toString())
        header.findViewById<LogoutAssortmentImageButtonView>(R.id.navigation_header_logout).performClick()
        assertEquals(listOf("login", "logout"), clicks)
    }

    @Test
    fun aSelectedLinkEntryClosesTheDrawerAndLoadsItsUrl() {
        awaitMain { labels().contains("Sale") }
        drawer.open()
        navigation.menu.getItem(labels().indexOf("Sale")).actionView!!.performClick()
        assertFalse(drawer.isOpen)
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        assertEquals("http://127.0.0.1:18080/shop/sale", shadowOf(shop.webView).lastLoadedUrl)
    }
}
