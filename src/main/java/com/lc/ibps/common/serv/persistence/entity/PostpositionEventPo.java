/*
 * One post-event row: which service runs after which source service, its position among the
 * source's events and two Y/N flags, plus the names of both services.
 */
package com.lc.ibps.common.serv.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 服务后置事件: after the source service, the service serviceId runs, in the order of sn.
 */
public class PostpositionEventPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Service.deleteByIds removes every event whose SOURCE_SERVICE_ID_ or SERVICE_ID_ is a deleted
	 * service, so an event never outlives either end.
	 */
	private String sourceServiceId;
	private String serviceId;
	/**
	 * New events default to Y unless set; the field keeps its spelling in the getter and setter.
	 */
	private String ingoreException = "Y";
	/**
	 * New events default to N unless set.
	 */
	private String isExecuteNext = "N";
	/**
	 * Position within the source service's events; PostpositionEvent.saveSort rewrites it as 1, 2,
	 * ... and the repository reads events in this order.
	 */
	private Short sn;
	/** Display only: names of the two services. */
	private String sourceServiceName;
	/**
	 * Like sourceServiceName, this name is kept only for display and is left out of toString.
	 */
	private String serviceName;

	public String getSourceServiceId() {
		return sourceServiceId;
	}

	public void setSourceServiceId(String sourceServiceId) {
		this.sourceServiceId = sourceServiceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getIngoreException() {
		return ingoreException;
	}

	public void setIngoreException(String ingoreException) {
		this.ingoreException = ingoreException;
	}

	public String getIsExecuteNext() {
		return isExecuteNext;
	}

	public void setIsExecuteNext(String isExecuteNext) {
		this.isExecuteNext = isExecuteNext;
	}

	public Short getSn() {
		return sn;
	}

	public void setSn(Short sn) {
		this.sn = sn;
	}

	public String getSourceServiceName() {
		return sourceServiceName;
	}

	public void setSourceServiceName(String sourceServiceName) {
		this.sourceServiceName = sourceServiceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	public String toString() {
		return "PostpositionEventPo[id=" + id + ", sourceServiceId=" + sourceServiceId + ", serviceId=" +
				serviceId + ", ingoreException=" + ingoreException + ", isExecuteNext=" + isExecuteNext +
				", sn=" + sn + "]";
	}
}
