package com.lc.ibps.base.web.context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Stand-in for the sign-in service: the current user is the one whose account the request
 * header {@value #ACCOUNT_HEADER} names, looked up in the org service. No header, no user.
 */
public class ContextUtil {

	public static final String ACCOUNT_HEADER = "X-Account";

	private static final String USER_ATTRIBUTE = ContextUtil.class.getName() + ".user";

	public static User getCurrentUser() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		if (!(attributes instanceof ServletRequestAttributes)) {
			return null;
		}
		HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
		String account = request.getHeader(ACCOUNT_HEADER);
		if (StringUtil.isBlank(account)) {
			return null;
		}
		Object user = request.getAttribute(USER_ATTRIBUTE);
		if (user == null) {
			user = DefaultPartyUserPo.fromJsonString2(AppUtil.getBean(IPartyUserService.class).getByAccountJson(account));
			request.setAttribute(USER_ATTRIBUTE, user);
		}
		return (User) user;
	}

	public static String getCurrentUserId() {
		User user = getCurrentUser();
		return user == null ? null : user.getUserId();
	}

	public static String getCurrentUserAccount() {
		User user = getCurrentUser();
		return user == null ? null : ((DefaultPartyUserPo) user).getAccount();
	}

	public static boolean isSuper() {
		User user = getCurrentUser();
		return user != null && user.isSuper();
	}

	/** The first org the current user belongs to, or null. */
	public static PartyEntityPo getCurrentOrg() {
		String userId = getCurrentUserId();
		if (userId == null) {
			return null;
		}
		java.util.List<PartyEntityPo> orgs = AppUtil.getBean(IPartyUserService.class).findByUserId(userId, "org");
		return orgs.isEmpty() ? null : orgs.get(0);
	}
}
