/*
 * Declares the POST write endpoints for external mail user settings under /mail/mailConfig: save,
 * test and bulk remove.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

/**
 * 外部邮件用户设置 管理接口
 */
@RequestMapping(value = "/mail/mailConfig")
@ResponseBody
public interface IMailConfigMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(MailConfigPo mailConfigPo);

	/**
	 * Like save, it takes a whole MailConfigPo rather than an id, and it answers only the outcome
	 * in APIResult.
	 */
	@RequestMapping(value = "/test", method = RequestMethod.POST)
	APIResult<Void> test(MailConfigPo mailConfigPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] mailConfigIds);
}
