package com.lc.ibps.common.desktop.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 我的桌面: a user's own page design in one subsystem (sysAlias).
 */
public class DesktopMyLayoutPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String sysAlias;
	private String designHtml;
	/** Display only: the design with the columns' places filled. */
	private String layoutHtml;
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSysAlias() {
		return sysAlias;
	}

	public void setSysAlias(String sysAlias) {
		this.sysAlias = sysAlias;
	}

	public String getDesignHtml() {
		return designHtml;
	}

	public void setDesignHtml(String designHtml) {
		this.designHtml = designHtml;
	}

	public String getLayoutHtml() {
		return layoutHtml;
	}

	public void setLayoutHtml(String layoutHtml) {
		this.layoutHtml = layoutHtml;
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
}
