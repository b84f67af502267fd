package com.lc.ibps.org.auth.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户密码安全设置: password rules (minimum length, required character kinds, validity in days,
 * attempts before lock), whether enabled and whether the default.
 */
public class UserSecurityPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String name;
	private Integer minLength;
	/** Character kinds a password must hold, comma-separated: number, lower, upper, special. */
	private String complexity;
	private Integer validity;
	private Integer retryTimes;
	private String isEnabled = "Y";
	private String isDefault = "N";
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;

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

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "UserSecurityPo[id=" + id + ", name=" + name + ", minLength=" + minLength + ", complexity=" + complexity
				+ ", validity=" + validity + ", retryTimes=" + retryTimes + ", isEnabled=" + isEnabled + ", isDefault="
				+ isDefault + "]";
	}
}
