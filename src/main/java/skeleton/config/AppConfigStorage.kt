package skeleton.config

import java.io.IOException

/**
 * Stores the values of the app config for a profile.
 */
interface AppConfigStorage {

    /**
     * Fetch stored values for this profile.
     */
    val values: Map<String, Any>?

    /** Update stored values for this profile. */
    fun setValues(values: Map<String, Any?>)

    /** Set profile mode. */
    @Throws(IOException::class)
    fun setMode(mode: Int)

    /** Checks whether this storage is enabled. */
    val isEnabled: Boolean

    /** Returns the profile text. Sets the profile text. */
    var text: String?
}
