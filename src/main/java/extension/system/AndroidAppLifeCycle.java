/*
 * Tracks whether any activity is resumed and tells listeners when the app comes into the
 * foreground or goes into the background. A resume cancels any pending background check, records
 * the activity and reports the foreground only on the first resume after the app was in the
 * background. A pause removes the activity and schedules a BackgroundCheckTask through
 * Asynchronicity after a fixed delay. That task reports the background only if no activity has
 * resumed by then. The lifecycle callbacks and the scheduled task share runningActivities,
 * appWasInBackground and checkAppState.
 */
package extension.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

import javax.inject.Inject;
import skeleton.di.Component;
import skeleton.di.Dependencies;
import skeleton.system.AppLifeCycle;
import skeleton.system.Asynchronicity;
import skeleton.util.Listeners;

public class AndroidAppLifeCycle implements Component, AppLifeCycle, Application.ActivityLifecycleCallbacks {

    /**
     * Gives the next activity time to resume: when activity A pauses and B resumes within 2000 ms,
     * B's resume cancels the check, so no background event fires.
     */
    public static final int APP_SHIFTS_TO_BACKGROUND_CHECK_DELAY_IN_MILLIS = 2000;

    @Inject
    public Application application;
    @Inject
    public Asynchronicity asynchronicity;

    public final Listeners<Listener> listeners = new Listeners<>(AppLifeCycle.class);

    @Override
    public void add(final Listener listener) {
        listeners.add(listener);
    }

    public final Set<Activity> runningActivities = new HashSet<>();
    /**
     * Starts true so the very first resume reports APP_SHIFTS_INTO_FOREGROUND.
     */
    public volatile boolean appWasInBackground = true;
    /**
     * The pending background check from the last pause, or null when none is scheduled; both
     * callbacks cancel it before acting.
     */
    public ScheduledFuture checkAppState;

    @Override
    public void inject(final Dependencies dependencies) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void release(final Dependencies dependencies) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(final Activity activity) {}

    @Override
    public void onActivityResumed(final Activity activity) {
        if (checkAppState != null) {
            // Cancelling here is what suppresses a background report when an activity resumes
            // inside the delay.
            checkAppState.cancel(true);
        }
        checkAppState = null;

        runningActivities.add(activity);
        // Only the background-to-foreground transition fires an event; further resumes while
        // already in the foreground just join the set.
        if (appWasInBackground == false) {
            return;
        }

        appWasInBackground = false;
        listeners.forEach(listener -> listener.onEvent(Event.APP_SHIFTS_INTO_FOREGROUND));
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}

    @Override
    public void onActivityPaused(final Activity activity) {
        if (checkAppState != null) {
            checkAppState.cancel(true);
        }
        checkAppState = null;

        runningActivities.remove(activity);
        // The future is kept so the next resume or pause can cancel this check before it runs.
        checkAppState = asynchronicity.schedule(new BackgroundCheckTask(), APP_SHIFTS_TO_BACKGROUND_CHECK_DELAY_IN_MILLIS);
    }

    @Override
    public void onActivityStopped(final Activity activity) {}

    @Override
    public void onActivityDestroyed(final Activity activity) {}

    @Override
    public void remove(final Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports the shift into background when no activity was resumed within the check delay.
     */
    public class BackgroundCheckTask implements Callable {
        private BackgroundCheckTask() {}

        @Override
        public Object call() throws Exception {
            // Any activity that resumed in the meantime makes the set non-empty, so nothing is
            // reported and appWasInBackground stays false.
            if (runningActivities.isEmpty()) {
                appWasInBackground = true;
                listeners.forEach(listener -> listener.onEvent(Event.APP_SHIFTS_INTO_BACKGROUND));
            }
            return null; // there is no literal VOID
        }
    }
}
