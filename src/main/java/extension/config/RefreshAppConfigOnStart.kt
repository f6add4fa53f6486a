package extension.config

import android.app.Activity
import skeleton.config.AppConfigProvider
import skeleton.config.AppConfigStorage
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.system.ActivityLifeCycle

/**
 * The app config's way in: when the app's first screen is created (the main screen, or another one
 * the system starts, such as the settings), the stored config (at the first start the bundled
 * default) is applied, then a fresh one is downloaded, stored and applied. A failed download keeps
 * the stored config.
 */
@HandlerRegistry(ActivityLifeCycle::class, AppConfigLoader::class)
class RefreshAppConfigOnStart(
    private val loader: AppConfigLoader,
    private val storage: AppConfigStorage,
    private val provider: AppConfigProvider
) : ActivityLifeCycle.Listener, AppConfigLoader.Listener {

    private var started = false

    override fun onEvent(event: ActivityLifeCycle.Event, activity: Activity, vararg data: Any) {
        if (event != ActivityLifeCycle.Event.ON_CREATED || started) return
        started = true
        if (!storage.hasValues) storage.setValuesFromRaw(R.raw.app_config)
        storage.values?.let { provider.putOverrides(it) }
        loader.refresh()
    }

    override fun onRefreshStarted() {
    }

    override fun onRefreshFailed(throwable: Throwable) {
        Log.e(throwable, "app config download failed - keeping the stored config")
    }

    override fun onRefreshSucceeded(config: HashMapAppConfig) {
        storage.setValues(config)
        provider.putOverrides(config)
    }
}
