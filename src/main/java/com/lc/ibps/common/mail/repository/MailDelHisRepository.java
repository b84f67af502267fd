package com.lc.ibps.common.mail.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

/**
 * 外部邮件删除记录 仓库
 */
@Repository
public class MailDelHisRepository extends AbstractRepository<MailDelHisPo, MailDelHis> {

	public MailDelHisRepository() {
		super("MAIL_DEL_HIS");
	}

	/** The folder the mail was in when it was last moved to the trash, or null. */
	public String getTypesByMailId(String mailId) {
		// Newest record first, ID_ breaking ties of equal time, so a mail deleted twice gives its
		// latest folder.
		MailDelHisPo po = getByWhere("MAIL_ID_ = ? ORDER BY CREATE_TIME_ DESC, ID_ DESC", mailId);
		return po == null ? null : po.getTypes();
	}
}
