/*
 * Holds one password-security setting with plain accessors. UserSecurity changes the enabled and
 * default flags of a stored setting directly in the table, without loading this po.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 用户密码安全设置: password rules (minimum length, required character kinds, validity in days,
 * attempts before lock), whether enabled and whether the default.
 */
public class UserSecurityPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Null when no minimum is set, since the field is a boxed Integer.
	 */
	private Integer minLength;
	/** Character kinds a password must hold, comma-separated: number, lower, upper, special. */
	private String complexity;
	private Integer validity;
	private Integer retryTimes;
	/**
	 * New settings start enabled, as 'Y'. UserSecurity.setUse later writes whatever value it is
	 * given.
	 */
	private String isEnabled = "Y";
	/**
	 * New settings start as not the default. UserSecurity.setDefault makes one row 'Y' and clears
	 * the others.
	 */
	private String isDefault = "N";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public String getComplexity() {
		return complexity;
	}

	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}

	public Integer getValidity() {
		return validity;
	}

	public void setValidity(Integer validity) {
		this.validity = validity;
	}

	public Integer getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(Integer retryTimes) {
		this.retryTimes = retryTimes;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		// Lists every field of the setting, including both flags.
		return "UserSecurityPo[id=" + id + ", name=" + name + ", minLength=" + minLength + ", complexity=" + complexity
				+ ", validity=" + validity + ", retryTimes=" + retryTimes + ", isEnabled=" + isEnabled + ", isDefault="
				+ isDefault + "]";
	}
}
