package extension.ui

import skeleton.ui.TabBarLogic

/**
 * Binds the attached content's pager and titles to the tab bar. While paused (an overlay is
 * shown) the bar is hidden; resuming binds the content again.
 */
class ExtTabBarLogic : TabBarLogic {

    private var presentation: TabBarLogic.Presentation? = null
    private var content: TabBarLogic.TabBarContent? = null
    private var paused = false

    override fun resume() {
        paused = false
        refresh()
    }

    override fun pause() {
        paused = true
        presentation?.hide()
    }

    override fun attachContent(content: TabBarLogic.TabBarContent) {
        this.content = content
        refresh()
    }

    override fun detachContent(content: TabBarLogic.TabBarContent) {
        if (content == this.content) {
            this.content = null
            refresh()
        }
    }

    override fun attachPresentation(presentation: TabBarLogic.Presentation) {
        this.presentation = presentation
        refresh()
    }

    override fun detachPresentation(presentation: TabBarLogic.Presentation) {
        if (presentation == this.presentation) {
            this.presentation = null
        }
    }

    private fun refresh() {
        val presentation = presentation ?: return
        // The previous binding is dropped (and the bar hidden) before the content is bound anew
        presentation.unbindContent()
        content?.takeUnless { paused }?.let { presentation.bindContent(it) }
    }
}
