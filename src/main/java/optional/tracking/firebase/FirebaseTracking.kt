package optional.tracking.firebase

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import extension.shop.HandleSettingsBridgeEvent
import optional.tracking.TrackingConstants
import skeleton.config.AppConfig
import skeleton.di.HandlerRegistry
import skeleton.system.Storage

/**
 * The settings bridge stores its opt-in under this service's name; ApplyTrackingState applies it.
 */
@HandlerRegistry(HandleSettingsBridgeEvent::class)
class FirebaseTracking(
    private val appConfig: AppConfig,
    private val context: Context,
    private val storage: Storage
) : HandleSettingsBridgeEvent.Listener {

    override val serviceName = TrackingConstants.FIREBASE_SERVICE

    override fun applyOptIn(state: Boolean) {}

    var enabled = false
    /**
     * Events go out only when the config key is set and tracking is enabled.
     */
    val isAnalyticsEnabled: Boolean
        get() = appConfig.isSet("firebase.analytic_events") && enabled
    /**
     * Created on first use.
     */
    @delegate:SuppressLint("MissingPermission")
    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    /** Firebase is told every time, also while the flag starts false. */
    fun disable() {
        enabled = false
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    fun enable() {
        if (enabled) {
            return
        }
        enabled = true
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

}
