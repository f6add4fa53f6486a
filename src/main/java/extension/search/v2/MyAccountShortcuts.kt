package extension.search.v2

import skeleton.di.HandlerRegistry
import skeleton.lib.R

/**
 * The account shortcuts of the search overlay: the account page and its service tab (the
 * app://openAccount urls of the account screen).
 */
@HandlerRegistry(Search2AccountShortcutLogic::class)
class MyAccountShortcuts : Search2AccountShortcutLogic.Provider {
    override val shortcuts = listOf(
            Search2AccountShortcut(R.string.search_shortcut_account, R.drawable.search_icon_account, "app://openAccount"),
            Search2AccountShortcut(R.string.search_shortcut_service, R.drawable.search_icon_account, "app://openAccount/service"))
}
