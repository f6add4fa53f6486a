// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: analytics.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

	/** The events added, in order. */
	public final List<Event> events = new ArrayList<>();

	public void addEvent(Event event) {
		events.add(event);
	}
}
