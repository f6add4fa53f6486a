package extension.search.searchbox

import skeleton.di.HandlerRegistry
import skeleton.search.SearchLogic

/**
 * Tapping the search box opens the search field in the toolbar.
 */
@HandlerRegistry(SearchBoxLogic::class)
class OpenSearchOnSearchBoxClick(private val searchLogic: SearchLogic) : SearchBoxLogic.Listener {
    override fun onSearchBoxClick() = searchLogic.open()

    override fun onVoiceSearchClick() {
    }
}
