package optional.tracking.adjust

import android.content.Context
import c.a.a.a.y0.m.o1.c_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import f.w.s
import h.b.a.g0
import h.b.a.i2
import h.e.a.e.j.i_2
import h.e.b.m.v
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

@HandlerRegistry(AppConfigProvider::class)
internal class OptAdjustUninstallTracking(private val context: Context) : AppConfigProvider.Listener {

    // hands the firebase token to adjust as push token
    private val successListener = OnSuccessListener<v> {
        val t = it.a()
        val context = this.context
        val adjustInstance = s.m0()
        i2.B(g0(adjustInstance, context, t))
        if (adjustInstance.b("push token") && adjustInstance.c.isEnabled) {
            adjustInstance.c.u(t, true)
        }
    }

    /**
     * On failure Adjust gets no push token from this request.
     */
    private val onFailureListener = OnFailureListener {
        c_2.d0(it, null, 2)
    }

    /**
     * Without the track_uninstall flag nothing happens. Each config change with the flag set
     * requests the token again.
     */
    override fun onConfigChanged(appConfig: AppConfig) {
        if (!appConfig.isFlagSet("track_uninstall")) {
            return
        }
        val task = FirebaseInstanceId.getInstance().i()
        task.d(i_2.a, successListener)
        task.c(i_2.a, onFailureListener)
    }

}
