/*
 * Maps menu placement choices to MenuItem show-as-action flags; NONE carries no flag value.
 */
package extension.ui

import android.view.MenuItem

enum class ExtMenuItemShowAs private constructor(val showAsAction: Int?) {
    NONE(null),
    MENU(MenuItem.SHOW_AS_ACTION_NEVER),
    ACTION(MenuItem.SHOW_AS_ACTION_ALWAYS);
}
