/*
 * Starts the app against StubServer and walks its screens in one activity, printing a text tree of
 * each and writing PNGs into target/. It covers the start screen, the opened drawer, the level a
 * drawer node opens, and the account screen's service tab. It then resolves and prints the
 * settings activity. Before each dump, relayout idles the main looper and lays the root out at
 * 480x800, so printouts and screenshots reflect posted work. Later steps start from whatever the
 * earlier ones left on screen.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import extension.shop.ExtShopFragment
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.io.FileOutputStream
import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationServiceLogic
import stubs.server.StubServer

/**
 * The app's start (README): runs MainActivity with the app's own components, prints what the
 * screen holds and writes a screenshot to target/screenshot.png. Run it with
 * `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        relayout(root)

        println("=== screen")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
        println("fragment: $fragment")
        (fragment as? ExtShopFragment)?.webView?.let { println("web view: " + shadowOf(it).lastLoadedUrl) }
        println("title: " + activity.title)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // A null title prints as empty quotes, thanks to the elvis.
        println("toolbar: title \"" + (toolbar.title ?: "") + "\", logo " + (if (toolbar.logo != null) "shown" else "hidden"))
        describe(activity.findViewById(android.R.id.content), "")

        // target/ must already exist under the working directory, since screenshot opens the file
        // directly.
        screenshot(root, "target/screenshot.png")

        // the drawer, opened once the served navigation entries are in
        val navigation = activity.findViewById<NavigationView>(R.id.main_navigation)
        awaitMain { navigation.menu.size() > 0 }
        // presentation is nullable; when it is absent, open is skipped and the drawer is dumped in
        // whatever state it is in.
        Main[NavigationDrawerLogic::class.java].presentation?.open()
        relayout(root)
        println("=== drawer")
        describe(navigation.getHeaderView(0), "header: ")
        for (i in 0 until navigation.menu.size()) {
            // Titles come from navigation_entry_title inside each entry's action view; a missing
            // one prints as entry: null.
            val title = navigation.menu.getItem(i).actionView?.findViewById<TextView>(R.id.navigation_entry_title)
            println("entry: " + title?.text)
        }
        screenshot(root, "target/screenshot-drawer.png")

        // a node of the drawer opens its level screen, with the teaser header
        navigation.menu.getItem(0).actionView!!.performClick()
        relayout(root)
        println("=== level: " + activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container))
        describe(activity.findViewById(android.R.id.content), "")
        screenshot(root, "target/screenshot-level.png")

        // the account/service screen on its service tab, the service entries served
        Main[ContentLogic::class.java].handleUrl("app://openAccount/service")
        // Opening the account screen by URL, then waiting until NavigationServiceLogic has cached
        // its entries before dumping.
        awaitMain { Main[NavigationServiceLogic::class.java].cachedEntries != null }
        relayout(root)
        println("=== account: " + activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container))
        describe(activity.findViewById(android.R.id.content), "")
        screenshot(root, "target/screenshot-account.png")

        // the settings, started as the system does: its app-preferences intent, resolved by the manifest
        val intent = Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(activity.packageName)
        @Suppress("UNCHECKED_CAST")
        val settingsClass = Class.forName(activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        val settings = Robolectric.buildActivity(settingsClass, intent).setup().get()
        relayout(settings.window.decorView)
        println("=== settings: " + settings.javaClass.name)
        describe(settings.findViewById(android.R.id.content), "")
    }

    /**
     * Idles first so posted work runs, then forces an exact 480x800 pass so sizes don't depend on
     * the test display.
     */
    private fun relayout(root: View) {
        ShadowLooper.idleMainLooper()
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
    }

    private fun screenshot(root: View, name: String) {
        // The same 480x800 as relayout, so the whole root fits the bitmap. PNG is lossless and
        // ignores the quality value 100.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    private fun describe(view: View, indent: String) {
        // Views that are invisible or gone are left out, together with all their children.
        if (view.visibility != View.VISIBLE) return
        // generated ids (ViewPager2's list) name no resource
        val id = if (view.id > 0xFFFFFF) " #" + view.resources.getResourceEntryName(view.id) else ""
        // Blank text prints nothing; any other text is printed in quotes.
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        // Depth-first in child order, each level indented by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
    }
}
