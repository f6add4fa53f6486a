package skeleton.system;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/** Runs work off the main thread. */
public interface Asynchronicity {

	/** Work whose call runs in the background; the callbacks run on the main thread. */
	interface Task<R> {
		R call() throws Exception;

		void onResult(R result);

		void onError(Throwable error);

		default void onCancelled(R result) {
		}

		default void onStart(R result) {
		}

		default void onSuccess(R result) {
		}
	}

	<R> Future<R> submit(Task<R> task);

	<R> ScheduledFuture<R> schedule(Callable<R> task, long millis);
}
