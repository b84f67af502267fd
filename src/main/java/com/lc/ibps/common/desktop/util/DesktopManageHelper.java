package com.lc.ibps.common.desktop.util;

import java.util.List;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 桌面布局管理 帮助类
 */
public class DesktopManageHelper {

	/** 填充组名称: the name of each managed layout's group, as the org service has it. */
	public static void fillGroupName(List<DesktopManagePo> list) {
		for (DesktopManagePo po : list) {
			fillGroupName(po);
		}
	}

	/** 填充组名称: the name of the managed layout's group, if it has one. */
	public static void fillGroupName(DesktopManagePo po) {
		// Null entries and layouts without a group are left as they are, with groupName unset.
		if (po == null || StringUtil.isEmpty(po.getGroupId())) {
			return;
		}
		PartyEntityPo group = AppUtil.getBean(IPartyUserService.class).getPartyEntity(po.getGroupId());
		// An id the org service does not know sets the name to null.
		po.setGroupName(group == null ? null : group.getName());
	}
}
