package extension.network

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import skeleton.di.HandlerRegistry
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

    override fun onConfigChanged(appConfig: AppConfig) {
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
                val credentials = Credentials(user!!, password!!)
                val digestAuthenticator = DigestAuthenticator(credentials)
                val basicAuthenticator = BasicAuthenticator(credentials)

                val authCache = ConcurrentHashMap<String, CachingAuthenticator>()

                // The builder keeps the order in which schemes are added, so digest is entered
                // before basic; it lowercases the keys with the default locale.
                val authenticator = CachingAuthenticatorDecorator(
                    DispatchingAuthenticator.Builder()
                        .with("digest", digestAuthenticator)
                        .with("basic", basicAuthenticator)
                        .build(), authCache)

                // The same authCache instance goes to the authenticator and to the builder's
                // interceptor, so both work on one shared map.
                builder.authenticator(authenticator)
                builder.addInterceptor(AuthenticationCacheInterceptor(authCache))
            }

        })
    }
}
