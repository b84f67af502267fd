package com.lc.ibps.common.desktop.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;

/**
 * 桌面布局管理 领域对象
 */
@Service
@Scope("prototype")
public class DesktopManage extends AbstractDomain<DesktopManagePo> {
}
