/*
 * Fetches the app config from the url given by Configurations.identifier, decodes it as
 * HashMapAppConfig and relays start, success and failure to registered listeners. refresh disposes
 * any earlier request before starting a new one, so at most one request is in flight, and
 * activeRequest with activeRequestUrl track it so that a repeat refresh for the same url is
 * skipped. Both fields are cleared when a result or error arrives, and when the last listener is
 * removed, which also disposes the request.
 */
package extension.config

import skeleton.config.Configurations
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.system.TokenSafe
import skeleton.util.Listeners

class ExtAppConfigLoader(
    private val configurations: Configurations,
    private val retrieval: Retrieval,
    private val tokenSafe: TokenSafe
) : AppConfigLoader, Retrieval.Callback<HashMapAppConfig> {

    private var activeRequest: Disposable? = null
    private var activeRequestUrl: String? = null
    private val listeners = Listeners<AppConfigLoader.Listener>(AppConfigLoader::class.java)

    override fun add(listener: AppConfigLoader.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: AppConfigLoader.Listener) {
        listeners.remove(listener)
        // stop the request if there aren't any more listeners
        if (listeners.isEmpty) {
            activeRequest?.dispose()
            activeRequest = null
            activeRequestUrl = null
        }
    }

    override fun refresh() {
        val url = configurations.identifier
        // This check runs before the blank check, so a null identifier while idle equals the null
        // activeRequestUrl and returns here silently; the warning below only logs for a blank url,
        // or for a null url while a request is pending.
        if (url == activeRequestUrl) {
            return // already requesting this data
        }
        if (url.isNullOrBlank()) {
            Log.warn("null app config url - refresh request ignored")
            return // cannot request data without identifier
        }

        activeRequest?.dispose()
        activeRequest = null
        activeRequestUrl = null

        listeners.fire { it.onRefreshStarted() }

        Log.info("refresh config using %s", url)
        activeRequestUrl = url

        val request = retrieval.request(url)
        // Each header is added only when its token from tokenSafe is non-blank; otherwise the
        // request is sent without that header.
        request.addHeader("Accept", TokenSafe.TokenKey.RETRIEVAL_CONFIG_ACCEPT)
        request.addHeader("Authorization", TokenSafe.TokenKey.RETRIEVAL_CONFIG_AUTH)
        request.addHeader("x-api-key", TokenSafe.TokenKey.RETRIEVAL_CONFIG_API_KEY)
        activeRequest = request.fetchAs(HashMapAppConfig::class.java, this@ExtAppConfigLoader)
    }

    private fun Retrieval.PendingRequest.addHeader(
        name : String,
        key : TokenSafe.TokenKey
    ): Retrieval.PendingRequest {
        val value = tokenSafe.getTokenByKey(key)
        if (!value.isNullOrBlank()) {
           this.header(name,value)
        }
        return this
    }

    override fun onResult(result: HashMapAppConfig) {
        activeRequest = null
        activeRequestUrl = null
        listeners.fire { it.onRefreshSucceeded(result) }
    }

    override fun onError(throwable: Throwable) {
        activeRequest = null
        activeRequestUrl = null
        listeners.fire { it.onRefreshFailed(throwable) }
    }
}
