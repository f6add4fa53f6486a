// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: attribute edits.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

public class AttributeEditor {

	private final Map<String, String> target;
	private final Map<String, String> pending = new HashMap<>();

	AttributeEditor(Map<String, String> target) {
		this.target = target;
	}

	public AttributeEditor setAttribute(String key, String value) {
		pending.put(key, value);
		return this;
	}

	/** The edits reach the channel only here. */
	public void apply() {
		target.putAll(pending);
	}
}
