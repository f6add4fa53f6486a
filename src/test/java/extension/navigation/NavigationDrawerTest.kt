/*
 * Robolectric tests of the navigation drawer built by a started MainActivity. They cover the
 * entries served by the stub server plus static ones, and header texts that follow login and
 * logout events sent over the web view bridge. They also cover the header's login and logout
 * buttons and the selection of a link entry. Each test builds its own activity through the
 * property initialisers. The stub server's recorded requests are cleared once, before the class
 * runs.
 */
package extension.navigation

import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import extension.account.AccountServiceFragment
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
import org.robolectric.shadows.ShadowLooper
import skeleton.config.AppConfigProvider
import skeleton.lib.R
import skeleton.navigation.GradientLabel
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.NavigationStaticEntriesBuilder
import skeleton.navigation.StaticEntriesLocation
import skeleton.user.SessionDataLogic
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
    /**
     * The drawer's presentation must exist once setup returns; the not-null assertion throws
     * otherwise.
     */
    private val drawer = Main[NavigationDrawerLogic::class.java].presentation!!

    /**
     * Labels are read from the title view inside each item's action view, in menu order.
     */
    private fun labels() = (0 until navigation.menu.size()).map {
        navigation.menu.getItem(it).actionView!!.findViewById<TextView>(R.id.navigation_entry_title).text.toString()
    }

    @Test
    fun listsTheServedEntriesAndTheStaticOnes() {
        // With a null first argument and the ASSORTMENT location, the static entries follow the
        // served assortment. An entry with a null URL and icon, like More, is still listed.
        Main[NavigationStaticEntries::class.java].add(NavigationStaticEntriesBuilder(null, StaticEntriesLocation.ASSORTMENT).apply {
            addEntryToEnd("More", null, null)
            addEntryToEnd("Settings", "app://settings", R.drawable.toolbar_logo)
        })
        // Six is the four served entries plus the two static ones.
        awaitMain { labels().size == 6 }
        assertEquals(listOf("Women", "Men", "Home", "Sale", "More", "Settings"), labels())
        val request = StubServer.start().requests().last { it.path() == "/navigation/assortment.json" }
        assertEquals("stub-assortment-key", request.header("x-api-key"))
    }

    @Test
    fun aLoginBridgeEventWelcomesTheUserInBothHeadersAndALogoutEventTakesThemBack() {
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        // Sends a value for the user key through the web view bridge, then runs the main looper so
        // listeners react.
        fun bridge(value: String) = shop.webView.update("user", value).also { ShadowLooper.idleMainLooper() }
        fun text(id: Int) = navigation.getHeaderView(0).findViewById<TextView>(id).text.toString()
        val config = Main[AppConfigProvider::class.java]
        // This key comes with the downloaded config, so the overrides below are applied on top of
        // it.
        awaitMain { config.hasKey("feature.new_navigation") }

        // A JSON user object logs the user in; undefined below logs them out.
        bridge("""{"firstName":"Ann","lastName":"Lee","gender":"f","roles":[]}""")
        assertEquals("Welcome, Ann Lee", navigation.getHeaderView(0).findViewById<GradientLabel>(R.id.navigation_header_label).text.toString())
        // With the legacy logout button on, the logged-in text is in drawer_header_text. With the
        // new navigation flag on, the logged-out welcome is in navigation_header_welcome instead.
        config.putOverrides(mapOf("navigation.legacy.logout_button" to true))
        assertEquals("Logged in as Ann Lee", text(R.id.drawer_header_text))
        bridge("undefined")
        assertEquals("Please log in", text(R.id.drawer_header_text))
        config.putOverrides(mapOf("feature.new_navigation" to true))
        assertEquals("Welcome!", text(R.id.navigation_header_welcome))
    }

    @Test
    fun theLoginButtonOpensTheAccountPageAndTheLogoutButtonEndsTheSession() {
        // The account URL comes from the downloaded config, so the button is pressed only once
        // that config is there.
        awaitMain { Main[AppConfigProvider::class.java].hasKey("urls.account") }
        drawer.open()
        navigation.getHeaderView(0).findViewById<LoginButtonView>(R.id.navigation_header_login).performClick()
        // Pressing login closes the drawer and replaces the content with an AccountServiceFragment
        // for the configured account URL.
        assertFalse(drawer.isOpen)
        val account = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as AccountServiceFragment
        assertEquals("http://127.0.0.1:18080/shop/account", account.accountUrl)

        val session = Main[SessionDataLogic::class.java]
        // The session is marked logged in directly so that the logout button has a session to end.
        session.isLoggedIn = true
        navigation.getHeaderView(0).findViewById<LogoutAssortmentImageButtonView>(R.id.navigation_header_logout).performClick()
        assertFalse(session.isLoggedIn)
    }

    @Test
    fun aSelectedLinkEntryClosesTheDrawerAndLoadsItsUrl() {
        awaitMain { labels().contains("Sale") }
        drawer.open()
        // The entry is clicked through its action view, at the index Sale has among the current
        // labels.
        navigation.menu.getItem(labels().indexOf("Sale")).actionView!!.performClick()
        assertFalse(drawer.isOpen)
        val shop = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as ExtShopFragment
        assertEquals("http://127.0.0.1:18080/shop/sale", shadowOf(shop.webView).lastLoadedUrl)
    }
}
