package skeleton.config

/**
 * Adds listener registration and overrides to the read-only AppConfig.
 */
interface AppConfigProvider : AppConfig{

  // listener

  interface Listener {

    fun onConfigChanged(config: AppConfig)
  }

  // add listener

  fun add(listener: Listener)

  // put overrides

  fun putOverrides(overrides: Map<String, Any>)

  // remove listener

  fun remove(listener: Listener)
}
