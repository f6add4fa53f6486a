// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: a custom event.
package com.urbanairship.analytics;

public class CustomEvent extends Event {

	public final String eventName;
	public final String transactionId;
	public final double eventValue;

	CustomEvent(String eventName, String transactionId, double eventValue) {
		this.eventName = eventName;
		this.transactionId = transactionId;
		this.eventValue = eventValue;
	}
}
