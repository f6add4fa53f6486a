// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: the SDK's entry.
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {

	public interface OnReadyCallback {
		void onAirshipReady(UAirship airship);
	}

	private static final UAirship shared = new UAirship();

	private final Analytics analytics = new Analytics();
	private final AirshipChannel channel = new AirshipChannel();
	private final PushManager pushManager = new PushManager();

	public static UAirship shared() {
		return shared;
	}

	/** Ready at once. */
	public static void shared(OnReadyCallback callback) {
		callback.onAirshipReady(shared);
	}

	public Analytics getAnalytics() {
		return analytics;
	}

	public AirshipChannel getChannel() {
		return channel;
	}

	public PushManager getPushManager() {
		return pushManager;
	}
}
