package extension.main

import skeleton.main.BackLogic
import skeleton.util.Listeners

/**
 * Offers a back press to the handlers; the first that consumes it gets it. Otherwise the
 * presentation (the screen) is dismissed.
 */
class ExtBackLogic : BackLogic {

    private val handlers = Listeners<BackLogic.Handler>(BackLogic::class.java)
    private var presentation: BackLogic.Presentation? = null

    override fun onBack() {
        handlers.firstOrNull { it.consumesBack() }?.let {
            it.onBackPressed()
            return
        }
        presentation?.dismiss()
    }

    override fun setPresentation(presentation: BackLogic.Presentation) {
        this.presentation = presentation
    }

    override fun dropPresentation(presentation: BackLogic.Presentation) {
        if (this.presentation === presentation) {
            this.presentation = null
        }
    }

    override fun add(handler: BackLogic.Handler) = handlers.add(handler)

    override fun remove(handler: BackLogic.Handler) = handlers.remove(handler)
}
