/*
 * One stored challenge message as a mutable bean: a numeric id, then message text, time, name,
 * icon path and two ids, all strings.
 */
package com.velbevo.app.entity;

/** A pushed challenge message as kept in ChallengeMessage.db. */
public class JpushChallengeMessage {
	/**
	 * An int rather than an Integer, so an unset id reads 0, not null, and cannot be told apart
	 * from a real id of 0.
	 */
	private int id;
	private String message;
	/**
	 * Stored as a string, so sorting messages by time uses string order unless the caller parses
	 * it.
	 */
	private String time;
	private String name;
	private String iconPath;
	private String basicsId;
	private String customerId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getBasicsId() {
		return basicsId;
	}

	public void setBasicsId(String basicsId) {
		this.basicsId = basicsId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
