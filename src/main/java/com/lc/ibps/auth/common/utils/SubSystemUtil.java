package com.lc.ibps.auth.common.utils;

import javax.servlet.http.HttpServletRequest;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

/**
 * 子系统工具
 */
public class SubSystemUtil {

	/** The request parameter naming the subsystem a request is made in. */
	public static final String SYSTEM_ALIAS = "systemAlias";

	/**
	 * The alias of the subsystem the request names (parameter {@value #SYSTEM_ALIAS}), else that of
	 * the default subsystem (setting auth.subsys.default.id); null when neither is there.
	 */
	public static String getCurrentSystemAlias(HttpServletRequest request) {
		String alias = request.getParameter(SYSTEM_ALIAS);
		// An empty parameter counts as absent and falls through to the default subsystem.
		if (StringUtil.isNotEmpty(alias)) {
			return alias;
		}
		// The id falls back to "1" when the setting is unset; no subsystem with that id gives
		// null.
		SubSystemPo subSystem = AppUtil.getBean(SubSystemRepository.class).get(AppUtil.getProperty("auth.subsys.default.id", "1"));
		return subSystem == null ? null : subSystem.getAlias();
	}
}
