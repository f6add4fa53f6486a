package extension.navigation

import extension.io.MixedLoader
import javax.inject.Inject
import skeleton.config.AppConfig
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationVersion

/**
 * Fields are lateinit and injected, so reading navigationKey before injection throws
 * UninitializedPropertyAccessException.
 */
class NavigationAssortmentLoader {

    @Inject
    lateinit var appConfig: AppConfig
    @Inject
    lateinit var mixedLoader: MixedLoader
    @Inject
    lateinit var converter: NavigationApiToDomainModelConverter
    @Inject
    lateinit var navigationVersion: NavigationVersion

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

}
