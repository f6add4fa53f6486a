package extension.navigation

import extension.io.MixedLoader
import injection.annotation.Injected
import skeleton.config.AppConfig
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationVersion

/**
 * Fields are lateinit and injected, so reading navigationKey before injection throws
 * UninitializedPropertyAccessException.
 */
class NavigationAssortmentLoader {

    @Injected
    lateinit var appConfig: AppConfig
    @Injected
    lateinit var mixedLoader: MixedLoader
    @Injected
    lateinit var converter: NavigationApiToDomainModelConverter
    @Injected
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
