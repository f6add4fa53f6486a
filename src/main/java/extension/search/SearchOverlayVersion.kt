/*
 * Bundles the app config with the v1 and v2 search overlay logic, exposed as plain Java fields.
 */
package extension.search

import extension.search.v1.SearchSuggestionOverlayLogic
import extension.search.v2.Search2OverlayLogic
import skeleton.config.AppConfig

class SearchOverlayVersion(@JvmField val appConfig: AppConfig,
                           @JvmField val searchSuggestionOverlayLogic: SearchSuggestionOverlayLogic,
                           @JvmField val search2OverlayLogic: Search2OverlayLogic)
