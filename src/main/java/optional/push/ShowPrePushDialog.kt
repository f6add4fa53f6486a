/*
 * Decides, after a completed purchase or on an app start, whether to queue a dialog asking for
 * push notifications or a dialog pointing to the system notification settings. Both triggers lead
 * into showDialogs. It first checks the opt-in requirement and the feature flag passed in. It then
 * reads two persisted booleans to choose a dialog, builds an AlertDialog and hands it to the
 * choreographer rather than showing it directly. isAppStart links ON_CREATE to the next ON_RESUME,
 * so the start rule is checked once per activity creation.
 */
package optional.push

import androidx.appcompat.app.AlertDialog
import skeleton.di.HandlerRegistry
import main.MainActivity
import push.dialogs.PushDismissListener
import push.dialogs.PushDoNotAskListener
import push.dialogs.PushEnableListener
import push.dialogs.PushLaterListener
import push.dialogs.SettingsEnableListener
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.main.MainLifeCycle
import skeleton.shop.ShopEvents
import skeleton.system.Notifications
import skeleton.system.Storage
import skeleton.system.StorageProperty
import skeleton.util.EventUtils

@HandlerRegistry(ShopEvents::class, MainLifeCycle::class)
@Priority(Priority.Value.LATE)
internal class ShowPrePushDialog(
        val notifications: Notifications,
        val appConfig: AppConfig,
        val contentLogic: ContentLogic,
        val pushOptIn: PushOptIn,
        val prePushDialogs: PrePushDialogs,
        val prePushAppStart: PrePushAppStart,
        storage: Storage
) : ShopEvents.BridgeEventListener, MainLifeCycle.Listener {

    /**
     * Set on ON_CREATE and cleared by the following ON_RESUME, so later resumes of the same
     * activity do not re-run the start check.
     */
    private var isAppStart = false

    // Read at each use, so a config downloaded after the first resume counts.
    private val isPushFeatureEnabled: Boolean get() = appConfig.isFlagSet("push")
    /**
     * Persisted under the key TogglePushEnabledState watches, so setting it here also changes the
     * push manager's state there.
     */
    private var pushToggleEnabled: Boolean by StorageProperty(storage, "key_settings_push_notification", false)
    /**
     * Set only by the neutral button; once true, the ask dialog is never queued again.
     */
    private var neverShowPrePushDialog: Boolean by StorageProperty(storage, "optional.push.DIALOG_PRE_PUSH", false)

    /**
     * Records that push is wanted, then opens system settings only if the system still blocks
     * notifications.
     */
    val actionOpenNotificationSettings = {
        pushToggleEnabled = true
        if (!notifications.areEnabled()) {
            settingsAction()
        }
    }

    val actionDontAskAgain = {
        neverShowPrePushDialog = true
    }

    // Opens the system's notification settings.
    val settingsAction = {
        notifications.openSettings()
    }

    /**
     * Only purchase-completion events trigger dialogs; url and value are ignored.
     */
    override fun onBridgeEvent(url: String, key: String, value: String?) {
        if (!EventUtils.isPurchaseCompleted(key)) return
        showDialogs(isPushFeatureEnabled, PrePushTracking.PurchaseDialogue)
    }

    /**
     * The feature flag arrives as a parameter, so app start can fold its start-count rule into it;
     * when it is false nothing is shown.
     */
    fun showDialogs(isFeatureEnabled: Boolean, tracking: PrePushTracking) {
        // Nothing is shown while a required opt-in has not been given yet
        if (pushOptIn.appConfig.isFlagSet("push.require_opt_in")
                && !pushOptIn.storage.getBoolean("optional.push.opt_in_state_given", false)) {
            return
        }

        if (isFeatureEnabled) {
            // The two branches exclude each other through pushToggleEnabled, so each call queues
            // at most one dialog.
            if (!pushToggleEnabled && !neverShowPrePushDialog) {
                val builder = AlertDialog.Builder(prePushDialogs.activityLifeCycle.currentActivity)
                builder.setTitle(prePushDialogs.resourceData.getString(R.string.push_dialog_title))
                builder.setMessage(prePushDialogs.resourceData.getString(R.string.push_dialog_message))
                builder.setPositiveButton(
                        prePushDialogs.resourceData.getString(R.string.push_dialog_action_enable),
                        PushEnableListener(prePushDialogs, tracking, actionOpenNotificationSettings)
                )
                builder.setNegativeButton(
                        prePushDialogs.resourceData.getString(R.string.push_dialog_action_later),
                        PushLaterListener(prePushDialogs, tracking)
                )
                builder.setNeutralButton(
                        prePushDialogs.resourceData.getString(R.string.push_dialog_action_do_not_ask_again),
                        PushDoNotAskListener(prePushDialogs, tracking, actionDontAskAgain)
                )
                // The dismiss listener also receives tracking, so each button and a dismissal can
                // be reported per trigger.
                val presentation = PrePushDialogs.DialogPresentation(
                        prePushDialogs.dialogs, prePushDialogs.choreographer, builder,
                        PushDismissListener(prePushDialogs, tracking)
                )
                prePushDialogs.choreographer.add(presentation)

                // The show event is tracked when the dialog is queued, not when it actually
                // appears.
                contentLogic.handleUrl("track://prepush/${tracking.show}")
            }

            // Push is wanted in the app but blocked by the system, so the user is sent towards the
            // settings.
            if (pushToggleEnabled && !notifications.areEnabled()) {
                val builder = AlertDialog.Builder(prePushDialogs.activityLifeCycle.currentActivity)
                builder.setTitle(prePushDialogs.resourceData.getString(R.string.notifications_dialog_title))
                builder.setMessage(prePushDialogs.resourceData.getString(R.string.notifications_dialog_message))
                builder.setPositiveButton(
                        prePushDialogs.resourceData.getString(R.string.push_dialog_action_enable),
                        SettingsEnableListener(settingsAction)
                )
                // Later only closes the dialog and stores nothing, so this dialog can appear again
                // on the next trigger.
                builder.setNegativeButton(
                        prePushDialogs.resourceData.getString(R.string.push_dialog_action_later)
                ) { _, _ -> }
                // No dismiss listener here, and no tracking URL is sent for this dialog.
                val presentation = PrePushDialogs.DialogPresentation(
                        prePushDialogs.dialogs, prePushDialogs.choreographer, builder
                )
                prePushDialogs.choreographer.add(presentation)
            }
        }
    }

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any) {
        if (event == MainLifeCycle.Event.ON_CREATE) {
            isAppStart = true

        } else if (event == MainLifeCycle.Event.ON_RESUME && isAppStart) {
            isAppStart = false

            // Shown on the first app start and then on every interval-th start; without an interval
            // (0 when unset) only on the first.
            val interval = prePushAppStart.delayInterval
            // For example, with interval 3, start count 6 gives 6 % 3 == 0 and shows, while start
            // 7 does not.
            val show = isPushFeatureEnabled &&
                    (prePushAppStart.startCount == PrePushAppStart.FIRST_START
                            || (interval > 0 && prePushAppStart.startCount % interval == 0))
            showDialogs(show, PrePushTracking.StartDialogue)
        }
    }
}
