/*
 * Decides when the inbox should refresh and tells its listeners through onInboxUpdated. A refresh
 * can start when MainActivity resumes, on any ShopLogic page load, or from an event passed to
 * dispatch. Each path goes through updateInbox, which does nothing unless the feature.inbox config
 * key is set.
 */
package optional.inbox

import android.app.Activity
import main.MainActivity
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.shop.ShopLogic
import skeleton.system.ActivityLifeCycle
import skeleton.util.ListenerContainer
import skeleton.util.Listeners

@HandlerRegistry(ShopLogic::class, ActivityLifeCycle::class, ContentLogic::class)
class InboxUpdater(val appConfig: AppConfig) : ListenerContainer<InboxUpdater.Listener>, ShopLogic.Listener, ActivityLifeCycle.Listener, ContentLogic.Dispatch {

    override val listeners: Listeners<Listener> = Listeners(InboxUpdater::class.java)

    override fun dispatch(event: Event<*>) {
        event.whenPrefix("app://inbox/overview").apply { updateInbox() }
    }

    override fun onEvent(event: ActivityLifeCycle.Event?, activity: Activity?, vararg data: Any) {
        // Lifecycle events from any activity other than MainActivity are ignored, and only
        // ON_RESUMED starts a refresh.
        if (activity !is MainActivity) return

        if (event === ActivityLifeCycle.Event.ON_RESUMED) {
            updateInbox()
        }
    }

    fun updateInbox() {
        // The feature check sits here, so every trigger path is gated by it.
        if (!appConfig.isSet("feature.inbox")) {
            return
        }
        Log.info("Updating inbox...")
        listeners.forEach { it.onInboxUpdated() }
    }

    override fun onPageLoaded(url: String?) {
        updateInbox()
    }

    /**
     * These ShopLogic callbacks do nothing, so onPageLoaded is the only ShopLogic event that
     * starts a refresh.
     */
    override fun onUrlNotified(url: String?) {}
    override fun onStartPageLoaded(url: String?) {}
    override fun onReloaded(url: String?) {}

    interface Listener {
        fun onInboxUpdated()
    }
}
