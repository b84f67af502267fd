package com.lc.ibps.cloud.mq.core.constants;

/**
 * Stand-in for the message service's message types: how a queued message is delivered.
 */
public enum MessageType {
	MAIL("mail");

	private final String value;

	MessageType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
