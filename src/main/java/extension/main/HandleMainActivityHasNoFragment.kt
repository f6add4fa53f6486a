/*
 * Acts as a fallback when MainActivity resumes with no fragments. It listens to MainLifeCycle at
 * the last priority. On each resume it schedules a single check through Scheduling, unless the
 * config blocks the start. If the activity's fragment manager holds no fragments after the delay,
 * it logs the problem. Beta builds also show a short toast. It then hands the shop start page to
 * the intent logic as a NEW_INTENT view intent.
 */
package extension.main

import android.content.Intent
import android.net.Uri
import skeleton.di.HandlerRegistry
import main.MainActivity
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle
import skeleton.shop.ShopLogic
import skeleton.system.BuildConfiguration
import skeleton.system.Scheduling
import skeleton.system.Toast

/**
 * Checks for fragments in MainActivity and logs a runtime exception when none is loaded. In that
 * case this handler calls the intent logic with [ShopLogic.startPageUrl].
 */
@HandlerRegistry(MainLifeCycle::class)
@Priority(Priority.Value.LAST)
internal class HandleMainActivityHasNoFragment (
    private val appConfig: AppConfig,
    private val buildConfiguration: BuildConfiguration,
    private val intentLogic: IntentLogic,
    private val scheduling: Scheduling,
    private val shopLogic: ShopLogic,
    private val toast: Toast
) : MainLifeCycle.Listener {


    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        // While the config blocks the start, the empty screen is the gate's.
        if (event != MainLifeCycle.Event.ON_RESUME || appConfig.isStartBlocked) {
            return
        }
        // Each resume schedules its own check, so several quick resumes queue several checks.
        // Fragments added within DELAY_MS (1000 ms) of the resume prevent the fallback.
        scheduling.postDelayed(DELAY_MS) {
            try {

                // The check uses the activity instance captured at resume time, even if it has
                // since been paused.
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.fragments.isEmpty()) {
                    val msg = "No fragment loaded in MainActivity after ${DELAY_MS}ms"
                    Log.d(RuntimeException(msg))
                    if (buildConfiguration.isBetaVersion) {
                        toast.showShort(msg + " - a developer should investigate this")
                    }
                    intentLogic.handleIntent(
                        IntentLogic.Context.NEW_INTENT,
                        Intent(Intent.ACTION_VIEW, Uri.parse(shopLogic.startPageUrl))
                    )
                }
            } catch (t: Throwable) {
                // Any failure, including one inside handleIntent, is only logged, so the scheduled
                // task never throws.
                Log.e(t, "failed running MainActivity fragment check - ignored")
            }
        }
    }

    companion object {
        const val DELAY_MS = 1000L
    }
}
