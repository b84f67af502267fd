/*
 * Declares the read endpoints for external mail settings under /mail/mailConfig, a prefix shared
 * with the mail settings write interface: a paged POST query and a GET lookup.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

/**
 * 外部邮件用户设置 查询接口
 */
@RequestMapping(value = "/mail/mailConfig")
@ResponseBody
public interface IMailConfigService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<MailConfigPo>> query(APIRequest request);

	/**
	 * Answers one record by id, wrapped in APIResult.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<MailConfigPo> get(String mailConfigId);
}
