/*
 * Holds one news item as stored: title, content, public flag, status, publish and expiry dates and
 * the granted org ids, with plain getters and setters.
 */
package com.lc.ibps.common.system.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;
import com.lc.ibps.common.constant.NewsStatus;

/**
 * 公告: title, content, whether public (yes/no), status (NewsStatus), publish and expiry dates
 * and the orgs it is for.
 */
public class NewsPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/**
	 * Items start as not public, held as the text "no" rather than a boolean.
	 */
	private String isPublic = "no";
	/**
	 * New items start as drafts. News.updateStatus only switches between published and expired, so
	 * a draft changes only through setStatus.
	 */
	private String status = NewsStatus.DRAFT.getValue();
	private Date publishDate;
	/**
	 * A null expiry date means the item never expires: News.updateStatus keeps such an item
	 * published, or returns an expired one to published.
	 */
	private Date expiryDate;
	/** The ids of the orgs it is granted to, comma-separated. */
	private String depId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}
}
