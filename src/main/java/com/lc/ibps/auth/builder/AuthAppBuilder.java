package com.lc.ibps.auth.builder;

import java.util.List;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.util.AppUtil;

/**
 * 应用: fills in what a list of apps shows beside the stored fields, the number of their APIs.
 */
public class AuthAppBuilder {

	public static void build(List<AuthAppPo> authAppPos) {
		for (AuthAppPo authAppPo : authAppPos) {
			build(authAppPo);
		}
	}

	public static void build(AuthAppPo authAppPo) {
		if (authAppPo != null) {
			// The app key is passed as it is; a list of n apps costs n count queries.
			authAppPo.setApiCount(AppUtil.getBean(AuthAppApiRepository.class).countByAppKey(authAppPo.getAppKey()));
		}
	}
}
