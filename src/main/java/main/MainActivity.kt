/*
 * Each life-cycle callback is forwarded as a MainLifeCycle event. Set-up events go out after the
 * super call and tear-down events go out before it. onCreate hands the shared logic objects this
 * instance's fragment manager, overlay container and back handling before ON_CREATE and the first
 * intent go out, and onDestroy takes them back. Intents reach IntentLogic only through the
 * Bouncer's access check. The options menu is filled by ToolbarActions, and taps on its items come
 * back through its action map.
 */
package main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import skeleton.lib.R
import skeleton.main.ActivityResultLogic
import skeleton.main.BackLogic
import skeleton.main.FragmentLogic
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays
import skeleton.main.Permissions
import skeleton.misc.Bouncer
import skeleton.misc.LocaleChooser
import skeleton.ui.ToolbarActions

/**
 * The app's screen. It hands its life cycle, intents, results, permission results and back
 * presses to the app's logic, which fills the fragment container and the views that bind
 * themselves. Its options menu, on the toolbar, holds the toolbar actions.
 */
class MainActivity : AppCompatActivity(), BackLogic.Presentation, ToolbarActions.Presentation {

    /**
     * Each logic object is looked up through Main when the activity is constructed. onDestroy
     * clears only the references that still point at this instance, so references set by another
     * instance of this activity are left alone.
     */
    private val mainLifeCycle = Main[MainLifeCycle::class.java]
    private val intentLogic = Main[IntentLogic::class.java]
    private val fragmentLogic = Main[FragmentLogic::class.java]
    private val overlays = Main[Overlays::class.java]
    private val backLogic = Main[BackLogic::class.java]
    private val activityResultLogic = Main[ActivityResultLogic::class.java]
    private val permissions = Main[Permissions::class.java]
    private val toolbarActions = Main[ToolbarActions::class.java]
    private val bouncer = Main[Bouncer::class.java]

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped before super sees it, so this activity works on the context
        // LocaleChooser returns.
        super.attachBaseContext(Main[LocaleChooser::class.java].wrapContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The fragment manager and overlay container are handed over first, so they are in place
        // when ON_CREATE and the first intent are handled.
        fragmentLogic.manager = supportFragmentManager
        overlays.presentation = findViewById<ViewGroup>(R.id.main_overlays)
        backLogic.setPresentation(this)
        // With this activity as owner, the callback is removed along with its life cycle. Every
        // back press goes to BackLogic instead of the default finish.
        onBackPressedDispatcher.addCallback(this) { backLogic.onBack() }
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_CREATE)
        // the start goes on only past the forced-update gate
        bouncer.checkAccess(this) { intentLogic.handleIntent(IntentLogic.Context.CREATE, intent) }
    }

    override fun onRestart() {
        super.onRestart()
        // back on the screen while the start is blocked, the update dialog shows again
        bouncer.checkAccess(this) {}
    }

    override fun onStart() {
        super.onStart()
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // From here on the event goes out before super, the reverse of the start-up callbacks.
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_DESTROY)
        backLogic.dropPresentation(this)
        // The comparison is by identity with this activity's own container, so a container set by
        // a newer instance stays.
        if (overlays.presentation === findViewById(R.id.main_overlays)) {
            overlays.presentation = null
        }
        if (toolbarActions.presentation === this) {
            toolbarActions.presentation = null
            toolbarActions.menu = null
        }
        if (fragmentLogic.manager === supportFragmentManager) {
            fragmentLogic.manager = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
        setIntent(intent)
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_NEW_INTENT, intent)
        bouncer.checkAccess(this) { intentLogic.handleIntent(IntentLogic.Context.NEW_INTENT, intent) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mainLifeCycle.dispatch(this, MainLifeCycle.Event.ON_CONFIGURATION_CHANGED, newConfig)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultLogic.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the Array<out String> into an Array<String>.
        this.permissions.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        toolbarActions.presentation = this
        // The presentation and menu are set before populate runs, and onDestroy clears them again
        // only while this activity is still the presentation.
        toolbarActions.menu = menu
        toolbarActions.populate()
        // Returning true lets the menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items without an action in the map fall through to the default handling. Handled items
        // return true to consume the tap.
        val action = toolbarActions.actionMap[item] ?: return super.onOptionsItemSelected(item)
        action.onActionClick()
        return true
    }

    override fun populateMenu(menuId: Int, menu: Menu) {
        menuInflater.inflate(menuId, menu)
    }

    override fun isCompactMode() = false

    /** The back press no handler took ends the screen. */
    override fun dismiss() {
        finish()
    }
}
