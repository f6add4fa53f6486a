// Stand-in for the A4S (Accengage) SDK (com.ad4screen.sdk), which can't be had: only the members
// the app calls. This file: the message inbox, holding the messages a caller adds to it.
package com.ad4screen.sdk;

import java.util.ArrayList;
import java.util.List;

public class Inbox {

	public final List<Message> messages = new ArrayList<>();

	public int countMessages() {
		return messages.size();
	}

	public void getMessage(int index, A4S.Callback<Message> callback) {
		callback.onResult(messages.get(index));
	}
}
