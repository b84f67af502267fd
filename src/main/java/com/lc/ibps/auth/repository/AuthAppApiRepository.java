package com.lc.ibps.auth.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 应用接口 仓库
 */
@Repository
public class AuthAppApiRepository extends AbstractRepository<AuthAppApiPo, AuthAppApi> {

	public AuthAppApiRepository() {
		super("AUTH_APP_API");
	}

	/**
	 * With the plain parameter grantKey or grantType, only the APIs that an effective grant gives
	 * to that key (of that type, when given); without both, all APIs.
	 */
	@Override
	public List<AuthAppApiPo> query(QueryFilter filter) {
		String grantType = (String) filter.getParams().get("grantType");
		String grantKey = (String) filter.getParams().get("grantKey");
		// With both empty, the inherited query runs with the filter unchanged.
		if (StringUtil.isEmpty(grantType) && StringUtil.isEmpty(grantKey)) {
			return super.query(filter);
		}
		List<Object> args = new ArrayList<Object>();
		String sql = "SELECT * FROM AUTH_APP_API A WHERE EXISTS (SELECT 1 FROM AUTH_API_GRANT G"
				+ " WHERE G.API_KEY_ = A.API_KEY_ AND G.STATUS_ = ? AND G.GRANT_KEY_ = ?";
		args.add(ClientStatus.EFFECT.getValue());
		args.add(grantKey);
		// Without a type, a grant of any type with this key counts.
		if (StringUtil.isNotEmpty(grantType)) {
			sql += " AND G.GRANT_TYPE_ = ?";
			args.add(grantType);
		}
		return query(sql + ")", filter, args.toArray());
	}

	public AuthAppApiPo getByApiKey(String apiKey) {
		return getByWhere("API_KEY_ = ?", apiKey);
	}

	public int countByAppKey(String appKey) {
		// COUNT(*) always yields a row, so an unknown key gives 0 and the int never meets null.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM AUTH_APP_API WHERE APP_KEY_ = ?", Integer.class, appKey);
	}

	/** Throws when an API other than the one with this id already has the key. */
	public void exist(String id, String apiKey) {
		// With no id, as when creating, every API holding the key counts.
		if (getByWhere("API_KEY_ = ? AND ID_ <> ?", apiKey, StringUtil.isEmpty(id) ? "" : id) != null) {
			throw new BaseException("接口标识已存在：" + apiKey);
		}
	}
}
