/*
 * Collects static navigation entries for one location, each with a placement and a relative index.
 * The helpers build link entries or section headers, and some also add them to staticEntries.
 */
package skeleton.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import skeleton.system.ResourceData

open class NavigationStaticEntriesBuilder(
    private val resourceData: ResourceData?,
    val location: StaticEntriesLocation
) {

    /**
     * Public and mutable. Each add appends, so entries keep the order in which they were added.
     */
    val staticEntries = mutableListOf<NavigationStaticEntry>()

    /**
     * Resolves the label from resourceData and falls back to an empty label when resourceData is
     * null. The entry is then added at the end.
     */
    fun createEntryFromResource(@StringRes labelResId: Int, url: String?, @DrawableRes drawableId: Int?): NavigationEntry =
        addEntryToEnd(resourceData?.getString(labelResId) ?: "", url, drawableId)

    fun add(where: NavigationStaticEntry.Placement, relativeIndex: Int, entry: NavigationEntry) {
        staticEntries.add(NavigationStaticEntry(where, relativeIndex, entry))
    }

    /**
     * A null url makes the entry a section header instead of a link. Either kind is added
     * RELATIVE_TO_END with relative index 0.
     */
    fun addEntryToEnd(label: String, url: String?, drawableId: Int?): NavigationEntry {
        val entry = url?.let { createLinkEntry(label, it, drawableId) }
            ?: NavigationSectionHeaderEntry(label)
        add(NavigationStaticEntry.Placement.RELATIVE_TO_END, 0, entry)
        return entry
    }

    /**
     * Only builds the link. Unlike the add helpers, it does not store it, so the caller must pass
     * it to add.
     */
    fun createLinkFromResource(@StringRes labelResId: Int, url: String, @DrawableRes drawableId: Int?) =
        createLinkEntry(resourceData?.getString(labelResId) ?: "", url, drawableId)

    fun createLinkEntry(label: String, url: String, drawableId: Int?) =
        NavigationLinkEntry(label, url, drawableId?.let { DrawableIconSource(it) })

    /**
     * Works like addEntryToEnd but takes a string resource and places the entry RELATIVE_TO_START
     * with relative index 0.
     */
    fun addEntryToStart(@StringRes labelResId: Int, url: String?, @DrawableRes drawableId: Int?): NavigationEntry {
        val label = resourceData?.getString(labelResId) ?: ""
        val entry = url?.let { createLinkEntry(label, it, drawableId) }
            ?: NavigationSectionHeaderEntry(label)
        add(NavigationStaticEntry.Placement.RELATIVE_TO_START, 0, entry)
        return entry
    }
}
