package async.tasks

import extension.io.ModelDataCache

/** Writes the model to the cache's files under its class name, in the background. */
class StoreModelTask<T : Any>(
    private val cache: ModelDataCache,
    private val modelClass: Class<T>,
    private val model: T
) : BackgroundTask<Unit>() {

    override fun execute() = cache.fileCache.write(modelClass.name, model)

    override fun onResult(result: Unit?) {
    }
}
