package skeleton.system;

/** Posts work to the main thread. */
public interface Scheduling {

	/** Runs now on the main thread, else posts it there. */
	void runOnMainThread(Runnable runnable);

	/** Posts to the main thread. */
	void runOnBackgroundThread(Runnable runnable);

	/** Cancels a runnable posted before and not yet run. */
	void runOnIoThread(Runnable runnable);

	void postDelayed(long delayInMillis, Runnable runnable);

	void postDelayedLegacy(Runnable runnable, long delayInMillis);
}
