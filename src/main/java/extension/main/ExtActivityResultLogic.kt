/*
 * Gives each start its own request code, counting up from REQUEST_CODE_BASE, and keeps the extra
 * under that code until the result arrives. onActivityResult looks the code up, removes it and
 * hands the extra, result code and data to the listeners.
 */
package extension.main

import android.app.Activity
import android.content.Intent
import skeleton.log.Log
import skeleton.main.ActivityResultLogic
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners

/**
 * Starts activities for a result from the current activity and hands each result, with the extra
 * it was started with, to the listeners.
 */
class ExtActivityResultLogic(private val activityLifeCycle: ActivityLifeCycle) : ActivityResultLogic {

    private val listeners = Listeners<ActivityResultLogic.Listener>(ActivityResultLogic::class.java)
    private val extras = HashMap<Int, Any?>()
    private var nextRequestCode = REQUEST_CODE_BASE

    companion object {
        const val REQUEST_CODE_BASE = 0x4000
    }

    override fun startActivityWithExtra(clazz: Class<out Activity>, extra: Any?) {
        activityLifeCycle.whenActivityResumed { startIntentWithExtra(Intent(it, clazz), extra) }
    }

    override fun startActivity(clazz: Class<out Activity>) = startActivityWithExtra(clazz, null)

    @Suppress("DEPRECATION")
    override fun startIntentWithExtra(intent: Intent, extra: Any?) {
        // The code and the extra are taken only once an activity is resumed, so the map gets no
        // entry until the start happens. For example, the first start gets 0x4000 and the next
        // 0x4001.
        activityLifeCycle.whenActivityResumed { activity ->
            val requestCode = nextRequestCode++
            extras[requestCode] = extra
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // containsKey is used rather than a null check because a stored extra may itself be null.
        // Codes from other starters never reach the map.
        if (!extras.containsKey(requestCode)) {
            Log.debug("result of request %d not started here - ignored", requestCode)
            return
        }
        val extra = extras.remove(requestCode)
        listeners.fire { it.onResult(extra, resultCode, data) }
    }

    override fun add(listener: ActivityResultLogic.Listener) = listeners.add(listener)

    override fun remove(listener: ActivityResultLogic.Listener) = listeners.remove(listener)
}
