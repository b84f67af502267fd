package com.lc.ibps.common.rights.strategy;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Rights granted to orgs, roles or positions: a user holds the ids of the parties of that type
 * (the type's key is the party type) they belong to, as the org service answers.
 */
public class PartyRightsStrategy extends HolderRightsStrategy {

	public PartyRightsStrategy(RightsType rightsType) {
		super(rightsType);
	}

	@Override
	public List<String> getRightsValue(String userId) {
		List<String> values = new ArrayList<String>();
		// An empty user id yields no values, and the org service is not asked.
		if (StringUtil.isEmpty(userId)) {
			return values;
		}
		// The type key is passed as the party type; each party's id becomes a held value.
		for (PartyEntityPo party : AppUtil.getBean(IPartyUserService.class).findByUserId(userId, getRightsType().getKey())) {
			values.add(party.getId());
		}
		return values;
	}
}
