/*
 * Repository over MAIL_LINKMAN, the table of each user's recent mail contacts.
 */
package com.lc.ibps.common.mail.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.domain.MailLinkman;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

/**
 * 外部邮件最近联系人 仓库
 */
@Repository
public class MailLinkmanRepository extends AbstractRepository<MailLinkmanPo, MailLinkman> {

	public MailLinkmanRepository() {
		super("MAIL_LINKMAN");
	}

	/** The user's recent contacts, the last written to first. */
	public List<MailLinkmanPo> queryByUserId(String userId) {
		// Only the owner is matched, not setId, so contacts from all of the user's mailboxes come
		// back in one list.
		return findByWhere("USER_ID_ = ? ORDER BY SEND_TIME_ DESC", userId);
	}
}
