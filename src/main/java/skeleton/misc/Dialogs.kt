package skeleton.misc

import android.app.Activity
import androidx.appcompat.app.AlertDialog

interface Dialogs {


  companion object {

    /**
     * Creates the dialog, hands it with block to dialogs.show and returns the created dialog.
     */
    fun AlertDialog.Builder.show(
      dialogs: Dialogs,
      block: (AlertDialog.() -> Unit)? = null
    ) = create().apply { dialogs.show(this, block) }
  }

  fun show(dialog: AlertDialog, block: (AlertDialog.() -> Unit)?)

  fun createBuilder(activity: Activity): AlertDialog.Builder
}
