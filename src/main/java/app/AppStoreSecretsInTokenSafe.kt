package app

import app.secrets.decodeSecret
import com.ralnenix.blossom.base.BuildConfiguration
import com.ralnenix.blossom.base.PostCreate
import com.ralnenix.blossom.base.tokensafe.TokenSafe
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.BRA_FITTING_AUTH_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.DEALS_API_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_CONFIG_ACCEPT
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_CONFIG_API_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_CONFIG_AUTH
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_DEFAULT_API_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_DEFAULT_AUTH
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.RETRIEVAL_IMAGE_API_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.SEARCH_SUGGESTION_API_KEY
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey.TRACKING_ADJUST_TOKEN

class AppStoreSecretsInTokenSafe(
    private val buildConfiguration: BuildConfiguration,
    private val tokenSafe: TokenSafe,
) : PostCreate {

    override fun onPostCreate() {
        tokenSafe.store(RETRIEVAL_DEFAULT_API_KEY, decodeSecret(""))
        tokenSafe.store(TRACKING_ADJUST_TOKEN, decodeSecret(""))
        tokenSafe.storeCustom("AIRSHIP_APP_KEY", decodeSecret(""), "default")
        tokenSafe.storeCustom("AIRSHIP_APP_SECRET", decodeSecret(""), "default")
        tokenSafe.store(RETRIEVAL_IMAGE_API_KEY, decodeSecret(""))
        tokenSafe.store(BRA_FITTING_AUTH_KEY, decodeSecret(""))
        tokenSafe.store(SEARCH_SUGGESTION_API_KEY, decodeSecret(""))
        tokenSafe.store(DEALS_API_KEY, decodeSecret(""))
        if (buildConfiguration.isBetaVersion) {
            tokenSafe.store(RETRIEVAL_CONFIG_ACCEPT, decodeSecret(""))
            tokenSafe.store(RETRIEVAL_CONFIG_AUTH, decodeSecret(""))
            tokenSafe.store(RETRIEVAL_DEFAULT_AUTH, decodeSecret(""))
            tokenSafe.store(RETRIEVAL_IMAGE_API_KEY, decodeSecret(""))
            tokenSafe.store(SEARCH_SUGGESTION_API_KEY, decodeSecret(""))
            tokenSafe.store(BRA_FITTING_AUTH_KEY, decodeSecret(""))
            tokenSafe.store(DEALS_API_KEY, decodeSecret(""))
        } else {
            tokenSafe.store(RETRIEVAL_CONFIG_API_KEY, decodeSecret(""))
        }
    }
}
