/*
 * Base for navigation responses, extending LoadedData with the parsed entry list.
 */
package extension.navigation

import androidx.annotation.Keep
import core.data.LoadedData
import core.navigation.NavigationApiItem

@Keep
open class NavigationData : LoadedData() {
    /**
     * Null when absent. The assortment loader then uses an empty list.
     */
    var navigationEntries: List<NavigationApiItem>? = null
}
