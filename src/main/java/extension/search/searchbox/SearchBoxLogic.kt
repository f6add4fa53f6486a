/*
 * Decides whether the search box shows on the shop screen and passes its clicks on to registered
 * listeners. Visibility is recomputed when the shown fragment changes or a start page loads, from
 * the injected SearchBoxPages settings and the page url. The result goes to the attached
 * Presentation, if any, and sets the toolbar search icon's alpha. A view attaches itself as
 * presentation from outside, so the presentation can be null and only the icon changes then.
 */
package extension.search.searchbox

import androidx.fragment.app.Fragment
import extension.search.VoiceSearch
import extension.shop.ExtShopFragment
import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.main.BackStackLogic
import skeleton.search.SearchLogic
import skeleton.shop.ShopLogic
import skeleton.ui.AppBarLogic
import skeleton.ui.ToolbarActions
import skeleton.user.HintPersonalizationLogic
import skeleton.util.Listeners

@HandlerRegistry
(
   BackStackLogic::class,
   SearchLogic::class,
   HintPersonalizationLogic::class,
   AppBarLogic::class,
   ShopLogic::class
)
class SearchBoxLogic
(
   val toolbarActions: ToolbarActions,
   val voiceSearch: VoiceSearch,
   val hintPersonalizationLogic: HintPersonalizationLogic,
   val appBarLogic: AppBarLogic
) : BackStackLogic.Listener, SearchLogic.Listener, AppBarLogic.Listener, ShopLogic.Listener, HintPersonalizationLogic.Listener
{
   // Holds the last computed result, so updatePresentation can apply it again to a view that
   // attaches later.
   var visible = false

   @Inject
   lateinit var searchBoxPages: SearchBoxPages

   val listeners = Listeners<Listener>(SearchBoxLogic::class.java)
   var presentation: Presentation? = null

   fun add(listener: Listener)
   {
      listeners.add(listener)
   }

   fun remove(listener: Listener)
   {
      listeners.remove(listener)
   }

   fun onSearchBoxClick()
   {
      listeners.forEach { it.onSearchBoxClick() }
   }

   fun onVoiceSearchClick()
   {
      listeners.forEach { it.onVoiceSearchClick() }
   }

   override fun onSearchCleared()
   {
      appBarLogic.reset()
   }

   override fun onSearch(term: String, searchType: SearchLogic.SearchType)
   {
   }

   override fun onOffsetChanged(offset: Float, offsetRange: Int)
   {
      // The icon fades out as the offset grows: offset 0 gives 255, 0.5 gives 127 (127.5
      // truncated), 1 gives 0.
      setIconAlpha((255 * (1 - offset)).toInt())
   }

   override fun onFragmentChanged(position: Int, fragment: Fragment?)
   {
      // Fragments that are not an ExtShopFragment pass a null url to the visibility check.
      updateVisibility((fragment as? ExtShopFragment)?.url)
   }

   override fun onUrlNotified(url: String?)
   {
   }

   override fun onPageLoaded(url: String?)
   {
   }

   override fun onStartPageLoaded(url: String?)
   {
      updateVisibility(url)
   }

   override fun onReloaded(url: String?)
   {
   }

   override fun onStackEmpty()
   {
   }

   override fun onHintChanged(hint: String?)
   {
      // A null hint becomes an empty string, so the previous hint in the view is replaced.
      presentation?.setHint(hint ?: "")
   }

   fun updateVisibility(url: String?)
   {
      // The feature flag must be on, and the url must either be the shop start page or match one
      // of the configured patterns; searchBoxPages must already be injected when this runs.
      visible =
         searchBoxPages.isSearchBoxEnabled
            && (searchBoxPages.shopLogic.isStartPage(url)
            || searchBoxPages.searchBoxUrls.matches(url))
      updatePresentation()
   }

   fun updatePresentation()
   {
      presentation?.setVisible(visible)
      // The search icon is fully opaque while the box is visible and fully transparent while it is
      // hidden.
      setIconAlpha(if (visible) 255 else 0)
   }

   fun setIconAlpha(alpha: Int)
   {
      // If the toolbar has no search menu item, the alpha is not changed.
      toolbarActions.findMenuItem(R.id.action_search)?.apply {
         icon!!.alpha = alpha
      }
   }

   interface Listener
   {
      fun onSearchBoxClick()
      fun onVoiceSearchClick()
   }

   interface Presentation
   {
      fun setVisible(visible: Boolean)
      fun setHint(hint: CharSequence)
   }
}
