package extension.misc

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import skeleton.config.AppConfig
import skeleton.lib.R
import skeleton.misc.Bouncer
import skeleton.misc.Dialogs
import skeleton.misc.Dialogs.Companion.showDialog
import skeleton.system.Intents
import skeleton.system.ResourceData

class ExtBouncer(
  private val dialogs: Dialogs,
  private val intents: Intents,
  private val config: AppConfig,
  private val data: ResourceData,
  private val inAppUpdater: InAppUpdater,
) : Bouncer {

  private var dialog: AlertDialog? = null

  override fun checkAccess(activity: Activity, callback: Bouncer.Callback) {
    if (config.isStartBlocked) {
      // The access dialog is shown only when the updater reports false to this callback.
      inAppUpdater.checkForUpdate(activity) { inAppUpdated ->
        if (!inAppUpdated) {
          // The dialog is kept so a later check or the OK button can dismiss it; one from an earlier
          // check gives way to it, so no two show at once.
          dialog?.dismiss()
          dialog = dialogs.createBuilder(activity)?.apply {
            setTitle(R.string.bouncer_hint)
            setMessage(config["app.bouncer_message"] ?: data.getString(R.string.bouncer_message))
            setCancelable(false)
            setPositiveButton(R.string.bouncer_ok, BouncerOkListener(bouncer = this@ExtBouncer))
            setOnDismissListener(DismissListener(bouncer = this@ExtBouncer))
          }?.showDialog(dialogs)
        }
      }
    } else {
      // A dialog left from an earlier check is closed and its reference cleared. Only this branch
      // calls the callback.
      dialog?.dismiss()
      dialog = null
      callback.onChecked()
    }
  }

  private class BouncerOkListener(private val bouncer: ExtBouncer) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
      // Opens the store page for this app's own package, read from the dialog's context.
      bouncer.intents.openPackageInGooglePlayStore((dialog as Dialog).context.packageName)
      bouncer.dialog?.dismiss()
      bouncer.dialog = null
    }

  }

  /**
   * Clears the reference once the dialog closes, so no later call dismisses a closed dialog; a
   * dialog replaced meanwhile leaves the new one's reference.
   */
  private class DismissListener(private val bouncer: ExtBouncer) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
      if (bouncer.dialog === dialog) bouncer.dialog = null
    }

  }

}
