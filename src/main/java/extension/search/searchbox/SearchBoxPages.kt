/*
 * Reads the search box settings from the app config on each config change and keeps them for
 * SearchBoxLogic, which then recomputes visibility for the current page.
 */
package extension.search.searchbox

import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopLogic
import skeleton.util.RegExList

@HandlerRegistry
(
   AppConfigProvider::class
)
class SearchBoxPages
(
   val shopLogic: ShopLogic
): AppConfigProvider.Listener
{
   var isSearchBoxEnabled: Boolean = false
      private set

   var searchBoxUrls: RegExList = RegExList()

   @Inject
   lateinit var searchBoxLogic: SearchBoxLogic

   override fun onConfigChanged(appConfig: AppConfig)
   {
      isSearchBoxEnabled = appConfig.isSet("feature.search_box")
      // The list is rebuilt rather than added to, so patterns from an earlier config do not stay
      // in it.
      searchBoxUrls = RegExList().apply {
         addPatterns(appConfig.getStringList("urls.search_box"))
      }
      // The box follows the new config on the page on screen.
      searchBoxLogic.updateVisibility(shopLogic.presentation?.url)
   }
}
