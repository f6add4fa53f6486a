/*
 * Wraps the fragment manager that FragmentLogic holds; push, pop, popAll and clear return early
 * while that manager is null. push replaces the container's fragment and records the step on the
 * back stack unless the container was empty, so the first pushed fragment is a root that pops
 * leave in place and only clear removes. After a change, listeners get the fragment FragmentLogic
 * reports as current together with the back-stack depth, or onStackEmpty.
 */
package extension.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.main.BackLogic
import skeleton.main.BackStackLogic
import skeleton.main.FragmentLogic
import skeleton.util.Listeners

/**
 * The fragments of the main screen's container: the first one is the root, each push goes on
 * the back stack, and a back press pops it. Listeners get the new current fragment together with
 * the stack depth.
 */
@HandlerRegistry(BackLogic::class)
class ExtBackStackLogic(private val fragmentLogic: FragmentLogic) : BackStackLogic, BackLogic.Handler {

    private val listeners = Listeners<BackStackLogic.Listener>(BackStackLogic::class.java)

    override fun add(listener: BackStackLogic.Listener) = listeners.add(listener)

    override fun remove(listener: BackStackLogic.Listener) = listeners.remove(listener)

    override fun push(fragment: Fragment) {
        val manager = fragmentLogic.manager ?: return
        val transaction = manager.beginTransaction().replace(R.id.main_fragment_container, fragment)
        // This is checked before the commit. With an empty container the new fragment becomes the
        // root, and a back-stack entry for it would let a back press pop to a blank container.
        if (manager.findFragmentById(R.id.main_fragment_container) != null) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commitAllowingStateLoss()
        // The commit is run now so that it has taken effect before the listeners are told.
        manager.executePendingTransactions()
        notifyChanged(manager)
    }

    override fun replaceFragment(fragment: Class<out Fragment>, mode: BackStackLogic.Mode) {
        // The pop uses the caller's mode, but the push always notifies. With an empty back stack
        // the pop does nothing, and the new fragment goes onto the back stack above the root.
        pop(mode)
        push(fragment.getDeclaredConstructor().newInstance())
    }

    override fun pop(mode: BackStackLogic.Mode) {
        val manager = fragmentLogic.manager ?: return
        if (manager.backStackEntryCount == 0) return
        manager.popBackStackImmediate()
        if (mode == BackStackLogic.Mode.AND_NOTIFY) notifyChanged(manager)
    }

    override fun popAll(mode: BackStackLogic.Mode) {
        val manager = fragmentLogic.manager ?: return
        if (manager.backStackEntryCount == 0) return
        // A null name with INCLUSIVE pops every back-stack entry, which leaves the root that push
        // never put on the stack.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (mode == BackStackLogic.Mode.AND_NOTIFY) notifyChanged(manager)
    }

    override fun popToRoot() = popAll(BackStackLogic.Mode.AND_NOTIFY)

    override fun clear() {
        val manager = fragmentLogic.manager ?: return
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // After the pops only the root can remain. It is removed directly because no back-stack
        // entry covers it.
        peek()?.let { manager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        notifyChanged(manager)
    }

    override fun isEmpty(): Boolean = peek() == null

    override fun canGoBack(): Boolean = (fragmentLogic.manager?.backStackEntryCount ?: 0) > 0

    override fun containsFragment(clazz: Class<out Fragment>): Boolean =
        fragmentLogic.manager?.fragments?.any { clazz.isInstance(it) } ?: false

    override fun peek(): Fragment? = fragmentLogic.getCurrentFragment()

    /**
     * Back is claimed only while there is an entry to pop. At the root, the press goes on to other
     * handlers or to the presentation's dismiss.
     */
    override fun consumesBack(): Boolean = canGoBack()

    override fun onBackPressed() = pop(BackStackLogic.Mode.AND_NOTIFY)

    private fun notifyChanged(manager: FragmentManager) {
        // For example, a root plus two pushes gives onFragmentChanged(2, second pushed fragment).
        // After clear, when FragmentLogic finds no fragment, onStackEmpty fires instead.
        val current = peek()
        if (current == null) {
            listeners.fire { it.onStackEmpty() }
        } else {
            listeners.fire { it.onFragmentChanged(manager.backStackEntryCount, current) }
        }
    }
}
