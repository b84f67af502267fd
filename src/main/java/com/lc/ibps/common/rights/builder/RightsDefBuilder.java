package com.lc.ibps.common.rights.builder;

import java.util.List;

import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Builds the JSON of an entity's rights definitions: a list of their holders (rightsType,
 * rightsId, rightsName), the list that RightsDef.save takes.
 */
public class RightsDefBuilder {

	public static String build(List<RightsDefPo> rightsDefList) {
		JSONArray array = new JSONArray();
		// Only the holder fields go out; RightsDef.save sets the entity type and id itself.
		for (RightsDefPo po : rightsDefList) {
			JSONObject object = new JSONObject();
			object.put("rightsType", po.getRightsType());
			object.put("rightsId", po.getRightsId());
			object.put("rightsName", po.getRightsName());
			array.add(object);
		}
		return array.toString();
	}
}
