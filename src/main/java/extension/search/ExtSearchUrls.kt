package extension.search

import skeleton.config.AppConfig

/**
 * Holds the config the search urls are built from.
 */
class ExtSearchUrls(val appConfig: AppConfig)
