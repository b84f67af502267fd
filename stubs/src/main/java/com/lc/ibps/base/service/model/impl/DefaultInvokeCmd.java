package com.lc.ibps.base.service.model.impl;

import com.lc.ibps.base.service.api.model.InvokeCmd;

/**
 * Stand-in for the platform's default web-service invocation command.
 */
public class DefaultInvokeCmd implements InvokeCmd {

	private String address;
	private String operatorNamespace;
	private String operatorName;
	private String returnType;
	private String jsonParam;
	private boolean soapAction;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOperatorNamespace() {
		return operatorNamespace;
	}

	public void setOperatorNamespace(String operatorNamespace) {
		this.operatorNamespace = operatorNamespace;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getJsonParam() {
		return jsonParam;
	}

	public void setJsonParam(String jsonParam) {
		this.jsonParam = jsonParam;
	}

	public boolean isSoapAction() {
		return soapAction;
	}

	public void setSoapAction(boolean soapAction) {
		this.soapAction = soapAction;
	}
}
