package com.lc.ibps.cloud.mq.core.constants;

/**
 * Stand-in for the message service's content types: the format of a message's content.
 */
public enum ContentType {
	HTML
}
