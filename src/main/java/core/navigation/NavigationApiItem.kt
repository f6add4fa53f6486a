/*
 * Models the navigation API's entries as a closed tree: nodes hold child entries of any kind,
 * links carry a url, headers carry only the title that all three share.
 */
package core.navigation

import skeleton.navigation.ApiNavigationImage

/** An entry of the navigation API (read by json.adapter.NavigationApiItemDeserializer). */
sealed class NavigationApiItem {

    abstract val title: String

    data class Node(
        override val title: String,
        val icon: String?,
        val teaser: ApiNavigationImage?,
        val children: List<NavigationApiItem>
    ) : NavigationApiItem()

    data class Link(override val title: String, val url: String, val icon: String?) : NavigationApiItem()

    data class Header(override val title: String) : NavigationApiItem()
}
