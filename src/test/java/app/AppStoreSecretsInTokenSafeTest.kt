/*
 * Robolectric test that the token store obtained from Main holds exactly the nine listed key names
 * for the default environment. A missing or extra key fails the equality, and so does a missing
 * default environment, which yields null instead of a set.
 */
package app

import main.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.system.TokenSafe

@RunWith(RobolectricTestRunner::class)
class AppStoreSecretsInTokenSafeTest {

    @Test
    fun storesTheReleaseBuildsSecretsUnderTheirKeys() {
        assertEquals(setOf(
            "RETRIEVAL_DEFAULT_API_KEY", "TRACKING_ADJUST_TOKEN", "AIRSHIP_APP_KEY", "AIRSHIP_APP_SECRET",
            "RETRIEVAL_IMAGE_API_KEY", "BRA_FITTING_AUTH_KEY", "SEARCH_SUGGESTION_API_KEY", "DEALS_API_KEY",
            "RETRIEVAL_CONFIG_API_KEY"), Main[TokenSafe::class.java].tokens[TokenSafe.DEFAULT_ENVIRONMENT]?.keys)
    }
}
