/*
 * Checks DefaultRegistry's life cycle with small local components: register in any order, create,
 * get, then destroy. The companion's steps list records each Component callback so the test can
 * compare their order; it is cleared first because it outlives instances. Late carries the three
 * kinds of wiring checked: Target through its constructor, Early through an @Inject field, and
 * joining Target's listeners through @HandlerRegistry.
 */
package registry.impl

import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.di.Dependencies
import skeleton.di.HandlerRegistry

class DefaultRegistryTest {

    companion object {
        val steps = mutableListOf<String>()
    }

    /**
     * Has the add/remove shape the registry uses: after create its listeners hold Late, and after
     * destroy they are empty again.
     */
    class Target {
        val listeners = mutableListOf<Listener>()
        fun add(listener: Listener) { listeners.add(listener) }
        fun remove(listener: Listener) { listeners.remove(listener) }
        interface Listener
    }

    @ComponentPriority(ComponentPriority.Value.FIRST)
    class Early : Component {
        override fun release(dependencies: Dependencies) { steps.add("set up early") }
        override fun inject(dependencies: Dependencies) { steps.add("tear down early") }
    }

    @HandlerRegistry(Target::class)
    class Late(val target: Target) : Component, Target.Listener {
        @Inject lateinit var early: Early
        override fun release(dependencies: Dependencies) { steps.add("set up late") }
        override fun inject(dependencies: Dependencies) { steps.add("tear down late") }
    }

    @Test
    fun createsInjectsOrdersGluesAndTearsDown() {
        steps.clear()
        val registry = DefaultRegistry()
        // Registration order is Late, Target, Early, yet Early's step is recorded first after
        // create, so the order is not taken from registration.
        registry.register(Late::class.java)
        registry.register(Target::class.java)
        registry.register(Early::class.java)
        registry.create()

        val late = registry.get(Late::class.java)
        assertSame(registry.get(Target::class.java), late.target)
        assertSame(registry.get(Early::class.java), late.early)
        // Late is returned for the Listener interface it implements, and it is the same instance
        // as for its own class.
        assertSame(late, registry.get(Target.Listener::class.java))
        assertEquals(listOf("set up early", "set up late"), steps)
        assertEquals(listOf(late), late.target.listeners)

        registry.destroy()
        assertEquals(listOf<Any>(), late.target.listeners)
        // destroy records the steps in reverse of create, Late's before Early's.
        assertEquals(listOf("set up early", "set up late", "tear down late", "tear down early"), steps)
    }

    @Test
    fun unknownTypeFails() {
        val registry = DefaultRegistry()
        registry.register(Target::class.java)
        registry.create()
        // Early was never registered, so get throws IllegalStateException rather than returning
        // null.
        assertThrows(IllegalStateException::class.java) { registry.get(Early::class.java) }
    }
}
