/*
 * Declares the read endpoints under /mail/outMail. They share that prefix with the write endpoints
 * of the management interface, so these paths must not clash with save, remove, sync, deleted or
 * recover. Most of them are GET, and query is the only POST.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * 外部邮件 查询接口
 */
@RequestMapping(value = "/mail/outMail")
@ResponseBody
public interface IOutMailService {

	/**
	 * Takes no parameters and answers with a list of MailConfigPo items, not mail items.
	 */
	@RequestMapping(value = "/findOutMail", method = RequestMethod.GET)
	APIResult<List<MailConfigPo>> findOutMail();

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<OutMailPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<OutMailPo> get(String outMailId);

	/**
	 * Answers with a flat list of OutMailTree items for one setId string.
	 */
	@RequestMapping(value = "/getTreeData", method = RequestMethod.GET)
	APIResult<List<OutMailTree>> getTreeData(String setId);

	/**
	 * Takes no parameters yet answers with a page, so the caller cannot set the page bounds
	 * through this signature.
	 */
	@RequestMapping(value = "/msgList", method = RequestMethod.GET)
	APIResult<APIPageList<OutMailPo>> msgList();

	/**
	 * Answers with MailLinkmanPo items for the given userId.
	 */
	@RequestMapping(value = "/getLinkManTreeData", method = RequestMethod.GET)
	APIResult<List<MailLinkmanPo>> getLinkManTreeData(String userId);
}
