/*
 * Row data for one navigation node: label, optional icon and badge, and its source entry.
 */
package skeleton.navigation


data class NavigationNodeViewData(
  val id: String,
  val label: String,
  val icon: IconSource?,
  val navigationEntry: NavigationEntry,
  val badge: String?
  ) : NavigationViewItem()
