// Stand-in for the A4S (Accengage) SDK (com.ad4screen.sdk), which can't be had: only the members
// the app calls; it records what it is given. This file: an inbox message and its buttons.
package com.ad4screen.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message {

	public static class Button {
		private final String title;
		public final Map<String, Object> customParameters = new HashMap<>();

		public Button(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		/** The click is the SDK's own statistics: nothing to record here. */
		public void hasBeenClickedByUser(Context context) {
		}
	}

	private final String id, sender, title, text, body;
	private final Date sendDate;
	private boolean read, archived, displayed;
	public final List<Button> buttons = new ArrayList<>();
	public final Map<String, Object> customParameters = new HashMap<>();

	public Message(String id, String sender, String title, String text, String body, Date sendDate) {
		this.id = id;
		this.sender = sender;
		this.title = title;
		this.text = text;
		this.body = body;
		this.sendDate = sendDate;
	}

	public String getId() {
		return id;
	}

	public String getSender() {
		return sender;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getBody() {
		return body;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isArchived() {
		return archived;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	/** The opening is the SDK's own statistics: nothing to record here. */
	public void hasBeenOpenedByUser(Context context) {
	}

	public int countButtons() {
		return buttons.size();
	}

	public Button getButton(int index) {
		return buttons.get(index);
	}
}
