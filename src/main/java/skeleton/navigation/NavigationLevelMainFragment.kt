package skeleton.navigation

/** A fragment showing one navigation level. */
interface NavigationLevelMainFragment {

    fun getTitle(): String
}
