/*
 * Legacy navigation is active whenever the feature.new_navigation config key is unset.
 */
package skeleton.navigation

import skeleton.config.AppConfig

class NavigationVersion(val appConfig: AppConfig) {

    fun isLegacyNavigation(): Boolean {
        return !appConfig.isSet("feature.new_navigation")
    }
}
