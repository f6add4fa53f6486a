/*
 * A TabLayout that registers itself with TabBarLogic, taken from Main, while it is attached to a
 * window, and lets that logic show or hide it. bindContent() links the tabs to the content's
 * ViewPager through a TabLayoutMediator that takes its titles from the content. unbindContent()
 * detaches that mediator again.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import main.Main
import skeleton.ui.TabBarLogic

class TabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), TabBarLogic.Presentation {

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Lazy, so Main is looked up only on the first window attach, and never in the layout editor.
     */
    private val logic: TabBarLogic by lazy {
        Main.get(TabBarLogic::class.java)
    }

    init {
        addOnTabSelectedListener(
            TabTextAppearanceListener()
        )
    }

    override fun bindContent(tabBarContent: TabBarLogic.TabBarContent) {
        isVisible = true

        val mediator = TabLayoutMediator(this, tabBarContent.getViewPager(), TabTitleConfigurator(tabBarContent))
        // The reference is kept so that unbindContent() can detach this mediator later.
        tabLayoutMediator = mediator
        mediator.attach()
    }

    override fun unbindContent() {
        // The old mediator reference is kept, but the next bindContent() overwrites it.
        tabLayoutMediator?.detach()
        isVisible = false
    }

    override fun hide() {
        // Unlike unbindContent(), this only hides the view and leaves the mediator linked to its
        // pager.
        isVisible = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Layout previews have no running logic to register with.
        if (isInEditMode) {
            return
        }

        logic.attachPresentation(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) {
            return
        }

        logic.detachPresentation(this)
    }

}
