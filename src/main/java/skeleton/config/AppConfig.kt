/*
 * Declares read access to keyed configuration values: flags, counts, texts, raw strings, string
 * lists and typed lookups that fall back to a caller-supplied default.
 */
package skeleton.config

interface AppConfig {

  fun isFlagSet(key: String): Boolean

  val isStartBlocked: Boolean
  val baseUrl: String

  fun getCount(key: String): Int

  fun getText(key: String): String

  fun hasKey(key: String): Boolean
  fun isSet(key: String): Boolean
  fun getRawValue(key: String): String?
  operator fun get(key: String): String? = getRawValue(key)
  fun getString(key: String, defaultValue: String?): String?
  fun getBoolean(key: String, defaultValue: Boolean): Boolean
  fun getInt(key: String, defaultValue: Int): Int
  fun getLocalizedString(key: String, defaultValue: String?): String?

  fun getStringList(key: String): List<String>
  fun <T> getListOr(key: String, defaultValue: List<T>): List<T>
}
