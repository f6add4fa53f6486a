package extension.user

import skeleton.di.HandlerRegistry
import skeleton.shop.ShopEvents
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Json

/**
 * The shop reports its login under the key "user": the user as JSON logs in, an empty or
 * "undefined" value logs out.
 */
@HandlerRegistry(ShopEvents::class)
class HandleUserBridgeEvent(
        val json: Json,
        val sessionDataLogic: SessionDataLogic
) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(url: String, key: String, value: String?) {
        if (key != "user") return
        if (value.isNullOrEmpty() || value == "undefined") {
            sessionDataLogic.isLoggedIn = false
        } else {
            sessionDataLogic.isLoggedIn = true
            sessionDataLogic.user = json.fromJson(value, UserInfo::class.java)
        }
    }
}
