package extension.config

import skeleton.di.HandlerRegistry
import common.net.Urls
import java.util.regex.Pattern
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.config.Configurations
import skeleton.config.ConfigurationsIdLogic
import skeleton.lib.R
import skeleton.log.Log
import skeleton.system.BuildConfiguration
import skeleton.system.ResourceData
import skeleton.system.Storage
import skeleton.util.Strings

@HandlerRegistry(AppConfigProvider::class)
class ExtConfigurations(
    private val storage: Storage,
    private val resourceData: ResourceData,
    private val configurationsIdLogic: ConfigurationsIdLogic,
    private val configurationsData: ConfigurationsData,
    private val buildConfiguration: BuildConfiguration
) : Configurations, AppConfigProvider.Listener {

    /**
     * Precedence: a non-blank custom setting, then a dynamic match, then the bootstrap resource
     * url.
     */
    override val identifier: String
        get() {
            var customUrl = storage.getString(SETTINGS_KEY_CUSTOM_CONFIG, null)
            if (customUrl != null && !customUrl.isBlank()) {
                Log.info("CUSTOM %s", customUrl)
                return customUrl
            }

            val dynamicUrl = dynamicUrl
            if (!dynamicUrl.isNullOrBlank()) {
                Log.info("DYNAMIC %s", dynamicUrl)
                return dynamicUrl
            }

            val bootstrapUrl = bootstrapUrl()

            Log.info("BOOTSTRAP %s", bootstrapUrl)
            return bootstrapUrl
        }

    private val dynamicUrl: String?
        get() {
            // build the configurations id from its format, then look up the url of the first matching id pattern
            val id = if (Strings.isBlank(configurationsIdLogic.format)) {
                null
            } else {
                val formatted = Strings.substitute(configurationsIdLogic.format, Strings.DEFAULT_DATA_PATTERN) {
                    configurationsIdLogic.resolveMatch(it)
                }
                // Providers are reset and released after every resolution, since this getter runs
                // on each identifier read.
                for (provider in configurationsIdLogic.providers.values) {
                    provider.reset()
                    provider.release()
                }
                formatted
            }
            if (id == null) {
                return null
            }
            // zip stops at the shorter list, and the first pattern matching the whole id wins, so
            // configuration order decides.
            return configurationsData.ids.zip(configurationsData.urls)
                .firstOrNull { it.first.matcher(id).matches() }?.second
        }

    override fun onConfigChanged(appConfig: AppConfig) {
        // update the configurations id logic with new data points
        configurationsIdLogic.format = appConfig.getRawValue(APP_CONFIGURATIONS_FORMAT_KEY)

        val configurations = appConfig.getListOr(APP_CONFIGURATIONS_KEY, emptyList<Map<String, String>>())
        val bootstrapUrl = bootstrapUrl()
        // The base url is the bootstrap url without its last path segment; a blank bootstrap falls
        // back to the current identifier.
        val baseUrl = Urls.withoutLastPathSegment(if (bootstrapUrl.isBlank()) identifier else bootstrapUrl)

        // each configuration is a single id to url pair, the url being relative to the base url
        configurationsData.configurations = configurations.map { map ->
            val entry = ConfigurationsData.Entry(map.keys.toList()[0], map.values.toList()[0])
            entry.copy(url = Urls.combine(baseUrl, entry.url))
        }
        // "*" becomes ".*" and other regex characters keep their meaning, e.g. "de-*" matches the
        // whole id "de-mobile".
        configurationsData.ids = configurationsData.configurations.map { Pattern.compile(it.id.replace("*", ".*")) }
        configurationsData.urls = configurationsData.configurations.map { it.url }

        // validate
        if (configurationsData.ids.isEmpty() || configurationsData.urls.isEmpty()) {
            Log.warn("no configurations data")
        }
        if (configurationsData.ids.size != configurationsData.urls.size) {
            Log.e(null, "bad configurations data:\nids: %s\nurls: %s", configurationsData.ids, configurationsData.urls)
        }
    }

    private fun bootstrapUrl(): String {
        // determine bootstrap url from static resource
        var url = resourceData.getString(R.string.configurations_bootstrap_url)

        // replace the version token in the bootstrap url with the current app version name
        if (url.contains(UPDATABLE_APP_VERSION_TOKEN)) {
            Log.info("expanding $UPDATABLE_APP_VERSION_TOKEN in bootstrapUrl to ${buildConfiguration.versionName}")
            url = url.replace(UPDATABLE_APP_VERSION_TOKEN, buildConfiguration.versionName)
        }

        return url
    }

    companion object {
        // the updatable app version token
        private const val UPDATABLE_APP_VERSION_TOKEN = "\${versionName}"

        // settings key for the custom url value
        private const val SETTINGS_KEY_CUSTOM_CONFIG = "SETTINGS_KEY_CUSTOM_CONFIG"

        // app config key paths to resolve and use to resolve the app config
        const val APP_CONFIGURATIONS_KEY = "configurations"
        const val APP_CONFIGURATIONS_FORMAT_KEY = "configurations.format"
    }
}
