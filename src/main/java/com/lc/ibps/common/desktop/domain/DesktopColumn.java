package com.lc.ibps.common.desktop.domain;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StreamUtils;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.repository.DesktopColumnRepository;

/**
 * 桌面栏目 领域对象
 */
@Service
@Scope("prototype")
public class DesktopColumn extends AbstractDomain<DesktopColumnPo> {

	/** The column templates that ship with the program: a JSON list of columns. */
	public static final String TEMPLATES = "desktop/columns.json";

	@Resource
	private DesktopColumnRepository desktopColumnRepository;

	/**
	 * Loads the shipped column templates: a template whose alias no column has is added; a column
	 * with its alias is replaced by it (keeping its id) when cover, else kept.
	 */
	@Transactional
	public void initDesktopColumn(boolean cover) throws IOException {
		String json;
		// A missing templates file throws IOException before any column is touched.
		try (InputStream in = new ClassPathResource(TEMPLATES).getInputStream()) {
			json = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
		}
		// Templates are applied one by one in file order.
		for (DesktopColumnPo template : JacksonUtil.getDTOList(json, DesktopColumnPo.class)) {
			// Templates are matched to columns by alias only.
			DesktopColumnPo column = desktopColumnRepository.getByAlias(template.getAlias());
			if (column == null) {
				desktopColumnRepository.create(template);
			} else if (cover) {
				// Keeping the stored id makes update target that column rather than add another.
				template.setId(column.getId());
				desktopColumnRepository.update(template);
			}
		}
	}

	/** Enables the column (isEnabled Y) or disables it (any other value). */
	public void setEnable(String desktopColumnId, String isEnabled) {
		// Any value other than "Y", null included, stores "N".
		getJdbcTemplate().update("UPDATE DESKTOP_COLUMN SET IS_ENABLED_ = ? WHERE ID_ = ?", "Y".equals(isEnabled) ? "Y" : "N",
				desktopColumnId);
	}
}
