package async.tasks

import java.util.concurrent.Future
import skeleton.io.Disposable

/** Disposing cancels the future; a done future counts as disposed. */
class FutureDisposable(private val future: Future<*>) : Disposable {

    override fun dispose() {
        future.cancel(true)
    }

    override fun isDisposed(): Boolean = future.isDone
}
