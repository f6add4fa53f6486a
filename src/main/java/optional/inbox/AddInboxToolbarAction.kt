/*
 * Supplies the toolbar's inbox entry while the "inbox" flag is set. createMenuItem builds an item
 * whose action view is a badge icon, choosing its show-as mode from night mode or a style
 * attribute. onActionClick and the badge view's click listener both open the inbox overview URL
 * and then send the tracking URL. getPriority orders the action by a config value that falls back
 * to a resource integer.
 */
package optional.inbox

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import extension.ui.ExtBadgeView
import extension.ui.ExtMenuItemShowAs
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.system.ResourceData
import skeleton.ui.ToolbarActions

@HandlerRegistry(ToolbarActions::class)
class AddInboxToolbarAction(
    private val resourceData: ResourceData,
    private val appConfig: AppConfig,
    private val contentLogic: ContentLogic,
    private val context: Context
) :
    ToolbarActions.Action {

    companion object {
        const val INBOX_TRACKING_PATH = "track://app_bar/inbox"
    }

    override fun onActionClick() {
        contentLogic.handleUrl("app://inbox/overview")
        contentLogic.handleUrl(INBOX_TRACKING_PATH)
    }

    override fun createMenuItem(menu: Menu, isNightMode: Boolean): MenuItem? {
        var menuItem: MenuItem? = null

        if (!appConfig.isFlagSet("inbox")) {
            return null
        }

        // Night mode always shows the item as an action; otherwise the style's showAs maps 1 to
        // MENU, 2 to ACTION and anything else, including a missing attribute, to NONE.
        val showAs = if (isNightMode) {
            MenuItem.SHOW_AS_ACTION_ALWAYS
        } else {
            val attributes = context.obtainStyledAttributes(
                R.style.ExtMenuItemInbox,
                R.styleable.ExtMenuItem
            )
            val extMenuItemShowAs = try {
                when (attributes.getInt(R.styleable.ExtMenuItem_showAs, 0)) {
                    1 -> ExtMenuItemShowAs.MENU
                    2 -> ExtMenuItemShowAs.ACTION
                    else -> ExtMenuItemShowAs.NONE
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading it throws.
                attributes.recycle()
            }
            extMenuItemShowAs.showAsAction
        }

        // A null showAsAction adds no item and returns null.
        if (showAs != null) {
            menuItem =
                menu.add(R.string.toolbar_inbox)
            // The layout's root must be an ExtBadgeView or the cast below throws.
            menuItem.setActionView(R.layout.toolbar_badge_icon_view)

            (menuItem.actionView as ExtBadgeView).apply {
                // Matches the "inbox" key that Inbox passes to badgeLogic.updateCount, so the
                // count shows on this view.
                setBridgeKey("inbox")
                id = R.id.toolbar_action_badge_inbox
                findViewById<ImageView>(R.id.toolbar_action_icon).setImageResource(R.drawable.toolbar_icon_inbox)
                setOnClickListener {
                    contentLogic.handleUrl("app://inbox/overview")
                    contentLogic.handleUrl(INBOX_TRACKING_PATH)
                }
            }

            menuItem.setShowAsAction(showAs)
        }

        return menuItem
    }

    override fun getPriority(): Int =
        appConfig.getInt(
            "toolbar.position.inbox",
            resourceData.getInteger(R.integer.toolbar_inbox_priority)
        )
}
