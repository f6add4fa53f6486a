/*
 * Sets each tab's text, when the mediator creates it, to the content's title for that position.
 */
package extension.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import skeleton.ui.TabBarLogic

class TabTitleConfigurator(
    private val tabBarContent: TabBarLogic.TabBarContent
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabBarContent.getTabTitle(position)
    }

}
