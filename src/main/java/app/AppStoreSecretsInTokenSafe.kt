/*
 * Fills the shared TokenSafe with decoded secrets for retrieval, tracking and other service keys,
 * as a dependency component ranked FIRST. All writes happen in release, and inject does nothing.
 * Tokens with a TokenKey enum go through setToken, while string-named ones go through putToken
 * with DEFAULT_ENVIRONMENT. Beta builds then write a further set of retrieval and service tokens,
 * and other builds write only the config API key.
 */
package app

import app.secrets.decodeSecret
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.di.Dependencies
import skeleton.system.BuildConfiguration
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.Companion.DEFAULT_ENVIRONMENT
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_CONFIG_ACCEPT
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_CONFIG_API_KEY
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_CONFIG_AUTH
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_DEFAULT_API_KEY
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_DEFAULT_AUTH
import skeleton.system.TokenSafe.TokenKey.RETRIEVAL_IMAGE_API_KEY
import skeleton.system.TokenSafe.TokenKey.TRACKING_ADJUST_TOKEN

/** A set-up step, set up first so that the others' set-up finds the tokens. */
@ComponentPriority(ComponentPriority.Value.FIRST)
class AppStoreSecretsInTokenSafe(
    private val buildConfiguration: BuildConfiguration,
    private val tokenSafe: TokenSafe,
) : Component {

    /**
     * Left empty: this component takes nothing from the container, and all of its work is in
     * release.
     */
    override fun inject(dependencies: Dependencies) {}

    /**
     * Each decodeSecret call runs separately, so every write gets its own decoded value. The
     * unconditional writes come first so that the beta branch below runs after them.
     */
    override fun release(dependencies: Dependencies) {
        tokenSafe.setToken(RETRIEVAL_DEFAULT_API_KEY, decodeSecret(""))
        tokenSafe.setToken(TRACKING_ADJUST_TOKEN, decodeSecret(""))
        tokenSafe.putToken("AIRSHIP_APP_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
        tokenSafe.putToken("AIRSHIP_APP_SECRET", decodeSecret(""), DEFAULT_ENVIRONMENT)
        tokenSafe.setToken(RETRIEVAL_IMAGE_API_KEY, decodeSecret(""))
        tokenSafe.putToken("BRA_FITTING_AUTH_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
        tokenSafe.putToken("SEARCH_SUGGESTION_API_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
        tokenSafe.putToken("DEALS_API_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
        // Beta builds write the image, search-suggestion, bra-fitting and deals keys a second
        // time, after the unconditional writes above. With a store that keeps the latest write,
        // the beta values are the ones read. Beta builds never set RETRIEVAL_CONFIG_API_KEY.
        if (buildConfiguration.isBetaVersion) {
            tokenSafe.setToken(RETRIEVAL_CONFIG_ACCEPT, decodeSecret(""))
            tokenSafe.setToken(RETRIEVAL_CONFIG_AUTH, decodeSecret(""))
            tokenSafe.setToken(RETRIEVAL_DEFAULT_AUTH, decodeSecret(""))
            tokenSafe.setToken(RETRIEVAL_IMAGE_API_KEY, decodeSecret(""))
            tokenSafe.putToken("SEARCH_SUGGESTION_API_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
            tokenSafe.putToken("BRA_FITTING_AUTH_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
            tokenSafe.putToken("DEALS_API_KEY", decodeSecret(""), DEFAULT_ENVIRONMENT)
        } else {
            // Only non-beta builds get the config API key, and they get none of the config accept,
            // config auth or default auth tokens.
            tokenSafe.setToken(RETRIEVAL_CONFIG_API_KEY, decodeSecret(""))
        }
    }
}
