package com.lc.ibps.components.mail.api;

import javax.mail.Part;

import com.lc.ibps.components.mail.model.Mail;

/**
 * Stand-in for the platform's mail component: decides which received messages to download and
 * takes each attachment part of a downloaded one.
 */
public interface AttacheHandler {

	/** Whether the message with this id is to be downloaded. */
	Boolean isDownlad(String uid);

	/** Takes one attachment part of the mail being downloaded. */
	void handle(Part part, Mail mail);
}
