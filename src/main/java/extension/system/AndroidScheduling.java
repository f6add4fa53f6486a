/*
 * Runs runnables on the main thread through the injected Handler, tracking each posted one so that
 * it can be cancelled later. Posted runnables are wrapped in TrackedRunnable, stored in
 * runnableMap under the caller's runnable and handed to the Handler. The wrapper runs under the
 * caller's logging trace, logs any failure and drops its map entry when done. cancel looks up the
 * wrapper to remove it from the Handler, and inject cancels everything still pending.
 */
package extension.system;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import skeleton.di.Component;
import skeleton.di.Dependencies;
import skeleton.log.CallingTrace;
import skeleton.log.Log;
import skeleton.system.Scheduling;

public class AndroidScheduling implements Component, Scheduling {

    @Inject
    public Handler handler;

    /**
     * Maps each caller's runnable to its wrapper; posting the same runnable twice keeps only the
     * latest wrapper, so cancel removes only that one from the Handler.
     */
    public final Map<Runnable, Runnable> runnableMap = new ConcurrentHashMap<>();

    @Override
    public void runOnMainThread(final Runnable runnable) {
        // Already on the main thread, the runnable runs at once and synchronously; its exceptions
        // are logged, not thrown.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                runnable.run();
            } catch (Throwable t) {
                Log.e(t, "main thread runnable failed - ignored");
            }
        } else {
            postOnMainThread(runnable);
        }
    }

    @Override
    public void postOnMainThread(final Runnable runnable) {
        final TrackedRunnable trackedRunnable = new TrackedRunnable(runnable);
        runnableMap.put(runnable, trackedRunnable);
        handler.post(trackedRunnable);
    }

    @Override
    public void cancel(final Runnable runnable) {
        // The Handler only knows the wrapper, so removeCallbacks needs the mapped instance rather
        // than the caller's runnable.
        Runnable running = runnableMap.remove(runnable);
        if (running != null) {
            handler.removeCallbacks(running);
        }
    }

    @Override
    public void postDelayed(final long delayInMillis, final Runnable runnable) {
        final TrackedRunnable trackedRunnable = new TrackedRunnable(runnable);
        runnableMap.put(runnable, trackedRunnable);
        handler.postDelayed(trackedRunnable, delayInMillis);
    }

    @Override
    public void inject(final Dependencies dependencies) {
        Log.debug("cancelling pending tasks");
        // Iterating the ConcurrentHashMap key set while cancel removes entries is allowed, since
        // its iterators are weakly consistent.
        for (Runnable runnable : runnableMap.keySet()) {
            cancel(runnable);
        }
    }

    @Override
    public void release(final Dependencies dependencies) {
        // no op
    }

    /**
     * Runs the wrapped runnable under its calling trace and stops tracking it afterwards.
     */
    public class TrackedRunnable implements Runnable {
        public final Runnable runnable;
        public final CallingTrace callingTrace;

        private TrackedRunnable(final Runnable runnable) {
            this.runnable = runnable;
            this.callingTrace = Log.captureTrace();
        }

        @Override
        public void run() {
            try {
                Log.attachTrace(callingTrace);
                runnable.run();
            } catch (Throwable t) {
                Log.e(t, "postOnMainThread runnable failed - ignored");
            } finally {
                Log.detachTrace(callingTrace);
                runnableMap.remove(runnable);
            }
        }

    }
}
