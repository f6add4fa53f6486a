/*
 * Runs work on a fixed pool of eight threads, either as a Task through AsyncTask or as a delayed
 * Callable. Both paths capture the caller's logging trace and attach it on the worker thread
 * around the call, then detach it. submit wraps a Task in AsyncTaskRunner: doInBackground calls it
 * and keeps any failure, and onPostExecute then hands the Task either the result or the error and
 * finally signals its Completion. inject shuts the pool down, after which it takes no new work.
 */
package extension.system;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import support.task.AsyncTaskFuture;

import skeleton.di.Component;
import skeleton.di.Dependencies;
import skeleton.log.CallingTrace;
import skeleton.log.Log;
import skeleton.system.Asynchronicity;

public class AndroidAsynchronicity implements Component, Asynchronicity {
    /**
     * Core size of the ScheduledThreadPoolExecutor shared by submit and schedule.
     */
    public static final int DEFAULT_THREAD_COUNT = 8;

    public final Map<Task, Future> singleInstanceTasks = new HashMap<>();
    public final ScheduledExecutorService service;

    public AndroidAsynchronicity() {
        service = new ScheduledThreadPoolExecutor(DEFAULT_THREAD_COUNT);
    }

    /**
     * Called once a task's result or error has been delivered, whether or not that delivery threw.
     */
    public interface Completion<R> {
        void onComplete(final Task<R> task);
    }

    public static class NoOpCompletion<R> implements Completion<R> {
        private NoOpCompletion() {}

        @Override
        public void onComplete(final Task task) {
            // no op
        }
    }

    public static class AsyncTaskRunner<R> extends AsyncTask<Void, Void, R> {

        public final Task<R> mTask;
        public final Completion<R> mCompletion;
        public final CallingTrace mCallingTrace;
        /**
         * Written in doInBackground and read in onPostExecute; non-null means the call threw and
         * the result passed on is null.
         */
        public Throwable mFailure;

        public AsyncTaskRunner(final Task<R> task, final Completion<R> completion) {
            mTask = task;
            mCompletion = completion;
            // Captured on the constructing thread so that logging on the worker thread runs under
            // the caller's trace.
            mCallingTrace = Log.captureTrace();
        }

        @Override
        public R doInBackground(final Void... uninteresting) {
            try {
                Log.attachTrace(mCallingTrace);
                return mTask.call();
            } catch (Throwable t) {
                mFailure = t;
                return null;
            } finally {
                // Detaching in finally keeps the pooled thread from carrying this trace into its
                // next task.
                Log.detachTrace(mCallingTrace);
            }
        }

        @Override
        public void onCancelled(R result) {
            mTask.onCancelled(result);
        }

        @Override
        public void onPostExecute(final R result) {
            try {
                if (mFailure != null) {
                    mTask.onError(mFailure);
                } else {
                    mTask.onResult(result);
                }
            } catch (Throwable t) {
                // An exception from onResult is passed to onError; an exception from onError
                // itself is swallowed, so a failure is not reported twice.
                if (mFailure == null) {
                    mTask.onError(t);
                }
            } finally {
                // Runs whatever happened above.
                mCompletion.onComplete(mTask);
            }
        }
    }

    @Override
    public void inject(final Dependencies dependencies) {
        // shutdownNow interrupts running tasks and drops queued ones; the wait is bounded at five
        // seconds, and an interruption is only logged.
        service.shutdownNow();
        try {
            service.awaitTermination(5, TimeUnit.SECONDS);
        } catch (final InterruptedException e) {
            Log.e(e, "failed terminating service - ignored");
        }
    }

    @Override
    public void release(final Dependencies dependencies) {
        // no op
    }

    @Override
    public <R> Future<R> submit(final Task<R> task) {
        // Typed, so the varargs array handed to doInBackground is a Void[] (a raw call passes an
        // Object[], which the Void... override cannot take).
        AsyncTaskRunner<R> asyncTask = new AsyncTaskRunner<>(task, new NoOpCompletion<>());
        asyncTask.executeOnExecutor(service);
        return new AsyncTaskFuture<>(asyncTask);
    }

    @Override
    public <R> ScheduledFuture<R> schedule(final Callable<R> task, final long millis) {
        final CallingTrace trace = Log.captureTrace();
        // The trace is captured at schedule time and attached around the call on the pool thread;
        // an exception from the callable ends up in the returned future.
        return service.schedule(() -> {
            try {
                Log.attachTrace(trace);
                return task.call();
            } finally {
                Log.detachTrace(trace);
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

}
