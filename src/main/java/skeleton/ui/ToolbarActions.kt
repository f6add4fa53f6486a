/*
 * Keeps a priority-sorted list of toolbar actions and rebuilds an options menu from them. Each
 * populate clears the menu, asks every action for an item in the presentation's compact mode, and
 * records item-to-action pairs in actionMap. A config change re-sorts and repopulates. menu must
 * be set first, or populate does nothing.
 */
package skeleton.ui

import android.view.Menu
import android.view.MenuItem
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.util.Listeners

@HandlerRegistry(AppConfigProvider::class)
class ToolbarActions : AppConfigProvider.Listener {
    private val actions = ArrayList<Action>()
    /**
     * Filled only by populate; it maps the items created in the latest pass back to the action
     * that made them.
     */
    val actionMap = HashMap<MenuItem, Action>()
    var menu: Menu? = null
    // id of an expand request that is retried once the menu is populated
    private var pendingExpandId: Int? = null
    private val listeners = Listeners<Listener>(ToolbarActions::class.java)
    @JvmField
    var presentation: Presentation? = null

    override fun onConfigChanged(appConfig: AppConfig) {
        // Sorts in place, ascending by getPriority: priorities 3 and 1 put the priority-1 action
        // first, so it adds its item to the menu first.
        actions.sortWith(ActionComparator)
        populate()
    }

    /**
     * Only one request can wait: a second missing id overwrites the first.
     */
    fun expandAction(id: Int) {
        val item = findMenuItem(id)
        if (item != null) {
            item.expandActionView()
            pendingExpandId = null
        } else {
            Log.e(null, "menu item not found - expand call delayed")
            pendingExpandId = id
        }
    }

    private object ActionComparator : Comparator<Action> {
        override fun compare(first: Action, second: Action): Int {
            return first.getPriority() - second.getPriority()
        }
    }

    /**
     * Linear scan over items from the latest populate, so ids of actions that returned no item, or
     * a menu not yet populated, give null.
     */
    fun findMenuItem(id: Int): MenuItem? {
        for (key in actionMap.keys) {
            if (key.itemId == id) {
                return key
            }
        }
        return null
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun populate() {
        val menu = this.menu
        if (menu != null) {
            menu.clear()
            actionMap.clear()
            // A missing presentation does not stop the rebuild; compact mode then falls back to
            // false.
            if (presentation == null) {
                Log.e(null, "presentation is null for onCreateOptionsMenu - ignored")
            }
            val compactMode = presentation?.isCompactMode() ?: false
            for (action in actions) {
                val item = action.createMenuItem(menu, compactMode)
                // Actions may decline to add an item; those are left out of actionMap and cannot
                // be expanded or shown.
                if (item != null) {
                    actionMap[item] = action
                }
            }

            // Listeners hear first, after every populate. The retry then clears the pending id, or
            // keeps it if still missing.
            listeners.forEach { it.onToolbarActionsReady() }
            pendingExpandId?.let{
                expandAction(it)
            }
        }
    }

    fun add(action: Action) {
        // Duplicate adds are ignored, and sorting on each insert keeps the list ordered for the
        // next populate.
        if (actions.contains(action)) {
            return
        }
        this.actions.add(action)
        actions.sortWith(ActionComparator)
    }

    fun remove(action: Action) {
        if (!actions.contains(action)) {
            return
        }
        // The menu is not rebuilt here, so the action's item stays until populate runs again.
        this.actions.remove(action)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun showAll() {
        // Touches only items recorded in actionMap, not other entries the menu may hold.
        for (it in actionMap.keys) {
            it.isVisible = true
        }
    }

    interface Action {
        fun createMenuItem(menu: Menu, compactMode: Boolean): MenuItem?
        fun onActionClick()
        fun getPriority(): Int
    }

    interface Listener {
        fun onToolbarActionsReady()
    }

    interface Presentation {
        fun populateMenu(menuId: Int, menu: Menu)
        fun isCompactMode(): Boolean
    }
}
