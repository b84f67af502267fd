package com.lc.ibps.components.mail.model;

import java.io.InputStream;

/**
 * Stand-in for the platform's mail component: one attachment, its file name and content.
 */
public class MailAttachment {

	private String fileName;
	private InputStream inputStream;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
