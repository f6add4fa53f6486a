/*
 * Keeps a persisted app-start counter: release adds one on each call, and a config change resets
 * the counter to the configured delay interval when it is a multiple of that interval.
 */
package optional.push

import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.system.Storage

@HandlerRegistry(AppConfigProvider::class)
class PrePushAppStart : Component, AppConfigProvider.Listener
{
	companion object
	{
		const val FIRST_START = 1
	}

	@Inject
	lateinit var appConfig: AppConfig

	@Inject
	lateinit var storage: Storage

	// number of app starts counted so far
	val startCount: Int
		get() = storage.getInt("optional.prepush.APP_START_COUNT", 0)

	override fun onConfigChanged(appConfig: AppConfig)
	{
		// The zero check avoids a modulo by zero; with interval 3, a count of 0 or 6 gives
		// remainder 0, so the count becomes 3.
		if (delayInterval != 0 && startCount % delayInterval == 0)
		{
			storage.putInt("optional.prepush.APP_START_COUNT", delayInterval)
		}
	}

	val delayInterval: Int
		get() = appConfig.getCount("prepush.delay_interval")

	override fun release(dependencies: Dependencies)
	{
		storage.putInt("optional.prepush.APP_START_COUNT", startCount + 1)
	}

	override fun inject(dependencies: Dependencies)
	{

	}
}
