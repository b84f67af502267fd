package com.lc.ibps.common.mail.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 外部邮件用户设置: one mailbox of a user, its address and password (the sign-in to both servers),
 * the name mails are sent under, the sending (SMTP) and receiving (POP3 or IMAP) server, and
 * whether it is the user's default mailbox.
 */
public class MailConfigPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/** The owner. */
	private String userId;
	/**
	 * Also the label of the root node in the mailbox's folder tree.
	 */
	private String mailAddress;
	private String password;
	/** The name mails are sent under. */
	private String nickName;
	/** Receiving protocol: pop3 or imap. */
	private String mailType = "pop3";
	/**
	 * A null port is passed to the mail settings as 0, as is a null receivePort.
	 */
	private String smtpHost;
	private Integer smtpPort;
	private String receiveHost;
	private Integer receivePort;
	/** Y: both servers are reached over SSL. */
	private String useSsl = "N";
	/**
	 * Y marks the mailbox that MailConfigRepository.getDefault returns for the user.
	 */
	private String isDefault = "N";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getSmtpHost() {
		return smtpHost;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public Integer getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(Integer smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getReceiveHost() {
		return receiveHost;
	}

	public void setReceiveHost(String receiveHost) {
		this.receiveHost = receiveHost;
	}

	public Integer getReceivePort() {
		return receivePort;
	}

	public void setReceivePort(Integer receivePort) {
		this.receivePort = receivePort;
	}

	public String getUseSsl() {
		return useSsl;
	}

	public void setUseSsl(String useSsl) {
		this.useSsl = useSsl;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		// The password is left out, so this text never carries it.
		return "MailConfigPo[id=" + id + ", userId=" + userId + ", mailAddress=" + mailAddress + ", "
				+ "nickName=" + nickName + ", mailType=" + mailType + ", smtpHost=" + smtpHost + ", "
				+ "smtpPort=" + smtpPort + ", receiveHost=" + receiveHost + ", receivePort=" + receivePort + ", "
				+ "useSsl=" + useSsl + ", isDefault=" + isDefault + "]";
	}
}
