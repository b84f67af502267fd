package com.lc.ibps.base.service.api.model;

/**
 * Stand-in for the platform's web-service invocation command: what to call: the address, the
 * operation (namespace and name), its parameters as a JSON object of name to value, whether to
 * send a SOAPAction, and the expected return type.
 */
public interface InvokeCmd {

	String getAddress();

	void setAddress(String address);

	String getOperatorNamespace();

	void setOperatorNamespace(String operatorNamespace);

	String getOperatorName();

	void setOperatorName(String operatorName);

	void setReturnType(String returnType);

	String getJsonParam();

	void setJsonParam(String jsonParam);

	boolean isSoapAction();

	void setSoapAction(boolean soapAction);
}
