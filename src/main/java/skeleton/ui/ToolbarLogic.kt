package skeleton.ui

/**
 * State of the main toolbar (title, logo, navigation icon tint, background), replayed onto the
 * attached presentation, and the toolbar's clicks relayed to listeners.
 */
interface ToolbarLogic {

    interface Listener {
        fun onLogoClicked()
        fun onToolbarClicked()
    }

    /** A view laid out relative to the toolbar. */
    interface AnchoredView {
        fun onLayoutChanged(first: Int, second: Int, third: Int, fourth: Int, fifth: Int)
    }

    interface Presentation {
        fun setTitle(title: CharSequence?)
        fun showLogo()
        fun hideLogo()
        fun setNavigationIconTintColor(tintColor: Int?)
        fun setBackgroundColorInt(color: Int)
    }

    fun onLayoutChanged(first: Int, second: Int, third: Int, fourth: Int, fifth: Int)
    fun onToolbarLogoClick()
    fun onToolbarClick()
    fun onNavigationClicked()
    fun add(listener: Listener)
    fun remove(listener: Listener)
    fun clear()
    fun setTitle(text: CharSequence)
    fun setExpandedBackground(expanded: Boolean)
    fun setNavigationIconTintColor(tintColor: Int?)
    fun setTitleShown(showTitle: Boolean)
    fun attach(presentation: Presentation)
    fun detach(presentation: Presentation)
}
