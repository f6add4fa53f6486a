/*
 * When a config change has the track_uninstall flag set, asks Firebase for the instance id and
 * hands its token to Adjust's default instance as the push token. Both result listeners are fields
 * built once and run on the main thread, and a failed lookup is only logged.
 */
package optional.tracking.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log

@HandlerRegistry(AppConfigProvider::class)
internal class OptAdjustUninstallTracking(private val context: Context) : AppConfigProvider.Listener {

    // hands the firebase token to adjust as push token
    private val successListener = OnSuccessListener<InstanceIdResult> {
        Adjust.getDefaultInstance().setPushToken(it.token, context)
    }

    private val onFailureListener = OnFailureListener {
        Log.e(it, "no firebase instance id for adjust - ignored")
    }

    override fun onConfigChanged(appConfig: AppConfig) {
        // Without the flag nothing is requested, and each config change with the flag set starts a
        // new lookup.
        if (!appConfig.isFlagSet("track_uninstall")) {
            return
        }
        val task = FirebaseInstanceId.getInstance().instanceId
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener)
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailureListener)
    }

}
