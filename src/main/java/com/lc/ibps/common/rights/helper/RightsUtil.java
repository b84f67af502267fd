package com.lc.ibps.common.rights.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.string.StringUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 权限工具: the rights types, and the types a rights config allows.
 */
public class RightsUtil {

	/** Every rights type as a JSON object with its key and label. */
	public static JSONArray getRightsTypeJSON() {
		JSONArray array = new JSONArray();
		for (RightsType type : RightsType.values()) {
			JSONObject object = new JSONObject();
			object.put("key", type.getKey());
			object.put("label", type.getLabel());
			array.add(object);
		}
		return array;
	}

	public static List<RightsType> getRightsTypeList() {
		// The list is backed by the enum array and fixed in size; adding to it throws.
		return Arrays.asList(RightsType.values());
	}

	/** The types of a comma-separated list of rights type keys; unknown keys are left out. */
	public static List<RightsType> getOweRights(String ownRights) {
		List<RightsType> types = new ArrayList<RightsType>();
		if (StringUtil.isEmpty(ownRights)) {
			return types;
		}
		// Keys are trimmed and duplicates dropped in first-seen order: with a and b as type keys
		// and x as none, "a, b,a,x" gives a, b.
		for (String key : ownRights.split(",")) {
			RightsType type = RightsType.fromKey(key.trim());
			if (type != null && !types.contains(type)) {
				types.add(type);
			}
		}
		return types;
	}
}
