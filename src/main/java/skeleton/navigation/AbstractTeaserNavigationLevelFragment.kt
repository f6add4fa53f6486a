/*
 * A navigation level fragment that inflates a list layout and sets up its RecyclerView. When the
 * level has teaser data, it builds a teaser view in the style chosen by a string resource,
 * registers that teaser with AppBarParallaxLogic and binds the data. onDestroyView unregisters the
 * teaser again. If the fragment has no context, onCreateView returns null.
 */
package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import main.Main

import skeleton.lib.R
import skeleton.log.Log
import skeleton.system.ResourceData
import skeleton.ui.AppBarParallaxLogic

abstract class AbstractTeaserNavigationLevelFragment : AbstractNavigationLevelFragment(), NavigationLevelMainFragment {

  private var teaser: AbstractNavigationTeaserView? = null

  private val resourceData = Main.get(ResourceData::class.java)
  private val appBarParallaxLogic = Main.get(AppBarParallaxLogic::class.java)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = context?.let { context ->
    inflater.inflate(R.layout.navigation_teaser_level_fragment, container, false).apply {
      setupRecyclerView(findViewById(R.id.navigation_recyclerview))
      navigationLevel.teaser?.let { teaserData ->
        when (val viewMode = resourceData.getString(R.string.navigation_header_category_view_mode)) {
          "center_label" -> Pair(teaserData, NavigationCategoryHeaderMode.CENTER_LABEL)
          "bottom_label" -> Pair(teaserData, NavigationCategoryHeaderMode.BOTTOM_LABEL)
          else           -> {
            // Any value other than the two known modes is logged as an error and falls back to the
            // centered label.
            Log.e(null, "Not supported mode: $viewMode, defaulting to center_label")
            Pair(teaserData, NavigationCategoryHeaderMode.CENTER_LABEL)
          }
        }.run {
          val teaserView: AbstractNavigationTeaserView = when (second) {
            NavigationCategoryHeaderMode.CENTER_LABEL -> NavigationTeaserCenterLabelView(context)
            NavigationCategoryHeaderMode.BOTTOM_LABEL -> NavigationTeaserBottomLabelView(context)
          }
          teaserView.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            appBarParallaxLogic.attachPresentation(this)
            bindEntry(first)
          }
          // Kept so that onDestroyView can detach the same presentation that was attached.
          teaser = teaserView
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    teaser?.let {
      appBarParallaxLogic.detachPresentation(it)
    }
  }
}
