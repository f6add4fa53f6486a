/*
 * Declares an app bar controller: notifyOffsetChanged passes offset and scroll range to listeners,
 * a Presentation toggles background and layer, and expand, collapse and reset drive the bar.
 */
package skeleton.ui

interface AppBarLogic {

    interface Listener {
        fun onOffsetChanged(offset: Float, scrollRange: Int)
    }

    interface Presentation {
        fun showBackground()
        fun hideBackground()
        fun hideLayer()
        fun showLayer()
    }

    fun add(listener: Listener)

    fun remove(listener: Listener)

    fun notifyOffsetChanged(offset: Float, scrollRange: Int)

    fun attachPresentation(presentation: Presentation)

    fun detachPresentation(presentation: Presentation)

    fun expand()

    fun collapse()

    fun reset()

}
