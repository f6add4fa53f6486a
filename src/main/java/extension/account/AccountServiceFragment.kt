/*
 * Shows a two-tab pager with an account page and a service page, and lets AccountServiceLogic
 * drive it while the fragment is attached. The fragment registers itself as that logic's
 * presentation in onAttach and clears it in onDetach, and it is tab-bar content only while its
 * view exists. onCreateView must create the adapter and pager before displayMode is first
 * assigned, because displayMode reads and writes pager.currentItem. The Account page's shop
 * fragment is found through the adapter so reload and openUrl can drive it.
 */
package extension.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import extension.main.FragmentWithToolbar
import main.Main
import skeleton.lib.R
import skeleton.log.Log
import skeleton.ui.ErrorLogic
import skeleton.ui.TabBarLogic
import skeleton.util.FragmentArgumentDelegate

class AccountServiceFragment : Fragment(),
    FragmentWithToolbar,
    TabBarLogic.TabBarContent,
    AccountServiceLogic.Presentation {

    enum class DisplayMode {
        ACCOUNT, SERVICE
    }

    private val accountServiceLogic: AccountServiceLogic = Main.get(AccountServiceLogic::class.java)
    private val errorLogic: ErrorLogic = Main.get(ErrorLogic::class.java)

    var accountUrl: String by FragmentArgumentDelegate()
    private var adapter: AccountServicePagerAdapter? = null
    private lateinit var pager: ViewPager2
    private val tabBarLogic: TabBarLogic by lazy { Main.get(TabBarLogic::class.java) }
    var initialDisplayModeOrdinal: Int by FragmentArgumentDelegate()

    /**
     * The mode maps to the pager page by ordinal: ACCOUNT is page 0 and SERVICE is page 1, which
     * matches the order of the adapter's pages. Using it before onCreateView fails because pager
     * is lateinit.
     */
    private var displayMode: DisplayMode
        get() = DisplayMode.values()[pager.currentItem]
        set(value) {
            pager.currentItem = value.ordinal
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any presentation set earlier is replaced, so the most recently attached fragment
        // receives the logic's calls.
        if (accountServiceLogic.presentation !== this) {
            accountServiceLogic.presentation = this
        }
    }

    override fun reload() {
        // Reloads the URL already loaded in the newest shop fragment, if there is one with a URL;
        // the error is hidden in every case.
        adapter?.findShopFragment()?.let { shopFragment ->
            shopFragment.url?.let { url -> shopFragment.loadUrl(url) }
        }
        errorLogic.hideError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.account_fragment, container, false)
        adapter = AccountServicePagerAdapter(this, accountUrl)
        pager = view.findViewById<ViewPager2>(R.id.pager).apply {
            adapter = this@AccountServiceFragment.adapter
        }
        tabBarLogic.attachContent(this)
        // The ordinal comes from the arguments, so newInstance opens page 0 and an ordinal of 1
        // opens the Service page.
        displayMode = DisplayMode.values()[initialDisplayModeOrdinal]

        // Raise the touch slop of the pager's inner RecyclerView so that swipes switch pages less eagerly.
        val recyclerView: RecyclerView? = try {
            // the field names as declared in viewpager2 and recyclerview (not their obfuscated forms)
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            // Only NoSuchFieldException is handled; when it occurs, recyclerView is null and the
            // slop change is skipped.
            recyclerViewField.get(pager) as RecyclerView
        } catch (exception: NoSuchFieldException) {
            Log.d(exception)
            null
        }
        if (recyclerView != null) {
            // The new slop is four times the platform paging slop, so a scaled paging slop of 16
            // px becomes 64 px.
            val touchSlop = 4 * ViewConfiguration.get(context).scaledPagingTouchSlop
            try {
                val recyclerViewTouchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                recyclerViewTouchSlop.isAccessible = true
                recyclerViewTouchSlop.set(recyclerView, touchSlop)
            } catch (exception: NoSuchFieldException) {
                Log.d(exception)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBarLogic.detachContent(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The presentation is cleared only if it is still this fragment, so a newer fragment that
        // took over stays registered.
        if (accountServiceLogic.presentation === this) {
            accountServiceLogic.presentation = null
        }
    }

    override fun showService() {
        displayMode = DisplayMode.SERVICE
    }

    override fun getTabTitle(position: Int): String {
        // The empty title is used only while adapter is null; an out-of-range position throws
        // instead of returning it.
        return adapter?.pages?.get(position)?.title ?: ""
    }

    override fun openUrl(url: String) {
        // The URL is loaded only if a shop fragment exists, but the pager switches to the Account
        // page in every case.
        adapter?.findShopFragment()?.loadUrl(url)
        displayMode = DisplayMode.ACCOUNT
    }

    override fun getViewPager(): ViewPager2 {
        return pager
    }

    companion object {
        fun newInstance(accountUrl: String): AccountServiceFragment {
            val fragment = AccountServiceFragment()
            fragment.accountUrl = accountUrl
            // Instances created here always start on the Account page; the Service page needs the
            // ordinal set directly.
            fragment.initialDisplayModeOrdinal = DisplayMode.ACCOUNT.ordinal
            return fragment
        }
    }
}
