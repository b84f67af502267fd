/*
 * Fills in the applicant's full name on third-party client records before they are shown: each
 * creator id is looked up through the party user service, and its JSON answer is read back into a
 * user.
 */
package com.lc.ibps.auth.builder;

import java.util.List;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * 第三方授权: fills in what a list of clients shows beside the stored fields, the applicant's name.
 */
public class AuthClientBuilder {

	public static void build(List<AuthClientPo> authClientPos) {
		for (AuthClientPo authClientPo : authClientPos) {
			build(authClientPo);
		}
	}

	public static void build(AuthClientPo authClientPo) {
		// Records without a creator are skipped; an unknown creator gets a null name rather than
		// an error.
		if (authClientPo != null && authClientPo.getCreateBy() != null) {
			DefaultPartyUserPo user = DefaultPartyUserPo.fromJsonString2(
					AppUtil.getBean(IPartyUserService.class).getByIdJson(authClientPo.getCreateBy()));
			authClientPo.setCreateByName(user == null ? null : user.getFullname());
		}
	}
}
