package optional.push

import skeleton.log.Log
import skeleton.util.SortedSet

class OptPushManager(val pushEvents: OptPushEvents)
{
	var enabled: Boolean = false

	val pushProviders = SortedSet<PushProvider>(OptPushManager::class.java)

	/**
	 * A provider that throws is logged and skipped, so the remaining providers still start or
	 * stop.
	 */
	fun applyEnabledState()
	{
		if (enabled)
		{
			for (pushProvider in pushProviders)
			{
				try
				{
					pushProvider.start()
				}
				catch (t: Throwable)
				{
					Log.e(
							t, "push provider %s failed - ignored", pushProvider
					)
				}
			}

			// Listeners hear PUSH_ENABLED only after every provider has been started.
			pushEvents.notifyListeners(OptPushEvents.ID.PUSH_ENABLED)
		}
		else
		{
			// PUSH_DISABLED goes out before any provider is stopped.
			pushEvents.notifyListeners(OptPushEvents.ID.PUSH_DISABLED)

			for (pushProvider in pushProviders)
			{
				try
				{
					pushProvider.stop()
				}
				catch (t: Throwable)
				{
					Log.e(
							t, "push provider %s failed - ignored", pushProvider
					)
				}
			}
		}
	}

	fun add(pushProvider: PushProvider)
	{
		pushProviders.add(pushProvider)
	}

	fun remove(pushProvider: PushProvider)
	{
		pushProviders.remove(pushProvider)
	}

	interface PushProvider
	{
		/**
		 * A basic name of this push instance (null while a provider does not know its id yet).
		 */
		val providerName: String?

		/**
		 * Stop/pause the push functions. Called by the [OptPushManager] when push is disabled.
		 */
		fun stop()

		/**
		 * Start/continue the push functions. Called by the [OptPushManager] when push is enabled.
		 */
		fun start()
	}
}
