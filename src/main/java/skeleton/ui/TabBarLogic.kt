/*
 * Contract for tab bar logic that pairs content, a ViewPager2 with a title per position, with a
 * presentation that binds, unbinds or hides it, across resume and pause.
 */
package skeleton.ui

import androidx.viewpager2.widget.ViewPager2

interface TabBarLogic {
    interface Presentation {
        fun unbindContent()
        fun hide()
        fun bindContent(content: TabBarContent)
    }

    interface TabBarContent {
        fun getViewPager() : ViewPager2
        fun getTabTitle(position: Int): String
    }

    fun resume()
    fun pause()

    fun attachContent(content: TabBarContent)
    fun detachContent(content: TabBarContent)

    fun attachPresentation(presentation: Presentation)
    fun detachPresentation(presentation: Presentation)
}
