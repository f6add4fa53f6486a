package optional.push

import skeleton.misc.Dialogs
import skeleton.util.Listeners

/** A dialog showing the question to opt-in to push services (if not already opted-in) whenever the app comes to front. */
class PushOptInDialog(val dialogs: Dialogs)
{
	/**
	 * Holds the parties answering the yes, no and dismiss outcomes.
	 */
	val listeners = Listeners<Listener>(PushOptInDialog::class.java)

	fun add(listener: Listener)
	{
		listeners.add(listener)
	}

	fun remove(listener: Listener)
	{
		listeners.remove(listener)
	}

	interface Listener
	{
		/** Called when the user taps on "Yes". */
		fun onAccept()

		/** Called when the user taps on "No". */
		fun onDecline()

		// Neither yes nor no; PushOptIn records no decision for it.
		fun onDismiss()
	}
}
