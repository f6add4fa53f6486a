package skeleton.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's log. Work handed to other threads carries the caller's trace (captureTrace, then
 * attachTrace/detachTrace around the work), and failures logged while it is attached show the
 * callers' frames too.
 */
public final class Log {

	public static final String TAG = "skeleton";

	private static final ThreadLocal<List<CallingTrace>> TRACES = ThreadLocal.withInitial(ArrayList::new);

	private Log() {
	}

	/** Text without arguments is logged as it is (callers pass ready-made text with a '%' in it). */
	private static String format(String format, Object... args) {
		return args.length == 0 ? format : String.format(Locale.ROOT, format, args);
	}

	public static void e(Throwable throwable, String format, Object... args) {
		List<CallingTrace> traces = TRACES.get();
		if (throwable != null && !traces.isEmpty()) {
			traces.get(0).appendCallers(throwable);
		}
		android.util.Log.e(TAG, format(format, args), throwable);
	}

	public static void info(String format, Object... args) {
		android.util.Log.i(TAG, format(format, args));
	}

	public static void debug(String format, Object... args) {
		android.util.Log.d(TAG, format(format, args));
	}

	public static void warn(String format, Object... args) {
		android.util.Log.w(TAG, format(format, args));
	}

	public static void d(Throwable throwable) {
		android.util.Log.d(TAG, String.valueOf(throwable), throwable);
	}

	/** The calling trace of this thread: the current stack on top of the traces attached here. */
	public static CallingTrace captureTrace() {
		return new CallingTrace(TRACES.get());
	}

	public static void attachTrace(CallingTrace trace) {
		TRACES.get().add(0, trace);
	}

	public static void detachTrace(CallingTrace trace) {
		TRACES.get().remove(trace);
	}
}
