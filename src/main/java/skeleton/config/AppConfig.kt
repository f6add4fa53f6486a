package skeleton.config

/**
 * Read-only view of configuration values. Changing values and listening for changes are added by
 * AppConfigProvider.
 */
interface AppConfig {

  fun isFlagSet(key: String): Boolean

  val isLoaded: Boolean
  val version: String

  fun getCount(key: String): Int

  fun getText(key: String): String

  fun hasEntry(name: String): Boolean
  fun hasKey(key: String): Boolean
  fun getString(key: String, defaultValue: String?): String?
  fun getBoolean(key: String, defaultValue: Boolean): Boolean
  fun getInt(key: String, defaultValue: Int): Int
  fun getLocalizedString(key: String, defaultValue: String?): String?

  fun getStringList(key: String): List<String>
  fun <T> getList(key: String, defaultValue: List<T>): List<T>

  fun getValue(key: String): String
}
