/*
 * Functor that delivers one lifecycle event, with its activity and extra data, to each object it
 * is applied to, casting that object to MainLifeCycle.Listener.
 */
package skeleton.main

import main.MainActivity
import skeleton.util.Functors

internal class EventNotifier(
    private val activity: MainActivity,
    private val event: MainLifeCycle.Event,
    private val data: Array<out Any>
) : Functors.Functor<Any> {
  override fun accept(obj: Any) {
    val listener = obj as MainLifeCycle.Listener
    listener.onLifeCycleEvent(activity, event, *data)
  }
}
