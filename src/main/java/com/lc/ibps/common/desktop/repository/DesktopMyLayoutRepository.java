package com.lc.ibps.common.desktop.repository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.desktop.domain.DesktopMyLayout;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopMyLayoutPo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * 我的桌面 仓库
 */
@Repository
public class DesktopMyLayoutRepository extends AbstractRepository<DesktopMyLayoutPo, DesktopMyLayout> {

	@Resource
	private DesktopManageRepository desktopManageRepository;
	@Resource
	private DesktopColumnRepository desktopColumnRepository;
	@Resource
	private IPartyUserService partyUserService;

	public DesktopMyLayoutRepository() {
		super("DESKTOP_MY_LAYOUT");
	}

	/** The user's own stored layout in the subsystem, or null. */
	public DesktopMyLayoutPo getMyLayout(String systemAlias, String userId) {
		return getByWhere("USER_ID_ = ? AND SYS_ALIAS_ = ?", userId, systemAlias);
	}

	/** The user's desktop in the subsystem (see {@link #getDesktop}) with its design parsed for the columns. */
	public DesktopMyLayoutPo getLayout(String systemAlias, String userId, List<DesktopColumnPo> columnList) {
		DesktopMyLayoutPo po = getDesktop(systemAlias, userId);
		if (po != null) {
			// Fills the design with the caller's list, whereas getMyDesktop picks the user's
			// columns itself.
			po.setLayoutHtml(desktopColumnRepository.parserDesignHtml(po.getDesignHtml(), columnList));
		}
		return po;
	}

	/** The user's desktop in the subsystem as html, filled with the enabled columns they may see; null when there is none. */
	public String getMyDesktop(String systemAlias, String userId) {
		DesktopMyLayoutPo po = getDesktop(systemAlias, userId);
		if (po == null) {
			return null;
		}
		// Only a super user sees every enabled column; an unknown user is treated as not super.
		DefaultPartyUserPo user = DefaultPartyUserPo.fromJsonString2(partyUserService.getByIdJson(userId));
		List<DesktopColumnPo> columns = desktopColumnRepository.getDesktopColumnData(new HashMap<String, Object>(),
				user != null && user.isSuper(), userId);
		return desktopColumnRepository.parserDesignHtml(po.getDesignHtml(), columns);
	}

	/**
	 * The user's own layout in the subsystem, else (unsaved) the design of the layout given to one
	 * of their groups, else that of the default one; null when there is none.
	 */
	private DesktopMyLayoutPo getDesktop(String systemAlias, String userId) {
		DesktopMyLayoutPo po = getMyLayout(systemAlias, userId);
		if (po != null) {
			return po;
		}
		// Group and default layouts are the same in every subsystem; only the user's own layout
		// depends on systemAlias.
		DesktopManagePo manage = desktopManageRepository.getByUserId(userId);
		if (manage == null) {
			manage = desktopManageRepository.getDefault();
		}
		if (manage == null) {
			return null;
		}
		// The copy is not stored and has no id; it carries only the design for this user and
		// subsystem.
		po = new DesktopMyLayoutPo();
		po.setUserId(userId);
		po.setSysAlias(systemAlias);
		po.setDesignHtml(manage.getDesignHtml());
		return po;
	}
}
