/*
 * Declares the POST write endpoints under /serv/service. save and remove return APIResult<Void>,
 * while addWsdl and execute return data.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.vo.ServiceExecuteVo;

/**
 * 服务管理 管理接口
 */
@RequestMapping(value = "/serv/service")
@ResponseBody
public interface IServiceMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(ServicePo servicePo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] serviceIds);

	/**
	 * Takes the same wsdl, type and parentId triple as loadWsdl in the query interface, but as a
	 * POST, and answers with a list of ServicePo.
	 */
	@RequestMapping(value = "/addWsdl", method = RequestMethod.POST)
	APIResult<List<ServicePo>> addWsdl(String wsdl, String type, String parentId);

	/**
	 * The answer is a plain Object, so this signature does not fix its shape.
	 */
	@RequestMapping(value = "/execute", method = RequestMethod.POST)
	APIResult<Object> execute(ServiceExecuteVo serviceExecuteVo);
}
