package com.lc.ibps.base.service.ws;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.service.api.model.InvokeCmd;
import com.lc.ibps.base.service.api.model.InvokeResult;

/**
 * Stand-in for the platform's SOAP client: POSTs a SOAP 1.1 request to the command's address,
 * whose body is the operation element in its namespace with one unqualified child per JSON
 * parameter; with the SOAPAction flag the header names namespace/operation. It answers the
 * response body's content as JSON (an element with children is an object, repeated children an
 * array, a leaf its text), or a fault holding the SOAP fault's faultstring. A call that fails (no
 * connection, an answer that is no SOAP message) throws.
 */
@Component
public class WebServiceClient {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public InvokeResult invoke(InvokeCmd cmd) {
		try {
			HttpPost post = new HttpPost(cmd.getAddress());
			post.setEntity(new StringEntity(buildRequest(cmd), ContentType.create("text/xml", StandardCharsets.UTF_8)));
			if (cmd.isSoapAction()) {
				String namespace = cmd.getOperatorNamespace();
				post.setHeader("SOAPAction", "\"" + namespace + (namespace.endsWith("/") ? "" : "/") + cmd.getOperatorName() + "\"");
			}
			String body;
			try (CloseableHttpClient client = HttpClients.createDefault()) {
				HttpResponse response = client.execute(post);
				body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			}
			Element soapBody = DocumentHelper.parseText(body).getRootElement().element("Body");
			if (soapBody == null) {
				throw new BaseException("应答不是SOAP消息：" + body);
			}
			Element fault = soapBody.element("Fault");
			if (fault != null) {
				return InvokeResult.fault(new BaseException(fault.elementText("faultstring")));
			}
			ObjectNode json = JacksonUtil.getMapper().createObjectNode();
			for (Element child : soapBody.elements()) {
				put(json, child);
			}
			return InvokeResult.success(json);
		} catch (IOException | DocumentException e) {
			throw new BaseException("调用服务【" + cmd.getAddress() + "】失败：" + e.getMessage(), e);
		}
	}

	private String buildRequest(InvokeCmd cmd) {
		Document document = DocumentHelper.createDocument();
		Element body = document.addElement("soapenv:Envelope", SOAP_ENV).addElement("soapenv:Body", SOAP_ENV);
		Element operation = body.addElement(DocumentHelper.createQName(cmd.getOperatorName(), new Namespace("ns", cmd.getOperatorNamespace())));
		if (StringUtil.isNotEmpty(cmd.getJsonParam())) {
			for (Map.Entry<String, Object> param : JacksonUtil.toMap(cmd.getJsonParam()).entrySet()) {
				operation.addElement(param.getKey()).setText(param.getValue() == null ? "" : param.getValue().toString());
			}
		}
		return document.asXML();
	}

	private static void put(ObjectNode parent, Element element) {
		JsonNode value = toJson(element);
		JsonNode existing = parent.get(element.getName());
		if (existing == null) {
			parent.set(element.getName(), value);
		} else if (existing.isArray()) {
			((ArrayNode) existing).add(value);
		} else {
			parent.putArray(element.getName()).add(existing).add(value);
		}
	}

	private static JsonNode toJson(Element element) {
		if (element.elements().isEmpty()) {
			return JacksonUtil.getMapper().getNodeFactory().textNode(element.getText());
		}
		ObjectNode node = JacksonUtil.getMapper().createObjectNode();
		for (Element child : element.elements()) {
			put(node, child);
		}
		return node;
	}
}
