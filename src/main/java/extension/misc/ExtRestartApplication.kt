package extension.misc

import android.content.Context
import android.content.Intent
import android.os.Process
import javax.inject.Inject
import skeleton.misc.RestartApplication
import skeleton.system.ActivityLifeCycle
import skeleton.system.Scheduling
import skeleton.util.Listeners

class ExtRestartApplication : RestartApplication {

  /**
   * These fields are set by injection. Reading one before that throws.
   */
  @Inject
  protected lateinit var activityLifeCycle: ActivityLifeCycle

  @Inject
  protected lateinit var context: Context

  @Inject
  protected lateinit var scheduling: Scheduling

  /**
   * Add and remove only change this registry of listeners.
   */
  private val listeners = Listeners<RestartApplication.Listener>(RestartApplication::class.java)

  override fun add(listener: RestartApplication.Listener) {
    listeners.add(listener)
  }

  override fun remove(listener: RestartApplication.Listener) {
    listeners.remove(listener)
  }

  /**
   * Starts the launch activity in a fresh task and ends the process: the system brings the app up
   * again for that activity, and every component (ExtLocaleChooser with the stored language, too)
   * sets up anew.
   */
  override fun restart() {
    scheduling.runOnMainThread {
      context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
        context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
      }
      activityLifeCycle.getCurrentActivity()?.finishAffinity()
      Process.killProcess(Process.myPid())
    }
  }

}
