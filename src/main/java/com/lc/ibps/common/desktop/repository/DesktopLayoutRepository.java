/*
 * Gives the page designs a repository over the DESKTOP_LAYOUT table, adding no queries beyond
 * those inherited from the generic base repository.
 */
package com.lc.ibps.common.desktop.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.desktop.domain.DesktopLayout;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * 桌面布局 仓库
 */
@Repository
public class DesktopLayoutRepository extends AbstractRepository<DesktopLayoutPo, DesktopLayout> {

	public DesktopLayoutRepository() {
		super("DESKTOP_LAYOUT");
	}
}
