package optional.tracking.adjust

import android.content.Context
import android.provider.Settings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.LogLevel
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import extension.shop.HandleSettingsBridgeEvent
import main.MainActivity
import optional.tracking.OptTracking
import optional.tracking.TrackingConstants
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.HandlerRegistry
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.log.Log
import skeleton.main.MainLifeCycle
import skeleton.system.Asynchronicity
import skeleton.system.Scheduling
import skeleton.system.Storage
import skeleton.system.TokenSafe
import skeleton.util.Functors
import skeleton.util.Listeners
import skeleton.util.Strings
import java.util.concurrent.Future

/**
 * Each config change builds and starts the Adjust instance (the SDK starts it once, when the config
 * gives a token), call() collects device ids in the background, and run() posts a listener notify
 * to the main thread. Events with an Adjust token (AdjustTokens) go to Adjust, as do the main
 * screen's resume and pause. The settings bridge stores its opt-in under this service's name;
 * ApplyTrackingState applies it.
 */
@HandlerRegistry(HandleSettingsBridgeEvent::class, AppConfigProvider::class, OptTracking::class, MainLifeCycle::class)
class AdjustTracking(
    private val adjustTokens: AdjustTokens,
    private val adjustData: AdjustData,
    private val scheduling: Scheduling,
    private val context: Context,
    private val storage: Storage
) : Component, Runnable, Asynchronicity.Task<Unit>, HandleSettingsBridgeEvent.Listener,
    AppConfigProvider.Listener, OptTracking.Listener, MainLifeCycle.Listener {

    override val serviceName = TrackingConstants.ADJUST_SERVICE

    override fun applyOptIn(state: Boolean) {}

    interface Listener {

        fun onEnabledChanged(enabled: Boolean)

    }

    val listeners = Listeners<Listener>(
        AdjustTracking::class.java)
    var enabled: Boolean = false
    var instance: AdjustInstance? = null
    var initTask: Future<Unit>? = null
    private var notifyRunnable: Runnable? = null

    fun add(listener: Listener) {
        listeners.add(listener)
        if (enabled) {
            // only report once at least one id is known
            if (!Strings.isNotEmpty(adjustData.trackingId) && !Strings.isNotEmpty(adjustData.androidId) && !Strings.isNotEmpty(adjustData.gpsId)) {
                return
            }
            listener.onEnabledChanged(enabled)
        }
    }

    /**
     * Runs off the main thread after submit() in release(). Each lookup fails on its own, so one
     * failure keeps the other id.
     */
    override fun call() {
        try {
            adjustData.androidId = Settings.Secure.getString(adjustData.context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (error: Throwable) {
            Log.e(null, "failed getting android id - ignored: %s", error)
        }

        try {
            AdvertisingIdClient.getAdvertisingIdInfo(adjustData.context)?.let {
                adjustData.gpsId = it.id
            }
        } catch (error: Throwable) {
            Log.e(error, "failed getting gps ad id - ignored")
        }

    }

    override fun inject(dependencies: Dependencies) {
        notifyRunnable?.let(scheduling::cancel)
        notifyRunnable = null
        initTask?.cancel(true)
        initTask = null
        instance = null
    }

    override fun onStart(unused: Unit) {
    }

    /**
     * The instance is told every time, also while the flag starts false; listeners hear each
     * change once. Before release() the instance is null and only the flag changes.
     */
    fun disable() {
        instance?.setEnabled(false)
        if (!enabled) {
            return
        }
        enabled = false
        // A notify still pending from run() runs once more and is then dropped.
        notifyRunnable?.let(scheduling::cancel)
        notifyRunnable = null
        notifyListeners()
    }

    fun enable() {
        if (enabled) {
            return
        }
        enabled = true
        instance?.setEnabled(true)
        notifyListeners()
    }

    override fun release(dependencies: Dependencies) {
        // Id updates then reach listeners through run().
        adjustData.idUpdateRunnable = this
        // enable() and disable() reach this instance also before the config starts it.
        this.instance = Adjust.getDefaultInstance()
        // Once the ids are collected, onResult() notifies listeners if tracking is still enabled.
        initTask = dependencies.get(Asynchronicity::class.java).submit(this)
    }

    /** The token may come from the config (token.override.TRACKING_ADJUST_TOKEN, see TokenSafe). */
    override fun onConfigChanged(appConfig: AppConfig) {
        val adjustInstance = instance ?: return
        with(adjustData) {
            release = buildConfiguration.isReleaseVersion
            // Only release builds report to production.
            val environment = if (release) "production" else "sandbox"
            val adjustToken = tokenSafe.getTokenByKey(TokenSafe.TokenKey.TRACKING_ADJUST_TOKEN)
            val adjustSecret = tokenSafe.getTokenByKey(TokenSafe.TokenKey.TRACKING_ADJUST_SECRET)
            val config = AdjustConfig(context, adjustToken, environment)
            // A secret like "1, 2, 3, 4, 5" yields five Longs. Fewer entries or a non-number
            // throw, get logged, and setup goes on without a secret.
            if (adjustSecret != null) {
                try {
                    // secret is given as five comma separated numbers
                    val secrets = Functors.FunctorList(adjustSecret.split(",").dropLastWhile { it.isEmpty() })
                        .map(String::trim).map(String::toLong)
                    config.setAppSecret(secrets[0], secrets[1], secrets[2], secrets[3], secrets[4])
                } catch (error: Throwable) {
                    Log.e(null, "failed setting adjust app secret - ignored: %s", error)
                }
            } else {
                Log.info("no adjust secret set - ignored")
            }
            if (!release) {
                config.setLogLevel(LogLevel.INFO)
                config.setSendInBackground(false)
                config.setEventBufferingEnabled(false)
            }
            config.setOnEventTrackingFailedListener(adjustData)
            config.setOnEventTrackingSucceededListener(adjustData)
            config.setOnSessionTrackingFailedListener(adjustData)
            config.setOnSessionTrackingSucceededListener(adjustData)
            // validates the config and creates the activity handler only once
            adjustInstance.onCreate(config)
        }
    }

    override fun onEvent(event: OptTracking.Event) {
        adjustTokens.getToken(event.id)?.let { instance?.trackEvent(AdjustEvent(it)) }
    }

    override fun onReferrerReceived(installReferrer: String) {}

    override fun onTrackingEnabled() {}

    override fun onTrackingDisabled() {}

    override fun onServicesStateDetermined() {}

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        if (event == MainLifeCycle.Event.ON_RESUME) instance?.onResume()
        if (event == MainLifeCycle.Event.ON_PAUSE) instance?.onPause()
    }

    override fun onError(failure: Throwable) {
        Log.d(failure)
    }

    /**
     * Ids may now be known, so listeners that add() held back are told.
     */
    override fun onResult(unused: Unit) {
        if (enabled) {
            notifyListeners()
        }
    }

    /** The shop's client id from the web bridge, sent with every later Adjust session and event. */
    fun onCidEvent(cid: String) {
        instance?.addSessionCallbackParameter("cid", cid)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Kept so disable() or inject() can flush the notify before it runs.
     */
    override fun run() {
        val r = Runnable { notifyListeners() }
        notifyRunnable = r
        scheduling.runOnMainThread(r)
    }

    private fun notifyListeners() = listeners.forEach {
        it.onEnabledChanged(enabled)
    }

}
