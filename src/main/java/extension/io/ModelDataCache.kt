/*
 * Reads a model from the file cache on the Asynchronicity executor, using modelClass.name as the
 * file key. The model, or null when no entry exists, goes to the callback. The returned Disposable
 * wraps the submitted future, so the read can be cancelled.
 */
package extension.io

import async.tasks.BackgroundTask
import async.tasks.FutureDisposable
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.system.Asynchronicity
import skeleton.system.FileCache

open class ModelDataCache(internal val asynchronicity: Asynchronicity, internal val fileCache: FileCache) {

    fun <T : Any> loadModelAsync(modelClass: Class<T>, callback: (T?) -> Unit): Disposable {

        val job = object : BackgroundTask<T>() {

            // A failed read deletes the entry, so the next load finds no file and returns null.
            // The finally block passes null to the callback even if the removal throws.
            override fun onError(exception: Throwable) {
                try {
                    super.onError(exception)
                    fileCache.remove(modelClass.name)
                } finally {
                    callback(null)
                }
            }

            override fun execute(): T? {
                return if (fileCache.exists(modelClass.name))
                    fileCache.read(modelClass, modelClass.name)
                else
                    null
            }

            override fun onResult(cacheModel: T?) {
                if (cacheModel != null) Log.info("restored model data %s", modelClass)
                callback(cacheModel)
            }
        }

        return FutureDisposable(asynchronicity.submit(job))
    }
}
