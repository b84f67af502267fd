package com.lc.ibps.common.mail.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 外部邮件删除记录: the folder (types) a mail was in when it was moved to the trash.
 */
public class MailDelHisPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String mailId;
	/**
	 * The MailConfigPo's folder key before the move; getTypesByMailId reads the latest record's.
	 */
	private String types;
	/**
	 * Orders the records of a mail deleted more than once.
	 */
	private Date createTime;

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
