/*
 * Adapts an AsyncTask to the Future interface by passing cancel, isCancelled and both get variants
 * straight to the task.
 */
package support.task;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** An AsyncTask seen as a Future of its result. */
public class AsyncTaskFuture<R> implements Future<R> {

    public final AsyncTask<?, ?, R> task;

    public AsyncTaskFuture(AsyncTask<?, ?, R> task) {
        this.task = task;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public boolean isDone() {
        // Only the FINISHED status counts as done. PENDING and RUNNING report false, even for a
        // task that is already cancelled but not yet finished.
        return task.getStatus() == AsyncTask.Status.FINISHED;
    }

    @Override
    public R get() throws ExecutionException, InterruptedException {
        return task.get();
    }

    @Override
    public R get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return task.get(timeout, unit);
    }
}
