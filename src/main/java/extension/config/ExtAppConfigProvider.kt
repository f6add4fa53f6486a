/*
 * Serves typed reads over an in-memory map of app config values. putOverrides replaces the whole
 * map and then notifies registered listeners unless the new data turns that off. Getters convert
 * stored values through toString, so strings, numbers and booleans are read alike, and they return
 * the fallback only when a key is absent. Localized strings and text are resolved against the
 * app.base_url value.
 */
package extension.config

import common.net.Urls
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.util.Listeners

class ExtAppConfigProvider : AppConfigProvider {

    private val listeners = Listeners<AppConfigProvider.Listener>(ExtAppConfigProvider::class.java)
    private val data = HashMap<String, Any>()

    override fun add(listener: AppConfigProvider.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: AppConfigProvider.Listener) {
        listeners.remove(listener)
    }

    override fun hasKey(key: String): Boolean = data.containsKey(key)

    override fun getBoolean(key: String, fallback: Boolean): Boolean {
        val rawValue = data[key]
        // Only the text "true", in any case, gives true; any other present value, such as "1" or
        // "yes", gives false rather than the fallback.
        return if (rawValue != null) rawValue.toString().toBoolean() else fallback
    }

    override fun getString(key: String, fallback: String?): String? {
        val rawValue = data[key]
        return if (rawValue != null) rawValue.toString() else fallback
    }

    override fun getInt(key: String, fallback: Int): Int {
        val rawValue = data[key]
        // Parsing as a double first means both 3 and "3.7" work, with 3.7 truncated to 3; a
        // non-numeric value throws NumberFormatException.
        return if (rawValue != null) rawValue.toString().toDouble().toInt() else fallback
    }

    override fun putOverrides(newData: Map<String, Any>) {
        // When the content is equal, the method returns early, so listeners are not notified when
        // a refresh brings unchanged data.
        if (data == newData) {
            Log.info("ignoring retrieved app config data - same data")
            return
        }
        data.clear()
        data.putAll(newData)

        // This is read after the new data is in place, so the flag comes from the incoming config;
        // a missing key defaults to notifying.
        if (!getBoolean("app.notify_config_change", true)) {
            Log.info("app.notify_config_change is false - not calling listeners")
            return
        }
        listeners.fire { it.onConfigChanged(this) }
    }

    override fun getRawValue(key: String): String? = data[key]?.toString()

    override fun getStringList(key: String): List<String> {
        val rawValue = data[key]
        return when (rawValue) {
            null -> emptyList()
            is List<*> -> filterNonBlank(rawValue as List<String>)
            is Array<*> -> filterNonBlank((rawValue as Array<String>).asList())
            else -> throw IllegalArgumentException("cannot parse string list: ${data[key]}")
        }
    }

    override fun <T> getListOr(key: String, fallback: List<T>): List<T> = data[key] as? List<T> ?: fallback

    override fun getLocalizedString(key: String, fallback: String?): String? {
        // use the fallback if no raw value was found, or null if the fallback is blank
        val rawValue = getRawValue(key) ?: if (fallback.isNullOrBlank()) return null else fallback

        // combine the result with the base url
        return Urls.combine(baseUrl, rawValue)
    }

    /**
     * baseUrl is the fallback for a missing key; when the key is missing and the base url is
     * blank, getLocalizedString returns null and this gives an empty string.
     */
    override fun getText(key: String): String = getLocalizedString(key, baseUrl).orEmpty()

    override fun getCount(key: String): Int = getInt(key, 0)

    /**
     * A missing key turns into the text "null", so the result is false instead of a throw.
     */
    override fun isSet(key: String): Boolean = data[key].toString().toBoolean()

    override fun isFlagSet(key: String): Boolean {
        // feature flags  uses the namespace prefix of "feature"
        return isSet("feature.${key}")
    }

    override val baseUrl: String
        get() = getRawValue("app.base_url").orEmpty()

    override val isStartBlocked: Boolean
        get() = getBoolean("app.start_is_blocked", false)

    private fun filterNonBlank(list: List<String>): List<String> {
        return list.filter { it.isNotBlank() }
    }
}
