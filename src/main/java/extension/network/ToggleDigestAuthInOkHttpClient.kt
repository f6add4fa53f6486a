package extension.network

import skeleton.di.HandlerRegistry
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import okhttp3.OkHttpClient
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log

/* Activates digest auth and caching of credentials.
    Username and password are read from the config values
    "retrieval.digest_user" and "retrieval.digest_password".

    If they are not present or blank, the unmodified okhttp retrieval will be used.

 */

@HandlerRegistry(AppConfigProvider::class)
@Priority(Priority.Value.EARLY)
class ToggleDigestAuthInOkHttpClient : AppConfigProvider.Listener {

    @Inject lateinit var retrieval: OkHttpRetrieval

    override fun onAppConfigChanged(appConfig: AppConfig) {
        val user = appConfig.getRawValue("retrieval.digest_user")
        val password = appConfig.getRawValue("retrieval.digest_password")

        // Without both values the client is still rebuilt, with a modifier that leaves the builder
        // untouched.
        if (user.isNullOrBlank() || password.isNullOrBlank()) {
            retrieval.buildClient(object : OkHttpRetrieval.BuilderModifier {
                override fun modify(builder: OkHttpClient.Builder) {
                }

            })
            return
        }

        Log.info("activating digest auth support")

        retrieval.buildClient(object : OkHttpRetrieval.BuilderModifier {
            override fun modify(builder: OkHttpClient.Builder) {
                // The non-null assertions hold because null or blank values returned above.
                val credentials = h.d.a.e.b(user!!, password!!)
                val digestAuthenticator = h.d.a.e.c_2(credentials)
                val basicAuthenticator = h.d.a.d.a(credentials)

                val authCache = ConcurrentHashMap<String, h.d.a.e.a>()

                // linkedMapOf keeps insertion order, so digest is entered before basic; keys are
                // lowercased with the default locale.
                val authenticator = h.d.a.b(
                    h.d.a.c_2(linkedMapOf(
                        "digest".toLowerCase(Locale.getDefault()) to digestAuthenticator,
                        "basic".toLowerCase(Locale.getDefault()) to basicAuthenticator
                    ), null
                    ), authCache)

                // The same authCache instance goes to the authenticator and to the builder's a()
                // call, so both work on one shared map.
                builder.authenticator(authenticator)
                builder.a(h.d.a.a(authCache))
            }

        })
    }
}
