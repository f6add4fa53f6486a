package skeleton.search

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import skeleton.lib.R

/**
 * Maintains a list of [Provider]s which can add additional buttons to the search view via
 * [attachButtons].
 */
class CustomSearchButtons {

    /**
     * Set of providers.
     */
    private val providers = HashSet<Provider>()

    /**
     * Attaches the buttons provided by added [Provider]s to the [SearchView]'s submit
     * area.
     * @param searchView search view to be modified
     */
    fun attachButtons(searchView: SearchView) {
        val submitArea = searchView.findViewById<ViewGroup>(R.id.submit_area)

        // Sorted ascending by order, then each inserted at index 0, which reverses them. Orders 1,
        // 2, 3 end up as 3, 2, 1, ahead of the existing children. Providers that return null add
        // nothing.
        for (button in providers
                .sortedWith(ProviderComparator())
                .mapNotNull { it.createButton(submitArea) }
        ) {
            submitArea.addView(button, 0)
        }
    }

    /**
     * Adds a [Provider] to the list of providers.
     *
     * @param provider [Provider] to be added
     */
    fun add(provider: Provider) {
        // A HashSet, so adding the same provider twice has no effect. Providers with equal order
        // are placed in set iteration order.
        providers.add(provider)
    }

    /**
     * Removes a [Provider] from the list of providers.
     *
     * @param provider [Provider] to be removed
     */
    fun remove(provider: Provider) {
        // Affects only later attachButtons calls. Buttons already added stay in place.
        providers.remove(provider)
    }

    /**
     * Button [Provider].
     */
    interface Provider {
        /**
         * Property defining in which order the buttons provided by various providers are
         * rendered.
         */
        val order: Int

        /**
         * Creates button to be placed in the search autocomplete area.
         *
         * @param parent [ViewGroup] which will hold the button
         * @return an optional [View] which will be added to the ViewGroup
         */
        fun createButton(parent: ViewGroup): View?
    }
}
