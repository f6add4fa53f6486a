/*
 * Robolectric tests for the app configuration. The first starts MainActivity against the stub
 * server and waits until the downloaded config is applied and stored. It then recreates the
 * application with a custom config URL that fails, and checks that the earlier downloaded values
 * survive. The second checks how Configurations picks its identifier: the bootstrap URL, then a
 * country-dependent entry, then a stored custom URL. All collaborators come from the Main registry
 * by class, so they are the instances the application created at start.
 */
package extension.config

import main.Main
import main.MainActivity
import main.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.config.AppConfigStorage
import skeleton.config.Configurations
import skeleton.config.ConfigurationsIdLogic
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.system.Storage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    private val server = StubServer.start()

    @Test
    fun downloadsStoresAndAppliesTheConfigAndKeepsItWhenADownloadFails() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The key is absent from the bundled config, so a non-null value proves the download was
        // applied and not just the bundle read.
        awaitMain { Main[AppConfig::class.java]["url.api_search"] != null } // not in the bundled config
        assertEquals("http://127.0.0.1:18080/shop/search?q=%s", Main[AppConfigStorage::class.java].values!!["url.api_search"])

        // the next start downloads from a custom config url that fails
        Main[Storage::class.java].putString("SETTINGS_KEY_CUSTOM_CONFIG", server.baseUrl() + "/missing.json")
        val app = RuntimeEnvironment.getApplication() as Main
        // the downloaded config names the navigation url: its load ends before the app does
        awaitMain { Main[NavigationAssortmentLogic::class.java].cachedEntries != null }
        // Terminating and recreating the application makes the next activity start run a fresh
        // config load that reads the custom URL just stored.
        app.onTerminate()
        app.onCreate()
        var failed = false
        // Registered on the loader of the recreated application before the activity is built, so
        // failed flips when the load of the missing file reports its error.
        Main[AppConfigLoader::class.java].add(object : AppConfigLoader.Listener {
            override fun onRefreshStarted() {}
            override fun onRefreshFailed(throwable: Throwable) { failed = true }
            override fun onRefreshSucceeded(config: HashMapAppConfig) {}
        })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { failed }
        // After the failure, the applied config still holds the value downloaded in the first
        // start rather than falling back to the bundled config, which lacks it.
        assertEquals("http://127.0.0.1:18080/shop/search?q=%s", Main[AppConfig::class.java]["url.api_search"])
    }

    @Test
    fun choosesTheCustomConfigUrlThenTheDynamicOneThenTheBootstrapOne() {
        // With nothing overridden, the identifier is the bootstrap config file on the stub server.
        val configurations = Main[Configurations::class.java]
        assertEquals("http://127.0.0.1:18080/config.json", configurations.identifier)

        // The provider answers the country placeholder that configurations.format refers to.
        Main[ConfigurationsIdLogic::class.java].add(object : ConfigurationsIdLogic.Provider {
            override fun getName() = "country"
            override fun getValue() = "at"
        })
        // The format resolves to the provider's value, at. The list entry keyed at is chosen over
        // the star fallback, and its relative path is resolved against the stub server's base.
        Main[AppConfigProvider::class.java].putOverrides(mapOf("configurations.format" to "\${country}",
            "configurations" to listOf(mapOf("at" to "config.json?country=at"), mapOf("*" to "config.json"))))
        assertEquals("http://127.0.0.1:18080/config.json?country=at", configurations.identifier)

        // A stored custom config URL takes precedence over the dynamic choice made above.
        Main[Storage::class.java].putString("SETTINGS_KEY_CUSTOM_CONFIG", "http://127.0.0.1:18080/custom.json")
        assertEquals("http://127.0.0.1:18080/custom.json", configurations.identifier)
    }
}
