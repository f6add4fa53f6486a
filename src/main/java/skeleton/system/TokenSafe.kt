/*
 * Holds tokens per environment name and resolves one by key in three steps. A
 * "token.override.<key>" value from AppConfig comes first. Next is the map for the environment
 * name stored in Storage, or AppConfig's "environments.default" if none is stored. Last is the
 * default environment's map. The enum-keyed helpers use the constant's name as the key, and
 * setToken always writes to the default environment.
 */
package skeleton.system

import skeleton.config.AppConfig

class TokenSafe(val appConfig: AppConfig, val storage: Storage) {

    enum class TokenKey {
        CONTENT_DOWNLOAD_AUTH,
        NAVIGATION_ASSORTMENT_API_KEY,
        NAVIGATION_ASSORTMENT_AUTH,
        NAVIGATION_SERVICE_API_KEY,
        NAVIGATION_SERVICE_AUTH,
        RETRIEVAL_IMAGE_API_KEY,
        RETRIEVAL_DEFAULT_API_KEY,
        RETRIEVAL_DEFAULT_AUTH,
        SHOP_AUTH_PASSWORD,
        SHOP_AUTH_USER_NAME,
        SHOP_FINDER_AUTH_KEY,
        RETRIEVAL_CONFIG_ACCEPT,
        RETRIEVAL_CONFIG_API_KEY,
        RETRIEVAL_CONFIG_AUTH,
        TRACKING_ADJUST_SECRET,
        TRACKING_ADJUST_TOKEN
    }

    companion object {
        const val ENV_TOKEN_PREFIX = "ENV_TOKEN_"
        const val DEFAULT_ENVIRONMENT = "default"
    }

    /**
     * The outer key is the environment name and the inner key is the token key; putToken creates
     * inner maps on demand.
     */
    val tokens = HashMap<String, HashMap<String, String>>()

    fun getTokenByKey(key: TokenKey) = getToken(key.name)

    fun setToken(key: TokenKey, value: String) = putToken(key.name, value, DEFAULT_ENVIRONMENT)

    fun getToken(key: String): String? {
        val tokenFromProperties = appConfig.getRawValue("token.override.$key")
        if (tokenFromProperties != null) {
            return tokenFromProperties
        }

        val environmentTokens = tokens[
            storage["skeleton.misc.ENVIRONMENT", appConfig.getRawValue("environments.default")]
        ]
        // An environment with no map makes this null, so the lookup falls through to the default
        // environment.
        val environmentToken = environmentTokens?.get(key)
        if (environmentToken != null) {
            return environmentToken
        }

        return tokens[DEFAULT_ENVIRONMENT]?.get(key)
    }

    fun putToken(key: String, value: String, environment: String) {
        val environmentTokens = tokens[environment] ?: HashMap<String, String>().also {
            tokens[environment] = it
        }
        environmentTokens[key] = value
    }
}
