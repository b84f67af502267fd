/*
 * A persistence object for one stored mail: its mailbox and owner, subject and body, sender and
 * the To, Cc and Bcc recipients with their names, its folder, read and receipt flags, server
 * message id and attachments. Every field is a plain getter and setter pair, except isRead, which
 * has two setters. The String setter takes the stored "Y"/"N" form, and the boolean one converts a
 * flag into the Bool values. durationTime is a display value that callers fill in on the object.
 */
package com.lc.ibps.common.mail.persistence.entity;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.lc.ibps.base.core.constants.Bool;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 外部邮件: one mail of a mailbox (setId) in one folder (types: a MailFolder key), sent, drafted
 * or received. Addresses and names are comma-separated lists; fileIds are the stored attachments.
 */
public class OutMailPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String setId;
	/** The owner. */
	private String userId;
	private String title;
	private String content;
	private String senderAddresses;
	private String senderName;
	private String receiverAddresses;
	private String receiverNames;
	private String ccAddresses;
	private String ccNames;
	private String bccAddresses;
	private String bccNames;
	/**
	 * OutMailRepository sorts on this date, newest first, both for a page of mails and for the
	 * server message ids.
	 */
	private Date mailDate;
	/**
	 * Both repository queries filter on this folder key. Once a mail is in the trash, MailDelHisPo
	 * keeps the folder it came from.
	 */
	private String types;
	/** Y or N. */
	private String isRead = "N";
	/** Y: a read receipt is asked for. */
	private String isReply = "N";
	/** The message id on the mail server. */
	private String emailId;
	/**
	 * The string is stored as given; no part of this class parses it.
	 */
	private String fileIds;
	/** How long ago the mail came, in words (not stored). */
	private String durationTime;

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderAddresses() {
		return senderAddresses;
	}

	public void setSenderAddresses(String senderAddresses) {
		this.senderAddresses = senderAddresses;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceiverAddresses() {
		return receiverAddresses;
	}

	public void setReceiverAddresses(String receiverAddresses) {
		this.receiverAddresses = receiverAddresses;
	}

	public String getReceiverNames() {
		return receiverNames;
	}

	public void setReceiverNames(String receiverNames) {
		this.receiverNames = receiverNames;
	}

	public String getCcAddresses() {
		return ccAddresses;
	}

	public void setCcAddresses(String ccAddresses) {
		this.ccAddresses = ccAddresses;
	}

	public String getCcNames() {
		return ccNames;
	}

	public void setCcNames(String ccNames) {
		this.ccNames = ccNames;
	}

	public String getBccAddresses() {
		return bccAddresses;
	}

	public void setBccAddresses(String bccAddresses) {
		this.bccAddresses = bccAddresses;
	}

	public String getBccNames() {
		return bccNames;
	}

	public void setBccNames(String bccNames) {
		this.bccNames = bccNames;
	}

	public Date getMailDate() {
		return mailDate;
	}

	public void setMailDate(Date mailDate) {
		this.mailDate = mailDate;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getIsRead() {
		return isRead;
	}

	/** JSON binds isRead ("Y"/"N") through this setter. */
	@JsonSetter
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsReply() {
		return isReply;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getFileIds() {
		return fileIds;
	}

	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
	}

	public String getDurationTime() {
		return durationTime;
	}

	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}

	public void setIsRead(boolean read) {
		this.isRead = read ? Bool.TRUE.value() : Bool.FALSE.value();
	}

	@Override
	public String toString() {
		// Prints the id, mailbox, title, recipient addresses, folder and attachments only. The
		// body, names, sender, dates and flags are left out.
		return "OutMailPo[id=" + id + ", setId=" + setId + ", title=" + title + ", "
				+ "receiverAddresses=" + receiverAddresses + ", ccAddresses=" + ccAddresses + ", "
				+ "bccAddresses=" + bccAddresses + ", types=" + types + ", fileIds=" + fileIds + "]";
	}
}
