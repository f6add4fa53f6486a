package skeleton.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import main.Main
import skeleton.main.FragmentLifeCycle
import skeleton.util.FragmentArgumentDelegate
import support.navigation.NavigationLevelData

/**
 * A [Fragment] representing a [NavigationLevel].
 */
abstract class AbstractNavigationLevelFragment : Fragment(), NavigationLevelMainFragment {

  /**
   * The logic used to evaluate the navigation level details.
   */
  protected abstract val logic: NavigationLogic<out NavigationLevel>

  // members

  // - adapter

  protected var adapter: NavigationEntryAdapter? = null
    private set

  // - navigation level id

  var navigationLevelId: Long by FragmentArgumentDelegate<Long>()

  // - navigation view data converter

  private val navigationViewDataConverter = Main.get(NavigationViewDataConverter::class.java)

  // - fragment life cycle

  private val fragmentLifeCycle = Main.get(FragmentLifeCycle::class.java)

  // - navigation level

  protected val navigationLevel by lazy {
    // Computed on first access, which onCreate triggers, so logic and navigationLevelId must be
    // ready by then.
    val navigationLevelId = this.navigationLevelId
    // An entry with a null id never matches, because the null comparison result is not 0.
    val navigationLevel = logic.cachedEntries?.run {
      logic.flatten(this).firstOrNull { it.id?.compareTo(navigationLevelId) == 0 }
    }

    // Throws when nothing is cached or no entry has this id. After this line the level is known to
    // be non-null.
    navigationLevel!!

    val navigationVersion = navigationViewDataConverter.navigationVersion

    // A teaser appears only for category entries that have a url, and only with the new
    // navigation. The icon also needs the config flag.
    val teaser = if (!navigationVersion.isLegacyNavigation() && (navigationLevel is CategoryNavigationEntry)) {
      navigationLevel.teaser?.run {
        val url = this.url
        if (url != null) {
          NavigationTeaserViewData(
              url,
              navigationLevel.title,
              if (navigationViewDataConverter.appConfig.getBoolean("navigation.header.category.teaser", false)) navigationLevel.icon
              else null
          )
        }
        else {
          null
        }
      }
    }
    else {
      null
    }

    // Levels that are not categories show no entries.
    val viewEntries: List<NavigationViewItem> = if (navigationLevel is CategoryNavigationEntry) {
      navigationLevel.children
          .map {
            navigationViewDataConverter.convert(it)
          }
    }
    else {
      emptyList()
    }

    NavigationLevelData(
        navigationLevel.title,
        teaser,
        viewEntries
    )
  }

  // get title

  override fun getTitle() =
      navigationLevel.title

  // on resume

  override fun onResume() {
    super.onResume()
    // Listeners are notified after super.onResume here but before super.onPause, so in both cases
    // they see a resumed fragment.
    val event = FragmentLifeCycle.Event.ON_RESUME
    fragmentLifeCycle.listeners.forEach { FragmentLifeCycle.notifyListener(this, event, it) }
  }

  // on create

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    adapter = NavigationEntryAdapter(navigationLevel.entries, onEntryClick = { logic.dispatchSelection(it, false) })
  }

  // on pause

  override fun onPause() {
    val event = FragmentLifeCycle.Event.ON_PAUSE
    fragmentLifeCycle.listeners.forEach { FragmentLifeCycle.notifyListener(this, event, it) }
    super.onPause()
  }

  // setup recycler view

  protected fun setupRecyclerView(recyclerView: RecyclerView) {
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = LinearLayoutManager(context)
    // The adapter is still null if this runs before onCreate.
    recyclerView.adapter = adapter
  }
}
