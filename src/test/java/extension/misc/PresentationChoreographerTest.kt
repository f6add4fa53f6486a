/*
 * Checks how PresentationChoreographer applies each presentation's Rule as presentations are added
 * and removed, by recording every show, skip and dismiss call in order.
 */
package extension.misc

import main.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresentationChoreographerTest {

    private val seen = mutableListOf<String>()

    /**
     * Each call the choreographer makes is recorded, tagged with the name, in the test's shared
     * list; every instance uses the global scope.
     */
    inner class Shown(private val name: String, override val rule: PresentationChoreographer.Rule) :
        PresentationChoreographer.Presentation {
        override val scope = PresentationChoreographer.SCOPE_GLOBAL
        override fun skip() { seen += "skip $name" }
        override fun show() { seen += "show $name" }
        override fun dismiss() { seen += "dismiss $name" }
    }

    @Test
    fun showsSkipsAndDismissesByRule() {
        val choreographer = Main[PresentationChoreographer::class.java]
        choreographer.add(Shown("a", PresentationChoreographer.Rule.SHOW_MULTIPLE))
        choreographer.add(Shown("b", PresentationChoreographer.Rule.SHOW_MULTIPLE))
        choreographer.add(Shown("c", PresentationChoreographer.Rule.SKIP_WHEN_DISPLAYING_OTHER))
        val d = Shown("d", PresentationChoreographer.Rule.DISMISS_OTHER)
        choreographer.add(d)
        choreographer.remove(d)
        choreographer.add(Shown("e", PresentationChoreographer.Rule.SKIP_WHEN_DISPLAYING_OTHER))

        // Trace: a and b both show; c is skipped because a and b are displaying; d dismisses a and
        // b before showing. Removing d calls none of its methods, and once it is gone nothing is
        // displaying, so e shows instead of being skipped.
        assertEquals(listOf("show a", "show b", "skip c", "dismiss a", "dismiss b", "show d", "show e"), seen)
    }
}
