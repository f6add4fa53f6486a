package push.listeners

import android.content.DialogInterface
import optional.push.PushOptInDialog
import optional.push.PushOptInDialogAcceptFunctor
import optional.push.PushOptInDialogDeclineFunctor
import optional.push.PushOptInDialogDismissFunctor

/** "Yes" of the opt-in dialog: its listeners accept. */
class PushOptInYesClickListener(private val dialog: PushOptInDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) = dialog.listeners.fire(PushOptInDialogAcceptFunctor)
}

/** "No" of the opt-in dialog: its listeners decline. */
class PushOptInNoClickListener(private val dialog: PushOptInDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) = dialog.listeners.fire(PushOptInDialogDeclineFunctor)
}

/** The opt-in dialog cancelled (back, outside tap): its listeners hear the dismissal. */
class PushOptInCancelListener(private val dialog: PushOptInDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(d: DialogInterface?) = dialog.listeners.fire(PushOptInDialogDismissFunctor)
}
