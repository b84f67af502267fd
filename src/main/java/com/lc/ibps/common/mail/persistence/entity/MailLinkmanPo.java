package com.lc.ibps.common.mail.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 外部邮件最近联系人: an address a user last wrote to from one of the mailboxes, with its name,
 * when it was last written to and how often.
 */
public class MailLinkmanPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String userId;
	/**
	 * The MailConfigPo id of the mailbox written from.
	 */
	private String setId;
	private String linkName;
	private String linkAddress;
	/**
	 * The last time written to; queryByUserId lists the latest first.
	 */
	private Date sendTime;
	private Integer sendTimes;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Integer getSendTimes() {
		return sendTimes;
	}

	public void setSendTimes(Integer sendTimes) {
		this.sendTimes = sendTimes;
	}
}
