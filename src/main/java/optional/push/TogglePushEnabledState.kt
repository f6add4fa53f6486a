/*
 * Keeps the push manager's enabled state in line with three inputs: the remote "push" flag, the
 * stored push setting and whether the app has resumed at least once. Each listener updates one
 * input and then calls updatePushState. That method changes the manager only when the wanted state
 * differs from its current one.
 */
package optional.push

import skeleton.di.HandlerRegistry
import javax.inject.Inject
import main.MainActivity
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.main.MainLifeCycle
import skeleton.system.Storage

@HandlerRegistry(MainLifeCycle::class, AppConfigProvider::class, Storage::class)
internal class TogglePushEnabledState : MainLifeCycle.Listener, AppConfigProvider.Listener, Storage.Listener {

    @Inject lateinit var pushManager: OptPushManager
    @Inject lateinit var mainLifeCycle: MainLifeCycle
    @Inject lateinit var storage: Storage

    var pushEnableAllowed = false
    var featurePushEnabled = false

    fun updatePushState() {
        // Push is active only when all three inputs hold; for example, flag set and setting true
        // before the first resume still gives false.
        val enable = pushEnableAllowed && featurePushEnabled

        val pushActive = if (enable) {
            storage.getBoolean("key_settings_push_notification", false)
        } else false

        // applyEnabledState runs only on an actual change, so repeated events do not reapply the
        // same state.
        if (pushActive) {
            if (!pushManager.enabled) {
                pushManager.enabled = true
                pushManager.applyEnabledState()
            }
        } else {
            if (pushManager.enabled) {
                pushManager.enabled = false
                pushManager.applyEnabledState()
            }
        }
    }

    override fun onConfigChanged(appConfig: AppConfig) {
        featurePushEnabled = appConfig.isFlagSet("push")
        updatePushState()
    }

    override fun onChanged(key: String) {
        if (key != "key_settings_push_notification") return
        updatePushState()
    }

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        if (event != MainLifeCycle.Event.ON_RESUME) return

        // pushEnableAllowed only ever goes from false to true, so only the first resume changes
        // anything here.
        mainLifeCycle.runWhenResumed {
            if (!pushEnableAllowed) {
                pushEnableAllowed = true
                updatePushState()
            }
        }
    }
}
