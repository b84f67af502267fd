package com.lc.ibps.common.serv.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 服务参数: one input parameter of a service and where its value comes from.
 */
public class ServiceParamPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String serviceId;
	private String name;
	/** Value source: dynamic (the run's params), fixed (defaultValue) or script (defaultValue as Groovy). */
	private String type;
	/**
	 * Defaults to N. A parameter read from a WSDL is Y unless minOccurs is "0".
	 */
	private String isRequire = "N";
	private String defaultValue;
	/**
	 * The 1-based position among its service's parameters. Service.save reassigns it from list
	 * order, along with serviceId.
	 */
	private Integer sn;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsRequire() {
		return isRequire;
	}

	public void setIsRequire(String isRequire) {
		this.isRequire = isRequire;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
