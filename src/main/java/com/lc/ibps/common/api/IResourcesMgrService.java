/*
 * Declares the write endpoints under /auth/resources. Every method is a POST that returns
 * APIResult<Void>. The query interface maps the same prefix with GET methods, so new paths must
 * avoid its names, such as get, getTreeData and exportXml.
 */
package com.lc.ibps.common.api;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * 资源 管理接口
 */
@RequestMapping(value = "/auth/resources")
@ResponseBody
public interface IResourcesMgrService {

	/**
	 * Takes a role, a system and an array of resource ids together, so one call covers a whole set
	 * of resources for that role and system.
	 */
	@RequestMapping(value = "/updateResource", method = RequestMethod.POST)
	APIResult<Void> updateResource(String roleId, String systemId, String[] resIds);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(ResourcesPo resourcesPo);

	/**
	 * Takes only an ordered array of ids and no explicit sort numbers.
	 */
	@RequestMapping(value = "/sortSave", method = RequestMethod.POST)
	APIResult<Void> sortSave(String[] resourceIds);

	/**
	 * Needs all three ids: the resource, its system and the destination.
	 */
	@RequestMapping(value = "/saveMove", method = RequestMethod.POST)
	APIResult<Void> saveMove(String resourceId, String systemId, String destinationId);

	@RequestMapping(value = "/importXml", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
	APIResult<Void> importXml(@RequestParam("file") MultipartFile file, String resourceId, String systemId, boolean cover);

	/**
	 * The cascade flag is a primitive boolean sent along with the ids, as in the sub-system remove
	 * endpoint.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] resourceIds, boolean cascade);

	@RequestMapping(value = "/saveFavorites", method = RequestMethod.POST)
	APIResult<Void> saveFavorites(String[] resourceIds);

	@RequestMapping(value = "/removeFavorites", method = RequestMethod.POST)
	APIResult<Void> removeFavorites(String[] resourceIds);

	/**
	 * Unlike sortSave, it takes a separate sort string next to the ids.
	 */
	@RequestMapping(value = "/sortFavorites", method = RequestMethod.POST)
	APIResult<Void> sortFavorites(String[] resourceIds, String sort);

	/**
	 * Takes only a systemId and no node id.
	 */
	@RequestMapping(value = "/updateNode", method = RequestMethod.POST)
	APIResult<Void> updateNode(String systemId);
}
