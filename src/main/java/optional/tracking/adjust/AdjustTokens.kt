/*
 * Maps an event type name to its configured Adjust token.
 */
package optional.tracking.adjust

import skeleton.config.AppConfig
import java.util.Locale

class AdjustTokens(private val appConfig: AppConfig) {

    fun getToken(typeName: String): String? {
        val key = "adjust.token.${typeName.lowercase(Locale.ENGLISH)}"
        val token = appConfig.getRawValue(key)
        // Blank or missing config values both yield null.
        return if (token.isNullOrBlank()) null else token
    }

}
