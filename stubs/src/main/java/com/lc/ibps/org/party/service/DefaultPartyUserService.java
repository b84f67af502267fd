package com.lc.ibps.org.party.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Stand-in for the org service, over the tables PARTY_USER, PARTY_ENTITY (orgs, roles and
 * positions) and PARTY_USER_REL (which user belongs to which).
 */
@Service
public class DefaultPartyUserService implements IPartyUserService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getByAccountJson(String account) {
		List<DefaultPartyUserPo> users = jdbcTemplate.query("SELECT * FROM PARTY_USER WHERE ACCOUNT_ = ?",
				new PoRowMapper<DefaultPartyUserPo>(DefaultPartyUserPo.class), account);
		return users.isEmpty() ? null : JacksonUtil.toJsonString(users.get(0));
	}

	@Override
	public List<PartyEntityPo> findByUserId(String userId, String partyType) {
		return jdbcTemplate.query("SELECT E.* FROM PARTY_ENTITY E JOIN PARTY_USER_REL R ON R.PARTY_ID_ = E.ID_"
				+ " WHERE R.USER_ID_ = ? AND E.PARTY_TYPE_ = ? ORDER BY E.ID_",
				new PoRowMapper<PartyEntityPo>(PartyEntityPo.class), userId, partyType);
	}

	@Override
	public String getByIdJson(String userId) {
		List<DefaultPartyUserPo> users = jdbcTemplate.query("SELECT * FROM PARTY_USER WHERE ID_ = ?",
				new PoRowMapper<DefaultPartyUserPo>(DefaultPartyUserPo.class), userId);
		return users.isEmpty() ? null : JacksonUtil.toJsonString(users.get(0));
	}

	@Override
	public PartyEntityPo getPartyEntity(String partyId) {
		List<PartyEntityPo> entities = jdbcTemplate.query("SELECT * FROM PARTY_ENTITY WHERE ID_ = ?",
				new PoRowMapper<PartyEntityPo>(PartyEntityPo.class), partyId);
		return entities.isEmpty() ? null : entities.get(0);
	}
}
