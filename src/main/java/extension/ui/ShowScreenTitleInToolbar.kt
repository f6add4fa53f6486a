package extension.ui

import androidx.fragment.app.Fragment
import extension.shop.ExtShopFragment
import skeleton.di.HandlerRegistry
import skeleton.main.FragmentLifeCycle
import skeleton.navigation.NavigationLevelMainFragment
import skeleton.ui.ToolbarLogic

/**
 * The toolbar follows the screen shown: a resumed navigation level puts its title there, a
 * resumed shop page brings the logo back.
 */
@HandlerRegistry(FragmentLifeCycle::class)
class ShowScreenTitleInToolbar(private val toolbarLogic: ToolbarLogic) : FragmentLifeCycle.Listener {

    override fun onEvent(fragment: Fragment, event: FragmentLifeCycle.Event) {
        if (event != FragmentLifeCycle.Event.ON_RESUME) return
        when (fragment) {
            is NavigationLevelMainFragment -> toolbarLogic.setTitle(fragment.getTitle())
            is ExtShopFragment -> toolbarLogic.setTitle("")
        }
    }
}
