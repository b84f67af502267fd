package com.lc.ibps.common.mail.persistence.dao;

import java.util.List;

import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * 外部邮件 查询
 */
public interface OutMailQueryDao {

	OutMailPo get(String id);

	/**
	 * The server message ids of the mailbox's mails in the folder, and of those moved from it to
	 * the trash, newest (by mail date) first.
	 */
	List<String> getEmailIDBySetId(String setId, String types);
}
