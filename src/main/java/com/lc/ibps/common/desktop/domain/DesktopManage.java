package com.lc.ibps.common.desktop.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;

/**
 * 桌面布局管理 领域对象
 */
@Service
@Scope("prototype")
public class DesktopManage extends AbstractDomain<DesktopManagePo> {

	/** Saves the layout; one saved as the default (isDef Y) is the only one marked so. */
	@Override
	@Transactional
	public void save() {
		// After the row is saved, every other layout marked Y is set to N, so this one stays the
		// only default.
		super.save();
		if ("Y".equals(getData().getIsDef())) {
			getJdbcTemplate().update("UPDATE DESKTOP_MANAGE SET IS_DEF_ = ? WHERE IS_DEF_ = ? AND ID_ <> ?", "N", "Y", getData().getId());
		}
	}
}
