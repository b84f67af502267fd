package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * Stand-in (org service): an org, role or position, by its party type.
 */
public class PartyEntityPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String partyType;
	private String name;

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
