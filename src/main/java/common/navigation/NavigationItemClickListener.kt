package common.navigation

import android.view.MenuItem
import android.view.View
import com.google.android.material.navigation.NavigationView

/** A click on a menu entry's action view selects that entry, as a click on the entry itself would. */
class NavigationItemClickListener(
    private val view: NavigationView.OnNavigationItemSelectedListener,
    private val menuItem: MenuItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.onNavigationItemSelected(menuItem)
    }
}
