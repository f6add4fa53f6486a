/*
 * Drives the search suggestion overlay. It tracks whether the overlay is shown, the latest query
 * with its suggestions, and the search history, and shows one of three states through its
 * Presentation. show and hide change the visibility flag and pause or resume the tab bar. The
 * suggestion and history callbacks store their data and render again. Rendering shows history when
 * the query is shorter than autoSuggestThreshold and sectioned suggestions otherwise. With the
 * search_v2 flag set, the overlay is only hidden.
 */
package extension.search.v1

import android.content.Context
import android.view.View
import android.view.ViewGroup
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.lib.R
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchItem
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionViewData
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.ui.TabBarLogic
import skeleton.util.Listeners
import skeleton.util.Presentable

@HandlerRegistry
(
   Overlays::class,
   SearchSuggestionLogic::class,
   SearchHistory::class
)
class SearchSuggestionOverlayLogic
(
   private val appConfig: AppConfig,
   private val context: Context,
   private val resources: ResourceData,
   val searchLogic: SearchLogic,
   private val tabBarLogic: TabBarLogic,
   private val scheduling: Scheduling
) : SearchOverlay, Component, Overlays.Overlay, SearchSuggestionLogic.Listener, SearchHistory.Listener,
   Presentable<SearchSuggestionOverlayLogic.Presentation>
{
   // Starts at 0 and is read from a resource in release; while it is 0, no query is shorter than
   // it. With a threshold of 3, the query "ab" shows history and "abc" shows suggestions.
   private var autoSuggestThreshold = 0

   private val searchStateListeners =
      Listeners<SearchOverlay.SearchStateListener>(SearchLogic::class.java)

   private var overlayVisible = false

   private var currentQuery = ""

   private var currentSearchItems = emptyList<SearchItem>()

   private var historyItems =  emptyList<SearchItem>()

   override var presentation: Presentation? = null

   override fun inject(dependencies: Dependencies)
   {
   }

   override fun release(dependencies: Dependencies)
   {
      autoSuggestThreshold = resources.getInteger(R.integer.search_trigger_threshold)
   }

   override val listeners: Listeners<SearchOverlay.SearchStateListener>
      get() = searchStateListeners

   override fun hide()
   {
      overlayVisible = false
      updateOverlay()
      // The overlay and tab bar change at once, but the base hide runs only after
      // FAB_DISPLAY_DELAY_MS.
      scheduling.postDelayed(SearchOverlay.FAB_DISPLAY_DELAY_MS) {
         super<SearchOverlay>.hide()
      }
   }

   override fun show()
   {
      // The base show runs before the flag is set, which is the reverse of the order in hide.
      super<SearchOverlay>.show()
      overlayVisible = true
      updateOverlay()
   }

   override fun onSuggestionsUpdated(query: String, items: List<SearchItem>)
   {
      // Query and items are stored together, so rendering always uses the pair from the latest
      // update.
      currentQuery = query
      currentSearchItems = items
      updateSuggestions()
   }

   override fun onChanged(items: List<SearchItem>)
   {
      historyItems = items
      updateSuggestions()
   }

   override fun createView(context: Context, parent: ViewGroup): View
   {
      return SearchSuggestionOverlayView(context)
   }

   private fun updateOverlay()
   {
      if (overlayVisible)
      {
         presentation?.showOverlay()
         // The tab bar stays paused while the overlay is shown and resumes when it is hidden.
         tabBarLogic.pause()
      }
      else
      {
         presentation?.hideOverlay()
         tabBarLogic.resume()
      }
   }

   fun updateSuggestions()
   {
      // With search_v2 enabled this overlay stays hidden
      if (appConfig.isFlagSet("search_v2"))
      {
         // Returning here skips updateOverlay, so the tab bar is neither paused nor resumed on
         // this path.
         presentation?.hideOverlay()
         return
      }

      // Visibility is applied again on every update, so the presentation follows the flag even if
      // it attached after show or hide.
      updateOverlay()

      if (currentQuery.length < autoSuggestThreshold)
      {
         // An empty history shows the history state without items; otherwise each history entry is
         // listed with the history icon.
         if (historyItems.isEmpty())
         {
            presentation?.showHistory()
         }
         else
         {
            presentation?.showSuggestions(currentQuery, historyItems.map { item ->
               SearchSuggestionViewData.toItem(item, R.drawable.search_icon_history)
            })
         }
      }
      else
      {
         // Once the query reaches the threshold, the latest suggestions are grouped into sections
         // for display.
         presentation?.showSuggestions(currentQuery, SearchSuggestionViewData.toSectionedViewDataList(currentSearchItems, context))
      }
   }

   interface Presentation
   {
      fun showOverlay()
      fun hideOverlay()
      fun showHistory()
      fun showSuggestions(query: String, items: List<SearchSuggestionViewData>)
   }
}
