/*
 * A material navigation drawer that serves as the root assortment level. setItems turns a flat
 * list of section headers and nodes into menu items with custom action views, and a selection maps
 * back to its list entry so it can be dispatched to NavigationAssortmentLogic. Attaching to a
 * window registers this view as the logic's root level and as the selection listener. Detaching
 * removes both, but clears the level only if it is still the registered one. setHeaderType swaps
 * the drawer header for the layout that matches the header type and mode.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.google.android.material.navigation.NavigationView

import common.navigation.NavigationItemClickListener

import extension.navigation.NavigationNodeView

import java.util.LinkedList

import main.Main

import skeleton.lib.R
import skeleton.log.Log

abstract class AbstractRootNavigationLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  NavigationView(context, attrs, defStyle),
  AssortmentNavigationLevel,
  NavigationView.OnNavigationItemSelectedListener,
  View.OnAttachStateChangeListener {

  protected val navigationVersion = Main.get(NavigationVersion::class.java)

  abstract val navigationAssortmentLogic: NavigationAssortmentLogic

  /**
   * Keeps entries in the order they were added. Each menu item's id is its index in this list,
   * which is how a selection finds its entry.
   */
  private val createdEntries = LinkedList<NavigationViewItem>()
  private var currentHeader: View? = null

  init {
    addOnAttachStateChangeListener(this)
  }

  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    // The item id is the index assigned in setItems, so an id outside the list throws. Selecting a
    // section header dispatches nothing but is still reported as handled.
    val navEntry = createdEntries[item.itemId]
    if (navEntry is NavigationNodeViewData) {
      navigationAssortmentLogic.dispatchSelection(navEntry.navigationEntry, true)
    }
    return true
  }

  override fun clear() {
    menu.clear()
    createdEntries.clear()
  }

  override fun setItems(entries: List<NavigationViewItem>) {
    menu.clear()
    createdEntries.clear()
    // Group ids start at 1, and each section header increments the counter before its own item is
    // added, so a header shares a group with the nodes after it. For example, header, node,
    // header, node gives groups 2, 2, 3, 3, and nodes before the first header stay in group 1.
    var groupIdCounter = 1
    entries.forEach { item ->
      val isSection = item is NavigationSectionHeaderData
      // Each section header starts a new menu group
      if (isSection) {
        groupIdCounter++
      }
      // The id equals the entry's future index, because createdEntries grows by one at the end of
      // each pass. Items of any other type still get an empty menu item and an index.
      val menuItem = this@AbstractRootNavigationLevelView.menu.add(groupIdCounter, createdEntries.size, 0, null)
      if (isSection) {
        if (!navigationVersion.isLegacyNavigation()) {
          Log.warn("Unexpected: Navigation headers in root view in non-legacy mode. Will be displayed but ask POs.")
        }
        menuItem.setActionView(R.layout.navigation_section)
        // Headers are made unfocusable and drop their click handler, so they act only as labels.
        menuItem.actionView!!.isFocusable = false
        menuItem.actionView!!.setOnClickListener(null)
        menuItem.actionView!!.findViewById<TextView>(R.id.navigation_entry_title).text = (item as NavigationSectionHeaderData).label
      } else if (item is NavigationNodeViewData) {
        if (navigationVersion.isLegacyNavigation()) {
          menuItem.setActionView(R.layout.navigation_icon_text_node)
        } else {
          menuItem.setActionView(R.layout.navigation_first_level_item)
        }
        // The root of either node layout must be a NavigationNodeView, otherwise this cast throws.
        val navigationNodeView = menuItem.actionView as NavigationNodeView
        menuItem.actionView!!.isFocusable = true
        menuItem.actionView!!.setOnClickListener(NavigationItemClickListener(this, menuItem))
        navigationNodeView.bind(item)
      }
      createdEntries.add(item)
    }
  }

  /**
   * Only the header inflated here is tracked, so it is removed before the new one is added. Each
   * logged-out mode, each logged-in mode and Legacy maps to its own layout.
   */
  override fun setHeaderType(headerType: NavigationHeaderType) {

    // Remove old header
    currentHeader?.let { removeHeaderView(it) }

    // Render new header
    val layoutResId: Int = when (headerType) {
      is NavigationHeaderType.LoggedOutHeaderType -> when (headerType.mode) {
        NavigationHeaderLoggedOutViewMode.PLAIN        -> R.layout.navigation_header_logged_out
        NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON -> R.layout.navigation_header_logged_out_with_login
      }
      is NavigationHeaderType.LoggedInHeaderType  -> when (headerType.mode) {
        NavigationHeaderLoggedInViewMode.PLAIN         -> R.layout.navigation_header_logged_in
        NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON -> R.layout.navigation_header_logged_in_with_logout
      }
      NavigationHeaderType.Legacy -> R.layout.navigation_header_legacy
    }
    currentHeader = inflateHeaderView(layoutResId)
  }

  override fun onViewAttachedToWindow(v: View) {
    // This runs on every attach, so a root view attached later replaces any earlier one in the
    // logic.
    navigationAssortmentLogic.setRootLevel(this)
    setNavigationItemSelectedListener(this)
  }

  override fun onViewDetachedFromWindow(v: View) {
    setNavigationItemSelectedListener(null)
    navigationAssortmentLogic.run {
      // Clears the menu and entries and unregisters this view only if no other root view has
      // registered since this one attached.
      if (rootLevel == this@AbstractRootNavigationLevelView) {
        rootLevel?.clear()
        rootLevel = null
      }
    }
  }
}
