/*
 * Reads mailbox settings from MAIL_CONFIG, checks that a mailbox belongs to the signed-in user,
 * and builds the folder tree shown for a mailbox. It also turns a setting into the MailSetting
 * that MailUtil needs for connecting. getTreeData goes through getOwn, so asking for another
 * user's mailbox throws instead of returning a tree, and an unknown id gives an empty list.
 */
package com.lc.ibps.common.mail.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.mail.MessagingException;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.constants.Bool;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.domain.MailConfig;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.model.MailSetting;

/**
 * 外部邮件用户设置 仓库
 */
@Repository
public class MailConfigRepository extends AbstractRepository<MailConfigPo, MailConfig> {

	public MailConfigRepository() {
		super("MAIL_CONFIG");
	}

	public MailConfigPo getDefault(String userId) {
		return getByWhere("USER_ID_ = ? AND IS_DEFAULT_ = ?", userId, Bool.TRUE.value());
	}

	public List<MailConfigPo> getByUserId(String userId) {
		return findByWhere("USER_ID_ = ? ORDER BY ID_", userId);
	}

	/** The mailbox; one that is not the current user's is refused. */
	public MailConfigPo getOwn(String id) {
		MailConfigPo mailConfigPo = get(id);
		// A missing mailbox is not an error here; null is returned to the caller. Objects.equals
		// is used so that a null owner is compared without a NullPointerException.
		if (mailConfigPo != null && !Objects.equals(mailConfigPo.getUserId(), ContextUtil.getCurrentUserId())) {
			throw new BaseException("外部邮箱不属于当前用户: " + id);
		}
		return mailConfigPo;
	}

	/** Signs in to the sending and the receiving server with the settings; throws when either fails. */
	public void testConnection(MailConfigPo mailConfigPo) throws MessagingException {
		new MailUtil(convertMailSetting(mailConfigPo)).testConnection();
	}

	public MailSetting convertMailSetting(MailConfigPo mailConfigPo) {
		MailSetting setting = new MailSetting();
		setting.setMailAddress(mailConfigPo.getMailAddress());
		setting.setPassword(mailConfigPo.getPassword());
		setting.setNickName(mailConfigPo.getNickName());
		setting.setSendHost(mailConfigPo.getSmtpHost());
		// A null port is passed on as 0. The same holds for the receive port below.
		setting.setSendPort(mailConfigPo.getSmtpPort() == null ? 0 : mailConfigPo.getSmtpPort());
		setting.setProtocol(mailConfigPo.getMailType());
		setting.setReceiveHost(mailConfigPo.getReceiveHost());
		setting.setReceivePort(mailConfigPo.getReceivePort() == null ? 0 : mailConfigPo.getReceivePort());
		// SSL is on only when useSsl equals Bool.TRUE's value exactly. Null or any other text
		// means no SSL.
		setting.setSsl(Bool.TRUE.value().equals(mailConfigPo.getUseSsl()));
		return setting;
	}

	/** The current user's mailbox (by its address) with its folders beneath; empty for an unknown mailbox. */
	public List<OutMailTree> getTreeData(String setId) {
		List<OutMailTree> tree = new ArrayList<OutMailTree>();
		MailConfigPo mailConfigPo = getOwn(setId);
		if (mailConfigPo == null) {
			return tree;
		}
		// The root node has the mailbox id as its own id, "0" as its parent and the address as its
		// label, with no folder key.
		tree.add(new OutMailTree(setId, "0", mailConfigPo.getMailAddress(), null));
		for (MailFolder folder : MailFolder.values()) {
			// Each MailFolder becomes a child of the root. For setId 12 and a folder key k, the
			// node id is 12_k and its parent is 12.
			tree.add(new OutMailTree(setId + "_" + folder.key(), setId, folder.label(), folder.key()));
		}
		return tree;
	}
}
