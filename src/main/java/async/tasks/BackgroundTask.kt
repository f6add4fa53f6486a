package async.tasks

import skeleton.log.Log
import skeleton.system.Asynchronicity

/** A task whose [execute] runs in the background; its result or failure arrives on the main thread. */
abstract class BackgroundTask<T> : Asynchronicity.Task<T?> {

    abstract fun execute(): T?

    override fun call(): T? = execute()

    override fun onError(exception: Throwable) {
        Log.e(exception, "%s failed", javaClass.name)
    }

    override fun onCancelled(result: T?) {
    }
}
