package optional.tracking

import optional.tracking.adjust.AdjustTracking
import optional.tracking.firebase.FirebaseTracking
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.di.HandlerRegistry
import skeleton.system.Storage

/**
 * Hands the tracking services their on/off state: without the flag "tracking" all are off; with
 * it each follows the opt-in the settings bridge keeps for it (key_<service>_tracking_state, see
 * HandleSettingsBridgeEvent). Applied at start, on each config change and on each change of a
 * stored state.
 */
@HandlerRegistry(AppConfigProvider::class, Storage::class)
class ApplyTrackingState(
    private val appConfig: AppConfig,
    private val storage: Storage,
    private val tracking: OptTracking,
    private val firebaseTracking: FirebaseTracking,
    private val adjustTracking: AdjustTracking
) : Component, AppConfigProvider.Listener, Storage.Listener {

    override fun release(dependencies: Dependencies) = apply()

    override fun inject(dependencies: Dependencies) {}

    override fun onConfigChanged(config: AppConfig) = apply()

    override fun onChanged(key: String) {
        if (key.endsWith("_tracking_state")) {
            apply()
        }
    }

    private fun apply() {
        val on = appConfig.isFlagSet("tracking")
        if (on && storage.getBoolean(TrackingConstants.FIREBASE_TRACKING_STATE, false)) firebaseTracking.enable() else firebaseTracking.disable()
        if (on && storage.getBoolean(TrackingConstants.ADJUST_TRACKING_STATE, false)) adjustTracking.enable() else adjustTracking.disable()
        if (on) {
            tracking.listeners.fire(TrackingEnabledNotifier)
            // each listener reads its own stored state now
            tracking.listeners.fire(ServicesStateNotifier)
        } else {
            tracking.listeners.fire(TrackingDisabledNotifier)
        }
    }
}
