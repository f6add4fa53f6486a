package extension.shop

import skeleton.shop.ShopAuthorization
import skeleton.system.TokenSafe

/** The shop's HTTP login (answers the web view's auth requests) from the TokenSafe's shop auth tokens. */
class ExtShopAuthorization(private val tokenSafe: TokenSafe) : ShopAuthorization {

    override fun getToken(): String? = tokenSafe.getTokenByKey(TokenSafe.TokenKey.SHOP_AUTH_PASSWORD)

    override fun getAccountId(): String? = tokenSafe.getTokenByKey(TokenSafe.TokenKey.SHOP_AUTH_USER_NAME)

    /** Nothing asks for them. */
    override fun getAuthHeaders(): Map<String, String> = emptyMap()
}
