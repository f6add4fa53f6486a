/*
 * Feeds ViewPager2 two pages, Account and then Service. Each page fragment is built by its lambda
 * only when the pager calls createFragment, while both titles are read once when the adapter is
 * constructed.
 */
package extension.account

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import extension.shop.ExtShopFragment
import flavor.account.AccountFragmentFactory
import main.Main
import skeleton.lib.R
import skeleton.navigation.NavigationServiceFragment
import skeleton.system.ResourceData

class AccountServicePagerAdapter(val fragment: Fragment, val accountUrl: String) :
    FragmentStateAdapter(fragment) {

    private val resourceData: ResourceData = Main.get(ResourceData::class.java)

    val pages: List<PageViewData> = listOf(
        PageViewData(
            title = resourceData.getString(R.string.navigation_account_tab_account),
            fragment = { AccountFragmentFactory(this).create() }
        ),
        PageViewData(
            title = resourceData.getString(R.string.navigation_account_tab_service),
            fragment = { NavigationServiceFragment() }
        )
    )

    fun findShopFragment(): ExtShopFragment? {
        // FragmentStateAdapter adds its pages to the host fragment's child manager, so the search
        // looks there. lastOrNull picks the most recently added match, and the result is null
        // until a shop fragment is present.
        return fragment.childFragmentManager.fragments.filterIsInstance<ExtShopFragment>().lastOrNull()
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        return pages[position].fragment()
    }

    data class PageViewData(val title: String, val fragment: () -> Fragment)
}
