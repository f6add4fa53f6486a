/*
 * Checks and requests Android runtime permissions through the activity currently tracked by the
 * injected activityLifeCycle. Grant results are passed to every registered listener.
 * activityLifeCycle is a lateinit field, so it must be injected before isGranted or request is
 * called. The system reports results through onRequestPermissionsResult, which turns each
 * permission into an onGranted or onDenied call.
 */
package extension.main

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject
import skeleton.log.Log
import skeleton.main.Permissions
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners

@Suppress("unused")
class ExtPermissions
constructor()
    : Permissions {

    @Inject lateinit var activityLifeCycle: ActivityLifeCycle

    private val listeners = Listeners<Permissions.Listener>(Permissions::class.java)

    override fun isGranted(permission: String): Boolean {
        val permissions = arrayOf(permission)
        // With no current activity, a permission counts as not granted.
        val activity = activityLifeCycle.currentActivity ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun add(listener: Permissions.Listener) : Unit = listeners.add(listener)

    override fun request(permission: String) {
        // The system dialog is requested from the activity handed to the whenActivityResumed
        // callback, not at the moment of the call.
        activityLifeCycle.whenActivityResumed(object : ActivityLifeCycle.Callback<Activity> {

            override fun accept(value: Activity) {
                // The request code is always 0, and onRequestPermissionsResult does not look at
                // it.
                ActivityCompat.requestPermissions(value, arrayOf(permission), 0)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if (permissions == null || grantResults == null || permissions.isEmpty() || grantResults.isEmpty()) return
        // Each listener gets one call per permission, in array order. For example, permissions
        // [CAMERA, LOCATION] with results [GRANTED, DENIED] give onGranted(CAMERA) and then
        // onDenied(LOCATION). grantResults is indexed by the permission positions, so it must be
        // at least as long.
        listeners.forEach { listener ->
            for (i in permissions.indices) {
                // Errors are caught per call, so a failing listener does not stop the remaining
                // permissions or listeners.
                try {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        listener.onGranted(permissions[i])
                    } else {
                        listener.onDenied(permissions[i])
                    }
                } catch (t: Throwable) {
                    Log.e(t, "listener %s failed - ignored", listener)
                }
            }
        }
    }

    override fun remove(listener: Permissions.Listener) : Unit = listeners.remove(listener)
}
