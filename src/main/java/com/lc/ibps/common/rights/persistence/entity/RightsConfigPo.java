package com.lc.ibps.common.rights.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 权限配置: a kind of entity that rights are granted on, named by its key: the table holding those
 * entities (entityType), their id column (entityIdKey, ID_ when empty) and the rights types it
 * allows (ownRights, comma-separated keys).
 */
public class RightsConfigPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as ENTITY_TYPE_ in RIGHTS_DEF and quoted into the rights SQL.
	 */
	private String key;
	private String name;
	/**
	 * Used by RightsSqlBuilder as the table the entity ids come from.
	 */
	private String entityType;
	private String entityIdKey;
	/**
	 * Read by RightsUtil.getOweRights; keys that are not type keys are ignored.
	 */
	private String ownRights;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityIdKey() {
		return entityIdKey;
	}

	public void setEntityIdKey(String entityIdKey) {
		this.entityIdKey = entityIdKey;
	}

	public String getOwnRights() {
		return ownRights;
	}

	public void setOwnRights(String ownRights) {
		this.ownRights = ownRights;
	}

	@Override
	public String toString() {
		return "RightsConfigPo[id=" + id + ", key=" + key + ", name=" + name + ", entityType=" + entityType
				+ ", entityIdKey=" + entityIdKey + ", ownRights=" + ownRights + "]";
	}
}
