/*
 * Calls onDismiss on the listener passed to it, for use with Functors.
 */
package optional.push

import skeleton.util.Functors

object PushOptInDialogDismissFunctor : Functors.Functor<PushOptInDialog.Listener>
{
	override fun accept(listener: PushOptInDialog.Listener)
	{
		listener.onDismiss()
	}
}
