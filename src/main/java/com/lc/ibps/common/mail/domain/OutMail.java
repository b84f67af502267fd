package com.lc.ibps.common.mail.domain;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.model.Mail;

/**
 * 外部邮件 领域对象
 */
@Service
@Scope("prototype")
public class OutMail extends AbstractDomain<OutMailPo> {

	@Resource
	private MailConfigRepository mailConfigRepository;

	/**
	 * Files the mail as the user's, from its mailbox: with types drafts only as a draft;
	 * otherwise it is first sent through the mailbox's SMTP server, then filed as sent.
	 */
	public void saveOutmail(String userId) throws Exception {
		OutMailPo po = getData();
		// The mailbox is looked up before the check below, so a draft whose mailbox is not found
		// is still saved.
		MailConfigPo mailConfigPo = mailConfigRepository.getOwn(po.getSetId());
		po.setUserId(userId);
		po.setMailDate(new Date());
		if (mailConfigPo != null) {
			po.setSenderAddresses(mailConfigPo.getMailAddress());
			po.setSenderName(mailConfigPo.getNickName());
		}
		// Only drafts skip sending; any other types, unset included, means the mail is sent now.
		if (!MailFolder.DRAFTS.key().equals(po.getTypes())) {
			if (mailConfigPo == null) {
				throw new BaseException("外部邮箱不存在: " + po.getSetId());
			}
			Mail mail = new Mail();
			mail.setSubject(po.getTitle());
			mail.setContent(po.getContent());
			mail.setReceiverAddresses(po.getReceiverAddresses());
			mail.setCcAddresses(po.getCcAddresses());
			mail.setBccAddresses(po.getBccAddresses());
			mail.setSendDate(po.getMailDate());
			mail.setIsReceipt(po.getIsReply());
			// The id from the send is stored; the send comes before the save, so a failed send
			// files nothing.
			po.setEmailId(new MailUtil(mailConfigRepository.convertMailSetting(mailConfigPo)).send(mail));
			po.setTypes(MailFolder.OUTBOX.key());
			// A sent mail is filed as outbox and read, whatever types it came in with.
			po.setIsRead(true);
		}
		save();
	}

	/** Moves the mails to the trash. */
	public void updateByIds(String[] ids) {
		for (String id : ids) {
			// One update per id; an unknown id changes no row and raises nothing.
			getJdbcTemplate().update("UPDATE OUT_MAIL SET TYPES_ = ? WHERE ID_ = ?", MailFolder.TRASH.key(), id);
		}
	}

	/** Moves the mail back to the folder it was deleted from. */
	public void updateByTypes(String outMailId, String types) {
		// With no folder to return to, the restore is refused.
		if (StringUtil.isEmpty(types)) {
			throw new BaseException("邮件未被删除，无法恢复: " + outMailId);
		}
		getJdbcTemplate().update("UPDATE OUT_MAIL SET TYPES_ = ? WHERE ID_ = ?", types, outMailId);
	}
}
