/*
 * Triggers app config refreshes and reports their start, failure or successful result to
 * registered listeners.
 */
package extension.config

interface AppConfigLoader {
    fun add(listener: Listener)
    fun remove(listener: Listener)
    fun refresh()

    interface Listener {
        fun onRefreshStarted()
        fun onRefreshFailed(throwable: Throwable)
        fun onRefreshSucceeded(config: HashMapAppConfig)
    }
}
