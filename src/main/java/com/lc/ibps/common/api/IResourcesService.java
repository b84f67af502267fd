/*
 * Declares the read endpoints under /auth/resources, and every method here is GET. They share the
 * prefix with the management interface, whose methods are all POST. Most of them answer with
 * ResourcesPo items, either as a list or as a single item.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * 资源 查询接口
 */
@RequestMapping(value = "/auth/resources")
@ResponseBody
public interface IResourcesService {

	/**
	 * Takes the same roleId and systemId pair that updateResource in the management interface
	 * takes along with its resource ids.
	 */
	@RequestMapping(value = "/findRoleResTreeChecked", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> findRoleResTreeChecked(String roleId, String systemId);

	@RequestMapping(value = "/getTreeData", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> getTreeData(String systemId);

	@RequestMapping(value = "/getMenuData", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> getMenuData(String systemId);

	@RequestMapping(value = "/findByParentIdAndSystemId", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> findByParentIdAndSystemId(String parentId, String systemId);

	/**
	 * Answers with one ResourcesPo for a parentId and systemId pair, whereas
	 * findByParentIdAndSystemId takes the same pair and answers with a list.
	 */
	@RequestMapping(value = "/findParentResourcesByParentId", method = RequestMethod.GET)
	APIResult<ResourcesPo> findParentResourcesByParentId(String parentId, String systemId);

	/**
	 * Looks up by a URL string alone, with no systemId.
	 */
	@RequestMapping(value = "/getByUrl", method = RequestMethod.GET)
	APIResult<ResourcesPo> getByUrl(String url);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<ResourcesPo> get(String resourceId);

	/**
	 * Takes parentId, systemId and menuUrl together and answers with a single resource.
	 */
	@RequestMapping(value = "/getDefaultResources", method = RequestMethod.GET)
	APIResult<ResourcesPo> getDefaultResources(String parentId, String systemId, String menuUrl);

	/**
	 * This is the only method here that returns void instead of an APIResult, so the signature
	 * gives no wrapped answer in the response body.
	 */
	@RequestMapping(value = "/exportXml", method = RequestMethod.GET)
	void exportXml(String resourceId, String systemId);

	/**
	 * Keyed by systemId only; by name it pairs with saveFavorites, removeFavorites and
	 * sortFavorites in the management interface.
	 */
	@RequestMapping(value = "/getMenuFavorites", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> getMenuFavorites(String systemId);

	/**
	 * Takes no parameters, unlike findRoleResTreeChecked, so the caller does not name whose
	 * resources are listed.
	 */
	@RequestMapping(value = "/findUserResTreeChecked", method = RequestMethod.GET)
	APIResult<List<ResourcesPo>> findUserResTreeChecked();
}
