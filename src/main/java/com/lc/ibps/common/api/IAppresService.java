/*
 * Declares the read endpoints for mobile resources under /auth/appres. All four are GET, and each
 * returns an APIResult wrapper except the export.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

/**
 * 移动端资源 查询接口
 */
@RequestMapping(value = "/auth/appres")
@ResponseBody
public interface IAppresService {

	@RequestMapping(value = "/getTreeData", method = RequestMethod.GET)
	APIResult<List<AppresPo>> getTreeData(String systemId);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AppresPo> get(String appresId);

	@RequestMapping(value = "/getRolResTreeChecked", method = RequestMethod.GET)
	APIResult<List<AppresPo>> getRolResTreeChecked(@RequestParam("roleId") String roleId);

	/**
	 * Returns void instead of APIResult, so the export's output cannot travel back as a return
	 * value.
	 */
	@RequestMapping(value = "/exportXml", method = RequestMethod.GET)
	void exportXml(String appresId, String systemId);
}
