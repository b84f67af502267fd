package com.lc.ibps.common.rights.vo;

/**
 * 权限对象: an entity (rights config key entityType, entityId) with either its definitions as a
 * JSON list of RightsDefPo (rights) or holders to remove (rightsIds of the type rightsType).
 */
public class RightsVo {

	private String entityId;
	private String entityType;
	private String[] rightsIds;
	private String rightsType;
	/**
	 * The JSON list of RightsDefPo, used only for definitions. No constructor sets it.
	 */
	private String rights;

	public RightsVo() {
	}

	/**
	 * Builds the removal form: the holders rightsIds of type rightsType. rights stays null.
	 */
	public RightsVo(String entityId, String entityType, String[] rightsIds, String rightsType) {
		this.entityId = entityId;
		this.entityType = entityType;
		this.rightsIds = rightsIds;
		this.rightsType = rightsType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String[] getRightsIds() {
		return rightsIds;
	}

	public void setRightsIds(String[] rightsIds) {
		this.rightsIds = rightsIds;
	}

	public String getRightsType() {
		return rightsType;
	}

	public void setRightsType(String rightsType) {
		this.rightsType = rightsType;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
