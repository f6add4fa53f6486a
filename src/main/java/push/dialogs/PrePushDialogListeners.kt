package push.dialogs

import android.content.DialogInterface
import optional.push.PrePushDialogs
import optional.push.PrePushTracking

/** "Enable" of the pre-push dialog: tracked, then the action. */
class PushEnableListener(private val dialogs: PrePushDialogs, private val tracking: PrePushTracking, private val action: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogs.contentLogic.handleUrl("track://prepush/${tracking.buttonYes}")
        action()
    }
}

/** "Later" of the pre-push dialog: tracked only. */
class PushLaterListener(private val dialogs: PrePushDialogs, private val tracking: PrePushTracking) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = dialogs.contentLogic.handleUrl("track://prepush/${tracking.buttonAskLater}")
}

/** "Don't ask again" of the pre-push dialog: tracked, then the action. */
class PushDoNotAskListener(private val dialogs: PrePushDialogs, private val tracking: PrePushTracking, private val action: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogs.contentLogic.handleUrl("track://prepush/${tracking.buttonNeverAgain}")
        action()
    }
}

/** The pre-push dialog gone (after a button or skipped): the buttons have tracked the choice, nothing is left to do. */
class PushDismissListener(private val dialogs: PrePushDialogs, private val tracking: PrePushTracking) : () -> Unit {
    override fun invoke() {}
}

/** "Enable" of the notifications-disabled dialog: runs the action (the system's notification settings). */
class SettingsEnableListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}
