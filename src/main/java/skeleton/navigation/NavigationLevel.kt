/*
 * Receives the converted items for a navigation level, or is cleared.
 */
package skeleton.navigation


interface NavigationLevel {

    fun setItems(items: List<NavigationViewItem>)

    fun clear()
}
