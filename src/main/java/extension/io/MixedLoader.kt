/*
 * Loads a model by first passing any cached copy and then a fresh network copy to the same
 * callback, so a caller may receive two results. Each call adds a Request to pendingRequests. That
 * Request is also the network callback. When network data arrives, it cancels the unfinished cache
 * read and stores the new model if it differs from the cached one. It then removes itself before
 * forwarding the result or error. A second call for a URL whose network request is still live is
 * dropped.
 */
package extension.io

import async.tasks.StoreModelTask
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.network.Retrieval
import java.io.IOException

class MixedLoader(
    private val cache: ModelDataCache,
    private val retrieval: Retrieval
) {

    private val pendingRequests = mutableListOf<Request<*>>()

    fun <T : Any> loadModel(requestUrl: String, modelClass: Class<T>, callback: Retrieval.Callback<T>) {

        // A request only blocks new calls while its networkRequest is assigned and not yet
        // disposed.
        val existingRequest = pendingRequests.find {
            it.requestUrl == requestUrl &&
                it.networkRequest?.isDisposed == false
        }

        if (existingRequest != null) {
            Log.info("already retrieving %s - refresh request ignored", requestUrl)
            return
        }

        val currentRequest = Request(requestUrl, modelClass, callback)
        pendingRequests += currentRequest

        // A cache miss passes null and is ignored, so the caller hears nothing until the network
        // answers.
        currentRequest.cacheRequest = cache.loadModelAsync(currentRequest.modelClass) { cacheModel ->
            if (cacheModel != null) currentRequest.callback.onResult(cacheModel)
        }
        // The Request itself is the fetch callback, so network results go through onResult and
        // onError below rather than straight to the caller.
        currentRequest.networkRequest = retrieval.request(currentRequest.requestUrl)
            .withoutCache()
            .fetchAs(currentRequest.modelClass, currentRequest)
    }

    private fun remove(request: Request<*>) {
        try {
            pendingRequests.remove(request)
        } catch (t: Throwable) {
            Log.e(t, "failed removing request - ignored")
        }
    }

    private inner class Request<T : Any>(
        val requestUrl: String,
        val modelClass: Class<T>,
        val callback: Retrieval.Callback<T>
    ) : Retrieval.Callback<T> {

        var cacheRequest: Disposable? = null
        var networkRequest: Disposable? = null

        /**
         * A null network model is reported as an IOException naming the URL, not as a result.
         */
        override fun onResult(model: T?) {
            if (model == null) {
                val exception = IOException("null result from " + requestUrl)
                remove(this)
                callback.onError(exception)
            } else {
                cacheRequest?.let {
                    if (!it.isDisposed) it.dispose()
                }
                // store the network model if it differs from the cached one
                cache.loadModelAsync(modelClass) { cacheModel ->
                    if (cacheModel != model)
                        cache.asynchronicity.submit(StoreModelTask(cache, modelClass, model))
                    // The request stays pending until this second cache read finishes, so a new
                    // call for the same URL is still blocked until then.
                    remove(this)
                    callback.onResult(model)
                }
            }
        }

        override fun onError(exception: Throwable) {
            remove(this)
            callback.onError(exception)
        }
    }
}
