package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class ServiceProviderTest extends AbstractProviderTest {

	private static final String BASE = "/serv/service/";
	private static final String WSDL = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
			+ " xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:t' targetNamespace='urn:t'><types><xs:schema targetNamespace='urn:t'>"
			+ "<xs:element name='echo'><xs:complexType><xs:sequence><xs:element name='a' type='xs:string'/>"
			+ "<xs:element name='b' type='xs:string' minOccurs='0'/></xs:sequence></xs:complexType></xs:element>"
			+ "<xs:element name='fail'><xs:complexType><xs:sequence/></xs:complexType></xs:element></xs:schema></types>"
			+ "<message name='echoIn'><part name='p' element='tns:echo'/></message><message name='failIn'><part name='p' element='tns:fail'/></message>"
			+ "<portType name='T'><operation name='echo'><input message='tns:echoIn'/></operation><operation name='fail'><input message='tns:failIn'/></operation></portType>"
			+ "<binding name='TB' type='tns:T'><soap:binding transport='http://schemas.xmlsoap.org/soap/http'/>"
			+ "<operation name='echo'><soap:operation soapAction='urn:t/echo'/></operation><operation name='fail'><soap:operation/></operation></binding></definitions>";

	private static HttpServer server;
	private static String remote;

	@BeforeAll
	static void startRemote() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/rest", x -> answer(x, 200, x.getRequestMethod() + ":" + ("GET".equals(x.getRequestMethod())
				? x.getRequestURI().getRawQuery() : new String(readAll(x), StandardCharsets.UTF_8))));
		server.createContext("/ws", x -> {
			if ("GET".equals(x.getRequestMethod())) {
				answer(x, 200, WSDL);
				return;
			}
			String soap = new String(readAll(x), StandardCharsets.UTF_8);
			Matcher a = Pattern.compile("<a>(.*)</a>").matcher(soap);
			String body = soap.contains(":fail") ? "<env:Fault><faultcode>env:Server</faultcode><faultstring>failed on purpose</faultstring></env:Fault>"
					: "<t:echoResponse xmlns:t='urn:t'><return>hello " + (a.find() ? a.group(1) : "") + "</return><action>"
							+ x.getRequestHeaders().getFirst("SOAPAction") + "</action></t:echoResponse>";
			answer(x, soap.contains(":fail") ? 500 : 200, "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>" + body + "</env:Body></env:Envelope>");
		});
		server.start();
		remote = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stopRemote() {
		server.stop(0);
	}

	private static byte[] readAll(HttpExchange x) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = x.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void answer(HttpExchange x, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** A service with parameters given as name, source type, value triples. */
	private static Map<String, Object> service(String key, String serviceType, String address, String method, String... params) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < params.length; i += 3) {
			list.add(map("name", params[i], "type", params[i + 1], "defaultValue", params[i + 2]));
		}
		return map("name", "n-" + key, "key", key, "parentId", "2", "type", "remote", "serviceType", serviceType,
				"address", address, "method", method, "serviceParams", list);
	}

	/** Saves the service and answers its id. */
	private String save(Map<String, Object> service) throws Exception {
		ok(postJson(BASE + "save", ADMIN, service));
		return ok(get(BASE + "loadByKey", ADMIN, "key", (String) service.get("key"))).get("data").get("id").asText();
	}

	private JsonNode execute(String key, Object... params) throws Exception {
		return postJson(BASE + "execute", ADMIN, map("key", key, "params", map(params)));
	}

	@Test
	void saveReplacesParametersAndLoadsThemByKey() throws Exception {
		Map<String, Object> service = service("s-save", "restful", remote + "/rest", "POST", "a", "fixed", "1", "b", "dynamic", null);
		String id = save(service);
		assertEquals(Arrays.asList("a", "b"), ok(get(BASE + "loadByKey", ADMIN, "key", "s-save")).get("data").get("serviceParams").findValuesAsText("name"));
		service.put("id", id);
		service.put("name", "renamed");
		service.put("serviceParams", service("x", null, null, null, "c", "fixed", "3").get("serviceParams"));
		assertEquals(id, save(service));
		assertEquals("renamed", ok(get(BASE + "load", ADMIN, "serviceId", id)).get("data").get("name").asText());
		assertEquals(Arrays.asList("c"), ok(get(BASE + "loadByKey", ADMIN, "key", "s-save")).get("data").get("serviceParams").findValuesAsText("name"));
	}
}
