// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: push.
package com.urbanairship.push;

public class PushManager {

	/** The state last given. */
	public boolean userNotificationsEnabled;

	public void setUserNotificationsEnabled(boolean enabled) {
		userNotificationsEnabled = enabled;
	}
}
