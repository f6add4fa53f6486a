package extension.search

import skeleton.di.HandlerRegistry
import skeleton.Priority
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.search.SearchHistory

@HandlerRegistry(ContentLogic::class)
@Priority(Priority.Value.LAST)
class ClearSearchHistoryOnCountryChange(private val searchHistory: SearchHistory) : ContentLogic.Dispatch {
    override fun dispatch(event: Event<*>) {
        event.whenPrefix("country://changed/").consume().apply {
            searchHistory.clear()
        }
    }
}
