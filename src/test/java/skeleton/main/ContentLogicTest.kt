/*
 * Checks that ContentLogic offers each URL to its Dispatch handlers in Priority order (FIRST, then
 * unannotated, then LAST) and stops after one consumes it. The inner classes record into the
 * test's seen list. Plain consumes only events whose data starts with http.
 */
package skeleton.main

import main.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.Priority
import skeleton.config.AppConfigProvider

@RunWith(RobolectricTestRunner::class)
class ContentLogicTest {

    private val seen = mutableListOf<String>()

    @Priority(Priority.Value.LAST)
    inner class Last : ContentLogic.Dispatch {
        override fun dispatch(event: Event<*>) { seen.add("last ${event.data}") }
    }

    inner class Plain : ContentLogic.Dispatch {
        override fun dispatch(event: Event<*>) {
            seen.add("plain ${event.data}")
            event.whenPrefix("http").consume()
        }
    }

    @Priority(Priority.Value.FIRST)
    inner class First : ContentLogic.Dispatch {
        override fun dispatch(event: Event<*>) { seen.add("first ${event.data}") }
    }

    @Test
    fun offersUrlsInPriorityOrderUntilOneConsumes() {
        Main[AppConfigProvider::class.java].putOverrides(mapOf("shop.start_page" to "http://shop.test/start"))
        val contentLogic = Main[ContentLogic::class.java]
        // Added in reverse of their priority, so the order seen can only come from the
        // annotations.
        listOf(Last(), Plain(), First()).forEach { contentLogic.add(it) }

        contentLogic.handleUrl("/sale")
        // tel:0123 has no http prefix, so nobody consumes it and all three handlers see it.
        contentLogic.handleUrl("tel:0123")

        assertEquals(listOf(
            "first http://shop.test/sale", "plain http://shop.test/sale",
            "first tel:0123", "plain tel:0123", "last tel:0123"), seen)
    }
}
