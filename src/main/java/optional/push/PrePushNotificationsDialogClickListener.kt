/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package optional.push

import android.content.DialogInterface

object PrePushNotificationsDialogClickListener : DialogInterface.OnClickListener
{
	override fun onClick(dialog: DialogInterface, which: Int)
	{
		dialog.dismiss()
	}
}
