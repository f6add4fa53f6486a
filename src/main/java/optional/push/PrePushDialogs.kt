/*
 * Wraps an AlertDialog.Builder as a choreographer presentation in global scope with the
 * DISMISS_OTHER rule; the outer class only holds dependencies. The choreographer drives show, skip
 * and dismiss, and closing the shown dialog removes the presentation from the choreographer and
 * then runs onDismiss.
 */
package optional.push

import androidx.appcompat.app.AlertDialog
import extension.misc.PresentationChoreographer
import skeleton.main.ContentLogic
import skeleton.misc.Dialogs
import skeleton.system.ActivityLifeCycle
import skeleton.system.ResourceData

class PrePushDialogs constructor(
		val activityLifeCycle: ActivityLifeCycle,
		val contentLogic: ContentLogic,
		val dialogs: Dialogs,
		val resourceData: ResourceData,
		val choreographer: PresentationChoreographer
)
{
	class DialogPresentation(
			val dialogs: Dialogs, val choreographer: PresentationChoreographer,
			alertDialogBuilder: AlertDialog.Builder, val onDismiss: () -> Unit = {}
	) : PresentationChoreographer.Presentation
	{
		override val scope: String
			get() = "global"

		override val rule: PresentationChoreographer.Rule = PresentationChoreographer.Rule.DISMISS_OTHER

		var dialog: AlertDialog? = null

		val alertDialogBuilder: AlertDialog.Builder

		init
		{
			// The dismiss listener is set on the builder before any create, so every dialog built
			// in show carries it.
			this.alertDialogBuilder = alertDialogBuilder.apply {
				setOnDismissListener { _ ->
					choreographer.remove(this@DialogPresentation)
					onDismiss()
				}
			}
		}

		// A skipped presentation is never shown, yet onDismiss still runs, without removing it
		// from the choreographer.
		override fun skip()
		{
			onDismiss()
		}

		override fun show()
		{
			dialog = alertDialogBuilder.create()
			dialogs.show(dialog!!)
		}

		override fun dismiss()
		{
			dialog?.dismiss()
		}
	}
}
