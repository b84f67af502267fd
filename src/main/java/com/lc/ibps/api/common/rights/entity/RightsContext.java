package com.lc.ibps.api.common.rights.entity;

/**
 * 权限上下文: whose rights (userId) on which entities: the rights config key, the table holding the
 * entities (entityType) and their id column (entityIdKey).
 */
public class RightsContext {

	/**
	 * All four fields are final and set only by the constructor, so a context never changes once
	 * built.
	 */
	private final String userId;
	private final String key;
	private final String entityType;
	private final String entityIdKey;

	public RightsContext(String userId, String key, String entityType, String entityIdKey) {
		this.userId = userId;
		this.key = key;
		this.entityType = entityType;
		this.entityIdKey = entityIdKey;
	}

	public String getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getEntityIdKey() {
		return entityIdKey;
	}
}
