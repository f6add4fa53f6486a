/*
 * Adds credentials to requests for the assortment navigation. A Retrieval interceptor checks each
 * connection, and for the configured assortment navigation url it sets the x-api-key and
 * Authorization headers from stored tokens.
 */
package extension.navigation

import skeleton.di.HandlerRegistry
import skeleton.log.log
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.network.Retrieval
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

@HandlerRegistry(Retrieval::class)
@Priority(Priority.Value.EARLY)
class AddAssortmentNavigationHeaderToRetrieval(val appConfig: AppConfig, val tokenSafe: TokenSafe) : Retrieval.Interceptor {

    override fun intercept(connection: Retrieval.Connection) {
        // The url must match the configured one exactly, so every other request passes through
        // untouched.
        if (connection.url == appConfig["url.api_navigation.assortment"]) {
            // If the token is missing, any existing x-api-key header stays. If it is present, it
            // replaces that header, and the override is logged first.
            tokenSafe.getTokenByKey(TokenKey.NAVIGATION_ASSORTMENT_API_KEY)?.let { token ->
                if (connection.hasHeader("x-api-key")) {
                    log { "overriding x-api-key header for assortment navigation" }
                }
                connection.setHeader("x-api-key", token)
            }
            // This is checked apart from the api key, so either header can be set without the
            // other.
            tokenSafe.getTokenByKey(TokenKey.NAVIGATION_ASSORTMENT_AUTH)?.let { token ->
                if (connection.hasHeader("Authorization")) {
                    log { "overriding authorization header for assortment navigation" }
                }
                connection.setHeader("Authorization", token)
            }
        }
    }
}
