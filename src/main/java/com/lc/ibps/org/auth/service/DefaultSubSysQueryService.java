/*
 * Answers, as a JSON string, the subsystems a user may open. A super user gets every subsystem,
 * and any other user gets only those in which one of their roles holds a resource. The account is
 * resolved to a user through the party user service, and the user's role entities are collected as
 * ids. SubSystemRepository then turns those ids into subsystem rows.
 */
package com.lc.ibps.org.auth.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.auth.service.ISubSysQueryService;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 子系统查询服务: the user's roles come from the org service.
 */
@Service
public class DefaultSubSysQueryService implements ISubSysQueryService {

	@Resource
	private SubSystemRepository subSystemRepository;
	@Resource
	private IPartyUserService partyUserService;

	@Override
	public String getSubsystemListByUser(boolean isSuper, String account) {
		// Super users skip the account lookup entirely, so the account may be blank here.
		if (isSuper) {
			return JacksonUtil.toJsonString(subSystemRepository.findAll());
		}
		// A blank account leaves user null, so no roles are gathered and the list below comes back
		// empty.
		DefaultPartyUserPo user = StringUtil.isBlank(account) ? null : DefaultPartyUserPo.fromJsonString2(partyUserService.getByAccountJson(account));
		List<String> roleIds = new ArrayList<String>();
		if (user != null) {
			for (PartyEntityPo role : partyUserService.findByUserId(user.getUserId(), "role")) {
				roleIds.add(role.getId());
			}
		}
		// With an empty roleIds list, findByRoleIds returns a new empty list without querying, so
		// no empty IN () clause is built.
		List<SubSystemPo> list = subSystemRepository.findByRoleIds(roleIds);
		return JacksonUtil.toJsonString(list);
	}
}
