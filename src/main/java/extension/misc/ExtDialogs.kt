/*
 * Builds alert dialogs on the given or current activity and shows them with themed button colors
 * applied once the dialog is on screen.
 */
package extension.misc

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import skeleton.lib.R
import skeleton.misc.Dialogs
import skeleton.system.ActivityLifeCycle
import skeleton.system.ResourceData

class ExtDialogs : Dialogs {

  @Inject
  protected lateinit var activityLifeCycle: ActivityLifeCycle

  @Inject
  protected lateinit var resourceData: ResourceData

  override fun show(dialog: AlertDialog?, onShow: ((AlertDialog) -> Unit)?) {
    if (dialog == null) return
    // Buttons exist only once the dialog is shown, so colors are set in the show listener; onShow
    // runs after them and sees the styled buttons.
    dialog.setOnShowListener {
      dialog.setButtonColors(
        AlertDialog.BUTTON_POSITIVE,
        R.color.positiveButton,
        resourceData.getColor(R.color.dialog_positive_background)
      )
      dialog.setButtonColors(AlertDialog.BUTTON_NEGATIVE, R.color.negativeButton)
      dialog.setButtonColors(AlertDialog.BUTTON_NEUTRAL, R.color.neutralButton)
      onShow?.invoke(dialog)
    }
    dialog.show()
  }

  /**
   * Falls back to the current activity; with neither, returns null and no dialog can be built.
   */
  override fun createBuilder(activity: Activity?): AlertDialog.Builder? =
    (activity ?: activityLifeCycle.getCurrentActivity())?.let { AlertDialog.Builder(it) }

  private fun AlertDialog.setButtonColors(button: Int, colorKey: Int, backgroundColor: Int? = null) {
    // A button the dialog doesn't have yields null and is skipped; only the positive one gets a
    // background.
    getButton(button)?.apply {
      setTextColor(resourceData.getColor(colorKey))
      backgroundColor?.let { setBackgroundColor(it) }
    } ?: return
  }

}
