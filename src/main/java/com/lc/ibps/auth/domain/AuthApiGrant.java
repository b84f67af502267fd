package com.lc.ibps.auth.domain;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 接口授权 领域对象
 */
@Service
@Scope("prototype")
public class AuthApiGrant extends AuditDomain<AuthApiGrantPo> {

	@Resource
	private AuthApiGrantRepository authApiGrantRepository;

	/** Applies for the APIs for a client, by its key. */
	@Transactional
	public void grant(String grantKey, String apiArrayStr) {
		// A client's grants use type client with the client's key as grant key.
		grant(ApiGrantType.CLIENT.getValue(), grantKey, apiArrayStr);
	}

	/**
	 * Applies for the APIs of the JSON array (appKey, apiKey, apiUri, limit, testLimit): one
	 * pending grant per API for the grant type and key; an earlier grant of the same API is applied
	 * for again.
	 */
	@Transactional
	public void grant(String grantType, String grantKey, String apiArrayStr) {
		for (AuthApiGrantPo po : JacksonUtil.getDTOList(apiArrayStr, AuthApiGrantPo.class)) {
			// Takes the id of an earlier grant of the same API for this type and key, so the save
			// targets that grant rather than a new one.
			AuthApiGrantPo earlier = authApiGrantRepository.getByApi(grantType, grantKey, po.getApiKey());
			po.setId(earlier == null ? null : earlier.getId());
			po.setGrantType(grantType);
			po.setGrantKey(grantKey);
			// Every save, even of an effective grant, makes it pending until audited again.
			po.setStatus(ClientStatus.PEDDING.getValue());
			authApiGrantRepository.newInstance(po).save();
		}
	}
}
