package com.lc.ibps.auth.builder;

import java.util.List;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.base.core.util.AppUtil;

/**
 * 应用接口: fills in what a list of app APIs shows beside the stored fields, the name of their app.
 */
public class AuthAppApiBuilder {

	public static void build(List<AuthAppApiPo> authAppApiPos) {
		for (AuthAppApiPo authAppApiPo : authAppApiPos) {
			build(authAppApiPo);
		}
	}

	public static void build(AuthAppApiPo authAppApiPo) {
		// Skips null entries and APIs with no app key; an app key with no stored app sets the name
		// to null.
		if (authAppApiPo != null && authAppApiPo.getAppKey() != null) {
			// One repository lookup per API, so a list of n APIs costs n queries.
			AuthAppPo app = AppUtil.getBean(AuthAppRepository.class).getByAppKey(authAppApiPo.getAppKey());
			authAppApiPo.setAppName(app == null ? null : app.getName());
		}
	}
}
