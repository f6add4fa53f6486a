// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: an event.
package com.urbanairship.analytics;

public abstract class Event {
}
