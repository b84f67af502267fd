package com.lc.ibps.api.common.rights.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 权限类型: the kind of holder a right is granted to, each with its key. The keys of org, role and
 * position are the party types of the org service. As JSON data a type is its key and label; as a
 * map key, its name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RightsType {

	EVERYONE("everyone", "所有人"),
	NONE("none", "无"),
	USER("user", "用户"),
	ORG("org", "组织"),
	ROLE("role", "角色"),
	POSITION("position", "岗位");

	private final String key;
	private final String label;

	RightsType(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	/** The type with this key, or null. */
	public static RightsType fromKey(String key) {
		// Scans all six constants; keys are distinct, so at most one can match.
		for (RightsType type : values()) {
			// Called on the constant, so a null key matches nothing and yields null rather than
			// throwing.
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
