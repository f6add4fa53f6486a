package extension.navigation

import extension.io.MixedLoader
import javax.inject.Inject
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.HandlerRegistry
import skeleton.log.Log
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationVersion
import skeleton.network.Retrieval

/**
 * Fields are lateinit and injected, so reading navigationKey before injection throws
 * UninitializedPropertyAccessException. Each config change loads the navigation into the
 * assortment logic.
 */
@HandlerRegistry(AppConfigProvider::class)
class NavigationAssortmentLoader : AppConfigProvider.Listener {

    @Inject
    lateinit var appConfig: AppConfig
    @Inject
    lateinit var mixedLoader: MixedLoader
    @Inject
    lateinit var converter: NavigationApiToDomainModelConverter
    @Inject
    lateinit var navigationVersion: NavigationVersion
    @Inject
    lateinit var navigationAssortmentLogic: NavigationAssortmentLogic

    /**
     * navigationKey chooses between these on every read, so a version change applies to the next
     * lookup.
     */
    private val assortmentNavigationKey = "url.api_navigation.assortment"
    private val legacyNavigationKey = "url.api_navigation"

    // config key of the navigation url, depending on the active navigation version
    private val navigationKey: String
        get() = if (navigationVersion.isLegacyNavigation()) {
            legacyNavigationKey
        } else {
            assortmentNavigationKey
        }

    override fun onConfigChanged(config: AppConfig) = load(navigationAssortmentLogic)

    /**
     * Loads the navigation from the url configured for the active version (a cached copy first,
     * then the network's) and hands the entries to [callback]; only the legacy navigation keeps
     * section headers.
     */
    fun load(callback: Retrieval.Callback<Any?>) {
        val url = appConfig[navigationKey] ?: return Log.warn("no navigation url (%s) configured", navigationKey)
        mixedLoader.loadModel(url, AssortmentNavigationData::class.java, object : Retrieval.Callback<AssortmentNavigationData> {
            override fun onResult(result: AssortmentNavigationData) {
                val entries = result.navigationEntries ?: emptyList()
                callback.onResult(converter.convert(entries, navigationVersion.isLegacyNavigation()))
            }

            override fun onError(error: Throwable) = callback.onError(error)
        })
    }
}
