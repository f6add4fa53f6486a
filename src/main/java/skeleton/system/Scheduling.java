package skeleton.system;

/** Posts work to the main thread. */
public interface Scheduling {

	/** Runs now on the main thread, else posts it there. */
	void runOnMainThread(Runnable runnable);

	/** Posts to the main thread. */
	void postOnMainThread(Runnable runnable);

	/** Cancels a runnable posted before and not yet run. */
	void cancel(Runnable runnable);

	void postDelayed(long delayInMillis, Runnable runnable);
}
