/*
 * Persists the app config as a single JSON string in Storage, next to a separately stored data
 * version. The string comes either from a raw resource through setValuesFromRaw or from
 * serializing a map in setValues, and values parses it back into HashMapAppConfig. Failures in
 * values and setValues are logged and swallowed, and values then returns null.
 */
package extension.config

import java.io.IOException
import skeleton.config.AppConfigStorage
import skeleton.log.Log
import skeleton.system.ResourceData
import skeleton.system.Storage
import skeleton.util.Json

open class ExtAppConfigStorage(
    private val storage: Storage,
    private val json: Json,
    private val resourceData: ResourceData
) : AppConfigStorage {

    /**
     * True once any config text has been stored, through setValuesFromRaw or setValues.
     */
    override val hasValues: Boolean
        get() = (EXTENSION_CONFIG_APP_CONFIG in storage)

    override var dataVersion: String?
        get() = storage.getString(EXTENSION_CONFIG_DATA_VERSION, null)
        set(version) {
            // A null version is passed straight to storage, and the getter reads it back with a
            // null default.
            storage.putString(EXTENSION_CONFIG_DATA_VERSION, version)
        }

    @Throws(IOException::class)
    override fun setValuesFromRaw(rawId: Int) {
        // The raw resource's text replaces any stored config, and a read failure propagates as
        // IOException.
        val value = resourceData.getRawString(rawId)
        storage.putString(EXTENSION_CONFIG_APP_CONFIG, value)
    }

    override val values: HashMapAppConfig?
        get() {
            var data: HashMapAppConfig? = null
            try {
                // An absent stored string is passed to fromJson as null; if parsing throws, the
                // method logs it and returns null.
                data = json.fromJson(storage.getString(EXTENSION_CONFIG_APP_CONFIG, null), HashMapAppConfig::class.java)
            } catch (throwable: Throwable) {
                Log.e(throwable, "failed restoring app config data - ignored")
            }
            return data
        }

    override fun setValues(data: Map<String, Any?>) {
        try {
            storage.putString(EXTENSION_CONFIG_APP_CONFIG, json.toJson(data))
        } catch (throwable: Throwable) {
            Log.e(throwable, "failed storing app config data - ignored")
        }
    }

    companion object {
        private const val EXTENSION_CONFIG_APP_CONFIG = "EXTENSION_CONFIG_APP_CONFIG"
        private const val EXTENSION_CONFIG_DATA_VERSION = "EXTENSION_CONFIG_DATA_VERSION"
    }
}
