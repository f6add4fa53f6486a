// Stand-in for the A4S (Accengage) SDK (com.ad4screen.sdk), which can't be had: only the members
// the app calls; it sends nothing, records what it is given and answers from what it holds. This
// file: the SDK's entry.
package com.ad4screen.sdk;

import android.content.Context;
import android.os.Bundle;

public class A4S {

	public interface Callback<T> {
		void onResult(T result);

		void onError(int code, String message);
	}

	private static A4S shared;

	/** The app's instance (a new one for a new application). */
	public static synchronized A4S get(Context context) {
		Context application = context.getApplicationContext();
		if (shared == null || shared.context != application) {
			shared = new A4S(application);
		}
		return shared;
	}

	/** The app never runs in the SDK's own process here. */
	public static boolean isInAccengageProcess(Context context) {
		return false;
	}

	private final Context context;

	public boolean pushEnabled;
	/** The device info last given. */
	public Bundle deviceInfo;
	/** The inbox: holds the messages given to it, none of its own. */
	public final Inbox inbox = new Inbox();

	private A4S(Context context) {
		this.context = context;
	}

	public void setPushEnabled(boolean enabled) {
		pushEnabled = enabled;
	}

	/** There is no push service here to refresh a token with. */
	public void refreshPushToken() {
	}

	/** Without the A4S service there is no device id. */
	public void getA4SId(Callback<String> callback) {
		callback.onError(-1, "no A4S service");
	}

	public void updateDeviceInfo(Bundle bundle) {
		deviceInfo = new Bundle(bundle);
	}

	/** The messages' states live in the messages themselves. */
	public void updateMessages(Inbox inbox) {
	}

	public void getInbox(Callback<Inbox> callback) {
		callback.onResult(inbox);
	}
}
