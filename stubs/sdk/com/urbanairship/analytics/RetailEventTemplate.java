// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: retail events.
package com.urbanairship.analytics;

public class RetailEventTemplate {

	private final String eventName;
	private String transactionId;
	private double value;

	private RetailEventTemplate(String eventName) {
		this.eventName = eventName;
	}

	public static RetailEventTemplate newPurchasedTemplate() {
		return new RetailEventTemplate("purchased");
	}

	public RetailEventTemplate setTransactionId(String transactionId) {
		this.transactionId = transactionId;
		return this;
	}

	public RetailEventTemplate setValue(double value) {
		this.value = value;
		return this;
	}

	public CustomEvent createEvent() {
		return new CustomEvent(eventName, transactionId, value);
	}
}
