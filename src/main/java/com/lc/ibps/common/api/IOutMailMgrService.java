/*
 * Declares the write endpoints under /mail/outMail. Every method is a POST that returns
 * APIResult<Void>, so a caller learns only success or failure and gets no data back. The query
 * interface maps the same prefix, so each path added here must stay distinct from findOutMail,
 * query, get, getTreeData, msgList and getLinkManTreeData.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * 外部邮件 管理接口
 */
@RequestMapping(value = "/mail/outMail")
@ResponseBody
public interface IOutMailMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(OutMailPo outMailPo);

	/**
	 * Takes an array of ids, so several mails are handled in one call; deleted does the same,
	 * while recover takes a single id.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] outMailIds);

	/**
	 * Keyed by a setId string rather than by a mail id.
	 */
	@RequestMapping(value = "/sync", method = RequestMethod.POST)
	APIResult<Void> sync(String setId);

	@RequestMapping(value = "/deleted", method = RequestMethod.POST)
	APIResult<Void> deleted(String[] outMailIds);

	@RequestMapping(value = "/recover", method = RequestMethod.POST)
	APIResult<Void> recover(String outMailId);
}
