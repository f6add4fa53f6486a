/*
 * Keeps a regex list of ignored URLs taken from the app config and, as a content handler, swallows
 * String events whose URL matches it, so they go no further.
 */
package extension.system

import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.util.RegExList

@HandlerRegistry(AppConfigProvider::class, ContentLogic::class)
class DropIgnoredUrls : AppConfigProvider.Listener, ContentLogic.Dispatch {
    private val urls = RegExList()

    override fun onConfigChanged(appConfig: AppConfig) {
        // Clearing first makes each config change fully replace the previous patterns instead of
        // piling them up.
        urls.patterns.clear()
        urls.addPatterns(appConfig.getStringList("urls.ignored"))

        Log.info("urls.ignored %s", urls)
    }

    override fun dispatch(event: Event<*>) {
        // ignored URLs are consumed here so no later handler sees them
        event
            .whenType(String::class.java)
            .filter { url ->
                if (urls.matches(url)) {
                    Log.debug("dropping ignored URL: %s", url)
                }

                // Only a true result lets the event reach consume; URLs that don't match pass
                // through to later handlers untouched.
                urls.matches(url)
            }
            .consume()
            .apply { url ->
                Log.debug("dropping ignored URL: %s", url)
            }
    }
}
