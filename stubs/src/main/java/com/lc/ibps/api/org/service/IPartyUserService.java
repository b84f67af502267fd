package com.lc.ibps.api.org.service;

import java.util.List;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Stand-in for the org service: users, and the orgs, roles and positions they belong to.
 */
public interface IPartyUserService {

	/** The user with this account as JSON, or null. */
	String getByAccountJson(String account);

	/** The orgs, roles or positions (partyType org / role / position) a user belongs to. */
	List<PartyEntityPo> findByUserId(String userId, String partyType);

	/** The user with this id as JSON, or null. */
	String getByIdJson(String userId);

	/** The org, role or position with this id, or null. */
	PartyEntityPo getPartyEntity(String partyId);
}
