package com.lc.ibps.common.mail.domain;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;
import com.lc.ibps.common.mail.repository.MailDelHisRepository;

/**
 * 外部邮件删除记录 领域对象; injected as a bean, so it writes through its repository.
 */
@Service
@Scope("prototype")
public class MailDelHis extends AbstractDomain<MailDelHisPo> {

	@Resource
	private MailDelHisRepository mailDelHisRepository;

	/** Records the folder the mail is in before it goes to the trash (a mail already there keeps its record). */
	public void saveMailDel(String mailId, String types) {
		// A mail deleted from the trash keeps its earlier record, so the folder it came from is
		// still known.
		if (MailFolder.TRASH.key().equals(types)) {
			return;
		}
		MailDelHisPo po = new MailDelHisPo();
		po.setMailId(mailId);
		po.setTypes(types);
		// Each call adds a record; nothing here removes an older one for the same mail.
		mailDelHisRepository.create(po);
	}
}
