/*
 * Class with no body that only keeps a Dialogs and a Notifications.
 */
package optional.push

import skeleton.misc.Dialogs
import skeleton.system.Notifications

class PushSystemSettingDialog(val dialogs: Dialogs, val notifications: Notifications)
