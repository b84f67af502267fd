package com.lc.ibps.common.mail.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.constants.Bool;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

/**
 * 外部邮件用户设置 领域对象
 */
@Service
@Scope("prototype")
public class MailConfig extends AbstractDomain<MailConfigPo> {

	/**
	 * Saves the mailbox as the current user's; saved as the default, it is the user's only
	 * default one.
	 */
	@Override
	@Transactional
	public void save() {
		MailConfigPo po = getData();
		// The owner is always the current user, whatever the data held.
		po.setUserId(ContextUtil.getCurrentUserId());
		super.save();
		if (Bool.TRUE.value().equals(po.getIsDefault())) {
			// Runs after the save and clears the default mark only on this user's other mailboxes,
			// leaving other users' defaults as they are.
			getJdbcTemplate().update("UPDATE MAIL_CONFIG SET IS_DEFAULT_ = ? WHERE USER_ID_ = ? AND ID_ <> ?",
					Bool.FALSE.value(), po.getUserId(), po.getId());
		}
	}
}
