/*
 * Keeps at most one attached app bar presentation and forwards expand and collapse to it, and fans
 * offset changes out to the listeners. With no presentation attached, expand and collapse do
 * nothing.
 */
package extension.ui

import skeleton.ui.AppBarLogic
import skeleton.util.Listeners

/** Relays the app bar's offset to the listeners and expands or collapses the attached app bar. */
class ExtAppBarLogic : AppBarLogic {

    private val listeners = Listeners<AppBarLogic.Listener>(AppBarLogic::class.java)
    private var presentation: AppBarLogic.Presentation? = null

    override fun add(listener: AppBarLogic.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: AppBarLogic.Listener) {
        listeners.remove(listener)
    }

    override fun notifyOffsetChanged(offset: Float, scrollRange: Int) {
        listeners.forEach { it.onOffsetChanged(offset, scrollRange) }
    }

    override fun attachPresentation(presentation: AppBarLogic.Presentation) {
        this.presentation = presentation
    }

    /**
     * Detaching a presentation other than the current one is ignored, so a late detach from an old
     * view cannot drop a newer one.
     */
    override fun detachPresentation(presentation: AppBarLogic.Presentation) {
        if (presentation == this.presentation) {
            this.presentation = null
        }
    }

    override fun expand() {
        presentation?.showLayer()
    }

    override fun collapse() {
        presentation?.hideLayer()
    }

    /** The app bar's start state: expanded. */
    override fun reset() = expand()
}
