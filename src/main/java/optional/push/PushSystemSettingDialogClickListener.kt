/*
 * Dialog click listener whose onClick does nothing for any button.
 */
package optional.push

import android.content.DialogInterface

object PushSystemSettingDialogClickListener : DialogInterface.OnClickListener
{
	override fun onClick(dialog: DialogInterface?, which: Int)
	{
	}
}
