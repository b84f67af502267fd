package com.lc.ibps.common.desktop.repository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.desktop.domain.DesktopManage;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 桌面布局管理 仓库
 */
@Repository
public class DesktopManageRepository extends AbstractRepository<DesktopManagePo, DesktopManage> {

	/** The party types of the groups a layout can be given to, in the order they count for a user. */
	public static final String[] GROUP_TYPES = { "org", "role", "position" };

	@Resource
	private IPartyUserService partyUserService;
	@Resource
	private DesktopColumnRepository desktopColumnRepository;

	public DesktopManageRepository() {
		super("DESKTOP_MANAGE");
	}

	/** As the generic query, of the layouts given to one of the user's groups. */
	public List<DesktopManagePo> queryList(QueryFilter filter, String userId) {
		List<String> conditions = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		for (PartyEntityPo group : getGroups(userId)) {
			conditions.add("(GROUP_TYPE_ = ? AND GROUP_ID_ = ?)");
			args.add(group.getPartyType());
			args.add(group.getId());
		}
		// A user with no groups gets "1 = 0", which matches nothing; two groups give "(..) OR
		// (..)" with four args.
		String where = conditions.isEmpty() ? "1 = 0" : String.join(" OR ", conditions);
		// The args are bound in the order the conditions were added: the type, then the id, for
		// each group.
		return query("SELECT * FROM DESKTOP_MANAGE WHERE (" + where + ")", filter, args.toArray());
	}

	/** The managed layout with its design parsed for the columns; null when there is none. */
	public DesktopManagePo getLayout(String desktopManageId, List<DesktopColumnPo> columnList) {
		DesktopManagePo po = get(desktopManageId);
		if (po != null) {
			po.setLayoutHtml(desktopColumnRepository.parserDesignHtml(po.getDesignHtml(), columnList));
		}
		return po;
	}

	/** The layout given to the user's first group that has one (orgs, then roles, then positions), or null. */
	public DesktopManagePo getByUserId(String userId) {
		for (PartyEntityPo group : getGroups(userId)) {
			// Groups come in GROUP_TYPES order, so an org's layout wins over a role's; within one
			// type, the service's order decides.
			DesktopManagePo po = getByWhere("GROUP_TYPE_ = ? AND GROUP_ID_ = ?", group.getPartyType(), group.getId());
			if (po != null) {
				return po;
			}
		}
		return null;
	}

	/** The layout marked default, or null. */
	public DesktopManagePo getDefault() {
		return getByWhere("IS_DEF_ = ?", "Y");
	}

	private List<PartyEntityPo> getGroups(String userId) {
		List<PartyEntityPo> groups = new ArrayList<PartyEntityPo>();
		// With no user there are no groups, so no query matches and no group layout is found.
		if (StringUtil.isNotEmpty(userId)) {
			for (String type : GROUP_TYPES) {
				groups.addAll(partyUserService.findByUserId(userId, type));
			}
		}
		return groups;
	}
}
