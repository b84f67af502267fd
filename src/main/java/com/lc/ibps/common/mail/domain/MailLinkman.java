package com.lc.ibps.common.mail.domain;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;
import com.lc.ibps.common.mail.repository.MailLinkmanRepository;

/**
 * 外部邮件最近联系人 领域对象
 */
@Service
@Scope("prototype")
public class MailLinkman extends AbstractDomain<MailLinkmanPo> {

	@Resource
	private MailLinkmanRepository mailLinkmanRepository;

	/**
	 * Makes each address (comma or semicolon separated; names in the same order) a recent contact
	 * of the current user: a known one gets the mailbox, the time, one more send and the name if
	 * one is given; a new one is added, named by its address when no name is given.
	 */
	public void addOrUpdateMailLinkman(String setId, String names, String addresses) {
		if (StringUtil.isBlank(addresses)) {
			return;
		}
		String userId = ContextUtil.getCurrentUserId();
		// Names pair with addresses by position, e.g. names "A;;C" with three addresses leave the
		// second one unnamed.
		String[] addressList = addresses.split("[,;]");
		String[] nameList = names == null ? new String[0] : names.split("[,;]");
		Date now = new Date();
		for (int i = 0; i < addressList.length; i++) {
			String address = addressList[i].trim();
			// Empty entries, as from "a,,b", are skipped but still use up a name position.
			if (address.isEmpty()) {
				continue;
			}
			String name = i < nameList.length && !nameList[i].trim().isEmpty() ? nameList[i].trim() : null;
			// COALESCE keeps the stored name when none is given; the update runs first and the
			// insert only when no row changed, so a known address gets no second row.
			int updated = getJdbcTemplate().update("UPDATE MAIL_LINKMAN SET LINK_NAME_ = COALESCE(?, LINK_NAME_), SET_ID_ = ?,"
					+ " SEND_TIME_ = ?, SEND_TIMES_ = SEND_TIMES_ + 1 WHERE USER_ID_ = ? AND LINK_ADDRESS_ = ?",
					name, setId, now, userId, address);
			if (updated == 0) {
				MailLinkmanPo po = new MailLinkmanPo();
				po.setUserId(userId);
				po.setSetId(setId);
				po.setLinkName(name == null ? address : name);
				po.setLinkAddress(address);
				po.setSendTime(now);
				po.setSendTimes(1);
				mailLinkmanRepository.create(po);
			}
		}
	}
}
