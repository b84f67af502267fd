package com.lc.ibps.common.desktop.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * 桌面布局 领域对象
 */
@Service
@Scope("prototype")
public class DesktopLayout extends AbstractDomain<DesktopLayoutPo> {
}
