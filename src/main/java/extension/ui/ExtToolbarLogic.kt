/*
 * Holds the toolbar's state (title, whether the title is shown, whether the logo is hidden, and
 * the navigation icon tint) and pushes it to at most one attached presentation. The toolbar and
 * navigation calls change that state and then call updatePresentation(). Logo and toolbar clicks
 * are passed on to every registered listener. Layout changes go to each anchored view. State set
 * while nothing is attached is kept and applied in full on the next attach().
 */
package extension.ui

import javax.inject.Inject
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import skeleton.util.Listeners

class ExtToolbarLogic : ToolbarLogic {

    @Inject
    lateinit var resourceData: ResourceData

    private val anchoredViews = HashSet<ToolbarLogic.AnchoredView>()
    private val listeners = Listeners<ToolbarLogic.Listener>(ToolbarLogic::class.java)

    /**
     * Null while nothing is attached, so every push uses ?. and is skipped rather than failing.
     */
    private var presentation: ToolbarLogic.Presentation? = null
    private var title: CharSequence? = null
    private var showTitle = false
    private var hideLogo = false
    private var tintColor: Int? = null

    override fun onLayoutChanged(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        anchoredViews.forEach { it.onLayoutChanged(first, second, third, fourth, fifth) }
    }

    override fun onToolbarLogoClick() {
        listeners.forEach { it.onLogoClicked() }
    }

    override fun onToolbarClick() {
        listeners.forEach { it.onToolbarClicked() }
    }

    override fun onNavigationClicked() {
        // The logo comes back and the title is dropped, but showTitle stays as it was, so a shown
        // title now pushes null.
        hideLogo = false
        title = null
        updatePresentation()
    }

    override fun add(listener: ToolbarLogic.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: ToolbarLogic.Listener) {
        listeners.remove(listener)
    }

    override fun clear() {
        // With title null and showTitle true, the next push sends a null title and hides the logo,
        // leaving the toolbar blank.
        hideLogo = true
        title = null
        showTitle = true
        updatePresentation()
    }

    override fun setTitle(text: CharSequence) {
        title = text

        // A non-blank title replaces the logo; a blank one brings the logo back.
        when (text.isNotBlank()) {
            true -> {
                hideLogo = true
                showTitle = true
            }
            else -> {
                hideLogo = false
                showTitle = false
            }
        }

        updatePresentation()
    }

    override fun setExpandedBackground(expanded: Boolean) {
        // The colour is not stored, so a presentation attached later keeps its own background
        // until this is called again.
        presentation?.setBackgroundColorInt(
            when (expanded) {
                true -> resourceData.getColor(R.color.toolbar_background_expanded)
                else -> resourceData.getColor(R.color.toolbar_background)
            }
        )
    }

    override fun setNavigationIconTintColor(tintColor: Int?) {
        // Stored so that updatePresentation() applies it again after a later attach(); a null tint
        // is passed through as it is.
        this.tintColor = tintColor
        presentation?.setNavigationIconTintColor(tintColor)
    }

    /**
     * Only the title is pushed here, and only when the state changes: each push lays the toolbar
     * out again, and each layout reports the app bar's offset back here. The logo and tint stay as
     * they are until the next full update.
     */
    override fun setTitleShown(showTitle: Boolean) {
        if (showTitle == this.showTitle) return
        this.showTitle = showTitle
        presentation?.setTitle(
            when (showTitle) {
                true -> title
                else -> ""
            }
        )
    }

    override fun attach(presentation: ToolbarLogic.Presentation) {
        // Attaching the same presentation again does nothing, which avoids a needless full push. A
        // different one replaces the reference and gets the full state.
        if (presentation == this.presentation) {
            return
        }

        this.presentation = presentation
        updatePresentation()
    }

    private fun updatePresentation() {
        // Example: after setTitle("News"), this pushes "News", hides the logo and applies the
        // stored tint. A hidden title is sent as "".
        presentation?.apply {
            setTitle(if (showTitle) title else "")
            if (hideLogo) hideLogo() else showLogo()
            setNavigationIconTintColor(tintColor)
        }
    }

    override fun detach(presentation: ToolbarLogic.Presentation) {
        // A late detach from an older presentation is ignored, so it cannot drop one attached
        // after it.
        if (presentation != this.presentation) {
            return
        }

        this.presentation = null
    }
}
