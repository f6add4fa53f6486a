package optional.airship

import com.urbanairship.UAirship
import optional.push.OptPushManager
import skeleton.di.HandlerRegistry

/**
 * Airship as a push provider: the push manager starts and stops it with the push state, and
 * Airship tracking runs only while it is started.
 */
@HandlerRegistry(OptPushManager::class)
class OptAirshipPushProvider : OptPushManager.PushProvider {
    var enabled = false
        private set

    override val providerName: String = "airship"

    override fun start() {
        enabled = true
        UAirship.shared().pushManager.setUserNotificationsEnabled(true)
    }

    override fun stop() {
        UAirship.shared().pushManager.setUserNotificationsEnabled(false)
        enabled = false
    }
}
