package skeleton.config

import java.io.IOException

/**
 * Stores the values of the app config.
 */
interface AppConfigStorage {

    /**
     * Fetch the stored values.
     */
    val values: Map<String, Any>?

    /** Update the stored values. */
    fun setValues(values: Map<String, Any?>)

    /** Replace the stored values with the text of a raw resource. */
    @Throws(IOException::class)
    fun setValuesFromRaw(rawId: Int)

    /** Checks whether values are stored. */
    val hasValues: Boolean

    /** The data version of the stored values. */
    var dataVersion: String?
}
