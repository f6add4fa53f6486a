package skeleton.navigation

sealed class NavigationEntry {
    /**
     * Mutable and initially null, so it can be assigned after the entry is built.
     */
    var id: Long? = null

    abstract val title: String
}
