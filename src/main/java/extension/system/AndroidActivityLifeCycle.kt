package extension.system

import android.app.Activity
import android.app.Application
import android.os.Bundle
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners

/** The app's activities from the Application's activity callbacks. */
class AndroidActivityLifeCycle(private val application: Application) :
    ActivityLifeCycle, Component, Application.ActivityLifecycleCallbacks {

    private val listeners = Listeners<ActivityLifeCycle.Listener>(ActivityLifeCycle::class.java)
    private val waiting = ArrayList<ActivityLifeCycle.Callback<Activity>>()
    private var current: Activity? = null

    override fun add(listener: ActivityLifeCycle.Listener) = listeners.add(listener)

    override fun remove(listener: ActivityLifeCycle.Listener) = listeners.remove(listener)

    override fun getCurrentActivity(): Activity? = current

    override fun whenActivityResumed(callback: ActivityLifeCycle.Callback<Activity>) {
        current?.let { callback.accept(it) } ?: waiting.add(callback)
    }

    override fun release(dependencies: Dependencies) = application.registerActivityLifecycleCallbacks(this)

    override fun inject(dependencies: Dependencies) = application.unregisterActivityLifecycleCallbacks(this)

    private fun notify(event: ActivityLifeCycle.Event, activity: Activity) =
        listeners.fire { it.onEvent(event, activity) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        notify(ActivityLifeCycle.Event.ON_CREATED, activity)

    override fun onActivityStarted(activity: Activity) = notify(ActivityLifeCycle.Event.ON_STARTED, activity)

    override fun onActivityResumed(activity: Activity) {
        current = activity
        notify(ActivityLifeCycle.Event.ON_RESUMED, activity)
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks.forEach { it.accept(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        if (current === activity) current = null
        notify(ActivityLifeCycle.Event.ON_PAUSED, activity)
    }

    override fun onActivityStopped(activity: Activity) = notify(ActivityLifeCycle.Event.ON_STOPPED, activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = notify(ActivityLifeCycle.Event.ON_DESTROYED, activity)
}
