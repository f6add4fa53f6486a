// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which can't be had: only the
// members the app calls; it sends nothing and records what it is given. This file: the channel.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

public class AirshipChannel {

	/** The attributes applied so far. */
	public final Map<String, String> attributes = new HashMap<>();

	public AttributeEditor editAttributes() {
		return new AttributeEditor(attributes);
	}
}
