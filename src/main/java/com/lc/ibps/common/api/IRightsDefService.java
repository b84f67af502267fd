/*
 * Declares both read and write endpoints under /rights/def in one interface, unlike the other
 * areas here, which split them into query and management interfaces. The get and find/build
 * lookups are GET, and query, save, saveVo and the three remove endpoints are POST.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.vo.RightsVo;

/**
 * 权限定义 接口
 */
@RequestMapping(value = "/rights/def")
@ResponseBody
public interface IRightsDefService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<RightsDefPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<RightsDefPo> get(String rightsDefId);

	/**
	 * Takes the entity as a type and id pair, with the rights sent as one String rather than as a
	 * list.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(String entityType, String entityId, String rights);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] rightDefIds);

	/**
	 * Answers with a single String for an entityType and entityId pair, while findByEntityTypeId
	 * takes the same pair and answers with a list of RightsDefPo.
	 */
	@RequestMapping(value = "/findByTypeId", method = RequestMethod.GET)
	APIResult<String> findByTypeId(String entityType, String entityId);

	@RequestMapping(value = "/findByEntityTypeId", method = RequestMethod.GET)
	APIResult<List<RightsDefPo>> findByEntityTypeId(String entityType, String entityId);

	/**
	 * Keyed by entityType alone, with no entity id.
	 */
	@RequestMapping(value = "/findRightsTypeByKey", method = RequestMethod.GET)
	APIResult<List<RightsType>> findRightsTypeByKey(String entityType);

	/**
	 * Here entityId comes before entityType, the reverse of the other methods in this interface,
	 * so positional callers must keep that order.
	 */
	@RequestMapping(value = "/removeRights", method = RequestMethod.POST)
	APIResult<Void> removeRights(String entityId, String entityType, String[] rightsIds, String rightsType);

	/**
	 * Answers with a String for an entityType and userId pair, while buildCrossIds takes the same
	 * pair and answers with a List<Object>.
	 */
	@RequestMapping(value = "/buildCrossSqls", method = RequestMethod.GET)
	APIResult<String> buildCrossSqls(String entityType, String userId);

	@RequestMapping(value = "/buildCrossIds", method = RequestMethod.GET)
	APIResult<List<Object>> buildCrossIds(String entityType, String userId);

	/**
	 * Takes the whole payload as one RightsVo object instead of separate strings.
	 */
	@RequestMapping(value = "/saveVo", method = RequestMethod.POST)
	APIResult<Void> saveVo(RightsVo rightsVo);

	/**
	 * Takes one entityType with an array of entity ids.
	 */
	@RequestMapping(value = "/removeByTypeIds", method = RequestMethod.POST)
	APIResult<Void> removeByTypeIds(String entityType, String[] entityIds);
}
