package skeleton.misc

import android.app.Activity
import androidx.appcompat.app.AlertDialog

interface Dialogs {


  companion object {

    /**
     * Creates the dialog, hands it with block to dialogs.show and returns the created dialog.
     */
    fun AlertDialog.Builder.showDialog(
      dialogs: Dialogs,
      block: ((AlertDialog) -> Unit)? = null
    ) = create().apply { dialogs.show(this, block) }
  }

  /** A null dialog is ignored. */
  fun show(dialog: AlertDialog?, block: ((AlertDialog) -> Unit)? = null)

  /** A builder on the given activity, else on the current one; null when there is none. */
  fun createBuilder(activity: Activity? = null): AlertDialog.Builder?
}
