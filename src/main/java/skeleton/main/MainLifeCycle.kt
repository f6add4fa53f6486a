/*
 * Fans main activity lifecycle events out to registered listeners and remembers the activity only
 * between resume and pause. dispatch updates that state before notifying anyone, so listeners and
 * deferred blocks see it current. runWhenResumed posts a block to the content view and runs it
 * later only if the activity is still resumed, logging and swallowing any failure; with no resumed
 * activity the block is dropped.
 */
package skeleton.main

import android.view.View
import main.MainActivity
import skeleton.log.Log
import skeleton.util.Listeners

class MainLifeCycle {

  // event

  enum class Event {
    ON_CREATE,
    ON_DESTROY,
    ON_PAUSE,
    ON_RESUME,
    ON_START,
    ON_STOP,
    ON_NEW_INTENT,
    ON_CONFIGURATION_CHANGED
  }

  // listener

  interface Listener {

    fun onLifeCycleEvent(activity: MainActivity, event: Event, vararg data: Any)
  }

  // members

  internal var activity: MainActivity? = null
  internal var isResumed = false

  private val listeners = Listeners<Listener>(MainLifeCycle::class.java)

  // dispatch

  internal fun dispatch(activity: MainActivity, event: Event, vararg data: Any) {
    // State changes come before listeners run, so a listener handling ON_PAUSE already sees
    // activity as null and isResumed as false.
    if (event == Event.ON_RESUME) {
      isResumed = true
      this.activity = activity
    }
    if (event == Event.ON_PAUSE) {
      this.activity = null
      isResumed = false
    }
    listeners.forEach(EventNotifier(activity, event, data))
  }

  // add

  fun add(listener: Listener) {
    listeners.add(listener)
  }

  // run when resumed

  fun runWhenResumed(runnable: (MainActivity) -> Unit) {
    activity?.findViewById<View>(android.R.id.content)?.run { post { runIfResumed(runnable) } }
  }

  // remove

  fun remove(listener: Listener) {
    listeners.remove(listener)
  }

  // run if still resumed, failures are logged and ignored

  private fun runIfResumed(runnable: (MainActivity) -> Unit) {
    try {
      if (isResumed) {
        activity?.run { runnable(this) }
      }
    } catch (e: Throwable) {
      Log.e(e, "failed running block - ignored")
    }
  }
}
