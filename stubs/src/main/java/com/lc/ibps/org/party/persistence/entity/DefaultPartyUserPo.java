package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * Stand-in (org service): a user with account, name and super flag ("Y"/"N").
 */
public class DefaultPartyUserPo extends AbstractPo implements User {

	private static final long serialVersionUID = 1L;

	private String account;
	private String fullname;
	private String isSuper;

	public static DefaultPartyUserPo fromJsonString2(String json) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JacksonUtil.getMapper().readValue(json, DefaultPartyUserPo.class);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@JsonIgnore
	public String getUserId() {
		return getId();
	}

	@JsonIgnore
	public boolean isSuper() {
		return "Y".equals(isSuper);
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}
}
