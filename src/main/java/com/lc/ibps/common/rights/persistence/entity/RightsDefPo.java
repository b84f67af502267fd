package com.lc.ibps.common.rights.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 权限定义: grants one entity (the rights config key entityType and entityId) to one holder (the
 * rights type key rightsType and the holder's id rightsId, with its name for display).
 */
public class RightsDefPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Matches RightsConfigPo.key, not the table name.
	 */
	private String entityType;
	private String entityId;
	private String rightsType;
	/**
	 * For the everyone type this value is never checked.
	 */
	private String rightsId;
	/**
	 * For display only; no rights check reads it.
	 */
	private String rightsName;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getRightsType() {
		return rightsType;
	}

	public void setRightsType(String rightsType) {
		this.rightsType = rightsType;
	}

	public String getRightsId() {
		return rightsId;
	}

	public void setRightsId(String rightsId) {
		this.rightsId = rightsId;
	}

	public String getRightsName() {
		return rightsName;
	}

	public void setRightsName(String rightsName) {
		this.rightsName = rightsName;
	}
}
