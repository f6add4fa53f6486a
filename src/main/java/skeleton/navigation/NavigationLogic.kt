/*
 * Builds the item list for a navigation root level from fetched entries plus static entries, and
 * relays selections. Fetched entries arrive through onResult and updateEntries, and static
 * builders through add and remove. Badge changes also trigger a rebuild. Every rebuild merges,
 * numbers and converts the entries and pushes them to rootLevel. Subclasses supply the listeners
 * and navigation type that dispatchSelection uses.
 */
package skeleton.navigation

import extension.navigation.NavigationBadges
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.util.Functors.Functor
import skeleton.util.Listeners
import skeleton.util.SortedSet

abstract class NavigationLogic<out T>(
  private val viewDataConverter: NavigationViewDataConverter
  ) : Retrieval.Callback<Any?>, NavigationBadges.Listener where T : NavigationLevel {

  val staticEntriesBuilders = SortedSet<NavigationStaticEntriesBuilder>(NavigationLogic::class.java)

  /**
   * The last fetched list. It is null until the first result, and until then only static entries
   * are shown.
   */
  private var navigationEntries: List<NavigationEntry>? = null

  var cachedEntries: List<NavigationEntry>? = null

  var rootLevel: @UnsafeVariance T? = null

  override fun onBadgesChanged(groupedCounts: Map<String, Int>) = rebuild()

  override fun onError(t: Throwable) {
    Log.e(null, "failed loading service navigation data - ignored: %s", t)
  }

  @Suppress("UNCHECKED_CAST")
  override fun onResult(data: Any?) {
    updateEntries(data as List<NavigationEntry>)
  }

  fun add(builder: NavigationStaticEntriesBuilder) {
    staticEntriesBuilders.add(builder)
    rebuild()
  }

  fun remove(builder: NavigationStaticEntriesBuilder) {
    staticEntriesBuilders.remove(builder)
    rebuild()
  }

  // region Implementation

  fun rebuild() {
    // Without a root level nothing is built, and setting rootLevel does not rebuild by itself.
    val level = rootLevel ?: return
    val entries = mutableListOf<NavigationEntry>()

    navigationEntries?.let { entries += it }

    for (builder in staticEntriesBuilders) {
      val staticEntries = builder.staticEntries

      for (entry in staticEntries) {

        // Example: with 5 entries, RELATIVE_TO_END and relativeIndex 1 give index 4, just before
        // the last entry. Any index outside 0..size makes add throw.
        val index = when (entry.placement) {
          NavigationStaticEntry.Placement.RELATIVE_TO_START -> entry.relativeIndex
          NavigationStaticEntry.Placement.RELATIVE_TO_END -> entries.size - entry.relativeIndex
          else -> entry.relativeIndex
        }

        entries.add(index, entry.entry)
      }
    }

    val flattenedEntries = entries.asSequence().flatten()
    // Ids follow the flattened order: all top-level entries first, then children. Example: A with
    // children a1 and a2, followed by B, gives A=0, B=1, a1=2, a2=3.
    flattenedEntries.forEachIndexed { index, navigationEntry -> navigationEntry.id = index.toLong() }

    cachedEntries = entries

    level.setItems(entries.map { viewDataConverter.convert(it) })
  }

  fun flatten(entries: List<NavigationEntry>): List<NavigationEntry> = entries.asSequence().flatten().toList()

  private fun Sequence<NavigationEntry>.flatten(): Sequence<NavigationEntry> = sequenceOf(
    this,
    flatMap { if (it is NavigationNodeEntry) it.children.asSequence().flatten() else emptySequence() }
    ).flatten()

  protected fun updateEntries(entries: List<NavigationEntry>) {
    // Lists that are equal by content skip the rebuild.
    if (this.navigationEntries == entries) return

    Log.info("updating with changed navigation entries")
    navigationEntries = entries
    rebuild()
  }

  fun dispatchSelection(itemEntry: NavigationEntry, isRootEntry: Boolean) {
    listeners.forEach(object : Functor<Any> {
      override fun accept(element: Any) {
        (element as Listener).onSelected(itemEntry, isRootEntry, navigationType)
      }
    })
  }

  protected abstract val navigationType: NavigationType

  protected abstract val listeners: Listeners<Listener>

  // endregion

  // region Types

  interface Listener {

    fun onSelected(navigationEntry: NavigationEntry, isRootEntry: Boolean, navigationType: NavigationType)
  }

  // endregion
}
