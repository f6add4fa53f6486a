/*
 * Bundles an AppConfig, a MixedLoader and a navigation converter. The class declares no members
 * beyond these.
 */
package extension.navigation

import extension.io.MixedLoader
import skeleton.config.AppConfig
import skeleton.navigation.NavigationApiToDomainModelConverter

class NavigationServiceLoader(val appConfig: AppConfig, val mixedLoader: MixedLoader, val converter: NavigationApiToDomainModelConverter)
