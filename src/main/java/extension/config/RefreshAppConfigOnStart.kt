package extension.config

import main.MainActivity
import skeleton.config.AppConfigProvider
import skeleton.config.AppConfigStorage
import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.main.MainLifeCycle

/**
 * The app config's way in: when the main screen is created, the stored config (at the first start
 * the bundled default) is applied, then a fresh one is downloaded, stored and applied. A failed
 * download keeps the stored config.
 */
@HandlerRegistry(MainLifeCycle::class, AppConfigLoader::class)
class RefreshAppConfigOnStart(
    private val loader: AppConfigLoader,
    private val storage: AppConfigStorage,
    private val provider: AppConfigProvider
) : MainLifeCycle.Listener, AppConfigLoader.Listener {

    private var restored = false

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        if (event != MainLifeCycle.Event.ON_CREATE) return
        if (!restored) {
            restored = true
            if (!storage.isEnabled) storage.setMode(R.raw.app_config)
            storage.values?.let { provider.putOverrides(it) }
        }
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
