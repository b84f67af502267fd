package com.lc.ibps.common.desktop.domain;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.desktop.persistence.entity.DesktopMyLayoutPo;
import com.lc.ibps.common.desktop.repository.DesktopMyLayoutRepository;

/**
 * 我的桌面 领域对象
 */
@Service
@Scope("prototype")
public class DesktopMyLayout extends AbstractDomain<DesktopMyLayoutPo> {

	@Resource
	private DesktopMyLayoutRepository desktopMyLayoutRepository;

	/**
	 * Saves the layout, the current user's when it names no user. A user has one layout in a
	 * subsystem: a new one takes the place of the one they have there.
	 */
	@Override
	public void save() {
		DesktopMyLayoutPo po = getData();
		// The user is filled in before the lookup below, which is keyed on it.
		if (StringUtil.isEmpty(po.getUserId())) {
			po.setUserId(ContextUtil.getCurrentUserId());
		}
		// With no id, the layout the user already has in this subsystem lends its id, so this save
		// takes its place rather than adding a second one.
		if (StringUtil.isEmpty(po.getId())) {
			DesktopMyLayoutPo own = desktopMyLayoutRepository.getMyLayout(po.getSysAlias(), po.getUserId());
			if (own != null) {
				po.setId(own.getId());
			}
		}
		super.save();
	}

	public void delete(String id) {
		deleteByIds(id);
	}
}
