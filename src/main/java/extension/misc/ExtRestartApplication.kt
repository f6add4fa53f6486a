package extension.misc

import android.content.Context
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

}
