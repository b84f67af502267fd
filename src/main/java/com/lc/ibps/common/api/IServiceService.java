/*
 * Declares the endpoints under /serv/service next to the management interface on the same prefix.
 * Here the lookups are GET, while the parse and test endpoints are POST.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

/**
 * 服务管理 查询接口
 */
@RequestMapping(value = "/serv/service")
@ResponseBody
public interface IServiceService {

	/**
	 * localNeeded is a boxed Boolean, so null is a possible value, unlike the primitive boolean
	 * flags elsewhere.
	 */
	@RequestMapping(value = "/getTreeData", method = RequestMethod.GET)
	APIResult<List<ServicePo>> getTreeData(Boolean localNeeded);

	@RequestMapping(value = "/load", method = RequestMethod.GET)
	APIResult<ServicePo> load(String serviceId);

	/**
	 * Looks up by key instead of by id, as load does.
	 */
	@RequestMapping(value = "/loadByKey", method = RequestMethod.GET)
	APIResult<ServicePo> loadByKey(String key);

	@RequestMapping(value = "/parseService", method = RequestMethod.POST)
	APIResult<Void> parseService(String url, String method, String type, String parentId);

	/**
	 * Takes only url and method, without the type and parentId that parseService also takes.
	 */
	@RequestMapping(value = "/parseService4NodeDef", method = RequestMethod.POST)
	APIResult<Void> parseService4NodeDef(String url, String method);

	@RequestMapping(value = "/loadWsdl", method = RequestMethod.GET)
	APIResult<List<ServicePo>> loadWsdl(String wsdl, String type, String parentId);

	/**
	 * The whole input is one data string, and the answer is a plain Object.
	 */
	@RequestMapping(value = "/testService", method = RequestMethod.POST)
	APIResult<Object> testService(String data);

	/**
	 * Has the same shape as testService, on its own path.
	 */
	@RequestMapping(value = "/testService4NodeDef", method = RequestMethod.POST)
	APIResult<Object> testService4NodeDef(String data);
}
