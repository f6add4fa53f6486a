/*
 * Adds credentials to requests for the service navigation. For the configured service navigation
 * url, this Retrieval interceptor fills the x-api-key and Authorization headers from stored
 * tokens.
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
class AddServiceNavigationHeaderToRetrieval(val appConfig: AppConfig, val tokenSafe: TokenSafe) : Retrieval.Interceptor {

    override fun intercept(connection: Retrieval.Connection) {
        // This is an exact string match with the configured service url, so any request that
        // differs at all gets no headers here.
        if (connection.url == appConfig["url.api_navigation.service"]) {
            // If no api key is stored, the connection keeps whatever x-api-key it had. If one is
            // stored, it overwrites that header, and the override is logged.
            tokenSafe.getTokenByKey(TokenKey.NAVIGATION_SERVICE_API_KEY)?.let { token ->
                if (connection.hasHeader("x-api-key")) {
                    log { "overriding x-api-key header for service navigation" }
                }
                connection.setHeader("x-api-key", token)
            }
            // This lookup does not depend on the api key lookup, so the Authorization header may
            // be set even when the api key is not.
            tokenSafe.getTokenByKey(TokenKey.NAVIGATION_SERVICE_AUTH)?.let { token ->
                if (connection.hasHeader("Authorization")) {
                    log { "overriding authorization header for service navigation" }
                }
                connection.setHeader("Authorization", token)
            }
        }
    }
}
