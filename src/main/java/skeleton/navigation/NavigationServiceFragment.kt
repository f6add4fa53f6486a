/*
 * Shows the top level of the service navigation as a vertical RecyclerView list, backed by the
 * shared NavigationServiceLogic. onCreate builds the adapter and onCreateView attaches it to the
 * inflated list. onStart makes this fragment the logic's root level and requests the service
 * navigation model when the app config has a URL for it. setItems, from NavigationLevel, swaps the
 * adapter's entries. onDestroyView gives up the root level only if it still points here, and
 * onResume and onPause pass lifecycle events to the FragmentLifeCycle listeners.
 */
package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extension.navigation.ServiceNavigationData
import loading.navigation.ServiceNavigationCallback
import main.Main
import skeleton.lib.R
import skeleton.main.FragmentLifeCycle

/**
 * Fragment to show main service navigation
 */
class NavigationServiceFragment : Fragment(), NavigationLevel {

    @VisibleForTesting
    val navigationLogic = Main.get(NavigationServiceLogic::class.java)
    private val fragmentLifeCycle = Main.get(FragmentLifeCycle::class.java)
    /**
     * Created in onCreate and null before that. A setItems call made before onCreate passes the
     * equality check but is then dropped by the safe calls.
     */
    private var adapter: NavigationEntryAdapter? =null

    override fun onResume() {
        super.onResume()
        fragmentLifeCycle.listeners.fire {
            FragmentLifeCycle.notifyListener(this, FragmentLifeCycle.Event.ON_RESUME, it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The identity check means a repeated onStart of the same instance does not rebuild. Only
        // a change of root level to this instance triggers rebuild.
        if (navigationLogic.rootLevel !== this) {
            navigationLogic.rootLevel = this
            navigationLogic.rebuild()
        }
        val appConfig = navigationLogic.loader.appConfig
        // With the null default, nothing is loaded when the config has no such key. When the key
        // is present, the model's result goes to a ServiceNavigationCallback built from the same
        // loader and logic.
        val url = appConfig.getLocalizedString("url.api_navigation.service", null)
        if (url != null) {
            navigationLogic.loader.mixedLoader.loadModel(
                url,
                ServiceNavigationData::class.java,
                ServiceNavigationCallback(navigationLogic.loader, navigationLogic)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here rather than in onCreateView. It lives as long as the fragment,
        // so a recreated view gets back the same adapter and its current entries. Clicks go to
        // dispatchSelection with the flag set to true.
        adapter =
            NavigationEntryAdapter(
                nodeLayout = R.layout.service_node,
                sectionHeaderLayout = R.layout.service_section,
                onEntryClick = { entry ->
                    navigationLogic.dispatchSelection(
                        entry,
                        true
                    )
                }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = (inflater.inflate(R.layout.navigation_service_fragment, container, false) as RecyclerView).apply {
        layoutManager = LinearLayoutManager(context)
        // The qualified this is needed because inside apply a bare adapter names the
        // RecyclerView's own property.
        adapter = this@NavigationServiceFragment.adapter
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears and releases the root level only while it is still this fragment. If another
        // instance has claimed it in its own onStart, that level is left in place.
        navigationLogic.rootLevel?.let {
            if (it === this) {
                it.clear()
                navigationLogic.rootLevel = null
            }
        }
    }

    override fun onPause() {
        // Listeners hear about the pause before super.onPause, while resume is reported after
        // super.onResume.
        fragmentLifeCycle.listeners.fire {
            FragmentLifeCycle.notifyListener(this, FragmentLifeCycle.Event.ON_PAUSE, it)
        }
        super.onPause()
    }

    override fun clear() {
        // no-op
    }

    /**
     * Lists are compared element by element with equals, so an equal list causes no redraw. Any
     * difference replaces the whole list and redraws every row with notifyDataSetChanged.
     */
    override fun setItems(entries: List<NavigationViewItem>) {
        val previousData = adapter?.entries
        if (entries == previousData) {
            return //everything is fine already
        }
        adapter?.let {
            it.entries = entries
            it.notifyDataSetChanged()
        }
    }
}
