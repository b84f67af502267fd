package com.lc.ibps.common.serv.persistence.entity;

import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 服务: a REST or SOAP service this service can call, and a node of the service tree (a folder when
 * isDir is Y). Its input parameters travel in serviceParams.
 */
public class ServicePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String name;
	/** Unique key by which a service is run. */
	private String key;
	/**
	 * The id of the parent node in the service tree. For services read from a WSDL it is the
	 * parent given to loadByWsdl.
	 */
	private String parentId;
	/**
	 * Y for folders. Services read from a WSDL get N.
	 */
	private String isDir;
	/** Where it lives: local (an address relative to this service) or remote. */
	private String type;
	/** restful, request or webservice. */
	private String serviceType;
	/**
	 * For services read from a WSDL, this is the WSDL address itself.
	 */
	private String address;
	/** POST or GET. */
	private String method;
	/** SOAP: the operation's namespace, name and whether to send a SOAPAction (Y/N). */
	private String namespace;
	/**
	 * Read from a WSDL, this is the port-type operation name, which also serves as the service
	 * name.
	 */
	private String operation;
	private String soapAction;
	/** N: a failed call fails the run; otherwise it is logged and passed over. */
	private String ignoreException;
	/** Input parameters (no column; saved and loaded with the service). */
	private List<ServiceParamPo> serviceParams;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getIsDir() {
		return isDir;
	}

	public void setIsDir(String isDir) {
		this.isDir = isDir;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	public String getIgnoreException() {
		return ignoreException;
	}

	public void setIgnoreException(String ignoreException) {
		this.ignoreException = ignoreException;
	}

	public List<ServiceParamPo> getServiceParams() {
		return serviceParams;
	}

	public void setServiceParams(List<ServiceParamPo> serviceParams) {
		this.serviceParams = serviceParams;
	}

	@Override
	public String toString() {
		// Leaves out namespace, soapAction, ignoreException and the parameters.
		return "ServicePo[id=" + id + ", name=" + name + ", key=" + key + ", parentId=" + parentId + ", type=" +
				type + ", serviceType=" + serviceType + ", address=" + address + ", method=" + method +
				", operation=" + operation + "]";
	}
}
