/*
 * Drives the service registry end to end: services are saved with parameter lists, loaded by id or
 * key, shown in a tree, removed, parsed from WSDL and executed. A local HTTP server started once
 * per class acts as the remote side: /rest echoes the method and the query or body, and /ws serves
 * a WSDL on GET and answers SOAP posts with an echo or a fault. The static remote URL must be set
 * before any test builds addresses from it, which the @BeforeAll start guarantees. Each test uses
 * its own service key, since save finds the new id again through loadByKey.
 */
package com.lc.ibps.common.provider;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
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
import org.springframework.util.StreamUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class ServiceProviderTest extends AbstractProviderTest {

	private static final String BASE = "/serv/service/";
	/**
	 * Two operations: echo with a required a and an optional b (minOccurs 0) and a soapAction in
	 * its binding, and fail with no soapAction; both the loadWsdl and execute tests rely on these
	 * shapes.
	 */
	private static final String WSDL = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
			+ " xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:t' targetNamespace='urn:t'><types><xs:schema targetNamespace='urn:t'>"
			+ "<xs:element name='echo'><xs:complexType><xs:sequence><xs:element name='a' type='xs:string'/>"
			+ "<xs:element name='b' type='xs:string' minOccurs='0'/></xs:sequence></xs:complexType></xs:element>"
			+ "<xs:element name='fail'><xs:complexType><xs:sequence/></xs:complexType></xs:element></xs:schema></types>"
			+ "<message name='echoIn'><part name='p' element='tns:echo'/></message><message name='failIn'><part name='p' element='tns:fail'/></message>"
			+ "<portType name='T'><operation name='echo'><input message='tns:echoIn'/></operation><operation name='fail'><input message='tns:failIn'/></operation></portType>"
			+ "<binding name='TB' type='tns:T'><operation name='echo'><soap:operation soapAction='urn:t/echo'/></operation><operation name='fail'><soap:operation/></operation></binding></definitions>";

	private static HttpServer server;
	private static String remote;

	/**
	 * Port 0 lets the OS choose a free port, so parallel runs don't clash; the chosen port is read
	 * back for remote.
	 */
	@BeforeAll
	static void startRemote() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// GET requests echo the raw query string and others echo the body, so a POST with a=1
		// answers "POST:a=1".
		server.createContext("/rest", x -> answer(x, 200, x.getRequestMethod() + ":" + ("GET".equals(x.getRequestMethod())
				? x.getRequestURI().getRawQuery() : StreamUtils.copyToString(x.getRequestBody(), UTF_8))));
		// The same path serves the WSDL on GET and the SOAP endpoint on POST, so one address works
		// for both parsing and calling.
		server.createContext("/ws", x -> {
			if ("GET".equals(x.getRequestMethod())) {
				answer(x, 200, WSDL);
				return;
			}
			String soap = StreamUtils.copyToString(x.getRequestBody(), UTF_8);
			// Captures the text inside the a element as sent, without unescaping it.
			Matcher a = Pattern.compile("<a>(.*)</a>").matcher(soap);
			// Any body naming the fail operation (":fail") gets a SOAP fault; everything else gets
			// an echo that also reports the SOAPAction header it received.
			String body = soap.contains(":fail") ? "<env:Fault><faultcode>env:Server</faultcode><faultstring>failed on purpose</faultstring></env:Fault>"
					: "<t:echoResponse xmlns:t='urn:t'><return>hello " + (a.find() ? a.group(1) : "") + "</return><action>"
							+ x.getRequestHeaders().getFirst("SOAPAction") + "</action></t:echoResponse>";
			// Faults go out with status 500, the status SOAP uses for faults.
			answer(x, soap.contains(":fail") ? 500 : 200, "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>" + body + "</env:Body></env:Envelope>");
		});
		server.start();
		remote = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stopRemote() {
		server.stop(0);
	}

	/**
	 * The length header is the UTF-8 byte count, not the character count, so bodies with non-ASCII
	 * text are not cut short.
	 */
	private static void answer(HttpExchange x, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(UTF_8);
		x.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Keys sit at even positions and must be Strings; an odd number of arguments throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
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
		// Every service built here goes under parentId "2" with type remote, unless a test
		// overrides these afterwards.
		return map("name", "n-" + key, "key", key, "parentId", "2", "type", "remote", "serviceType", serviceType,
				"address", address, "method", method, "serviceParams", list);
	}

	/** Saves the service and answers its id. */
	private String save(Map<String, Object> service) throws Exception {
		ok(postJson(BASE + "save", ADMIN, service));
		// The id comes from reloading by key, so save only works when the key names exactly the
		// service just saved.
		return ok(get(BASE + "loadByKey", ADMIN, "key", (String) service.get("key"))).get("data").get("id").asText();
	}

	private JsonNode execute(String key, Object... params) throws Exception {
		// The trailing pairs become the params map, e.g. execute("k", "a", "d") sends params {a:
		// d}.
		return postJson(BASE + "execute", ADMIN, map("key", key, "params", map(params)));
	}

	@Test
	void saveReplacesParametersAndLoadsThemByKey() throws Exception {
		Map<String, Object> service = service("s-save", "restful", "x", "POST", "a", "fixed", "1", "b", "dynamic", null);
		String id = save(service);
		assertEquals("[a, b]", ok(get(BASE + "loadByKey", ADMIN, "key", "s-save")).get("data").get("serviceParams").findValuesAsText("name").toString());
		// service() is used only to build a fresh one-item parameter list; the id makes the next
		// save an update.
		service.putAll(map("id", id, "name", "renamed", "serviceParams", service("x", null, null, null, "c", "fixed", "3").get("serviceParams")));
		// The same id coming back shows an update rather than a second record.
		assertEquals(id, save(service));
		assertEquals("renamed", ok(get(BASE + "load", ADMIN, "serviceId", id)).get("data").get("name").asText());
		// One parameter left proves saving replaces the old list instead of appending to it.
		assertEquals(1, ok(get(BASE + "loadByKey", ADMIN, "key", "s-save")).get("data").get("serviceParams").size());
	}

	@Test
	void loadByIdCarriesTheParametersInOrder() throws Exception {
		String id = save(service("s-load", "restful", "x", "POST", "c", "fixed", "1", "a", "fixed", "2", "b", "fixed", "3"));
		// Names come back as c, a, b: the order saved, not sorted by name.
		assertEquals("[c, a, b]", ok(get(BASE + "load", ADMIN, "serviceId", id)).get("data").get("serviceParams").findValuesAsText("name").toString());
	}

	@Test
	void treeHasBuiltRootsAndHidesLocalServicesWhenNotNeeded() throws Exception {
		// A local service, which the tree hides when local ones are not needed.
		Map<String, Object> local = service("s-local", "request", "/x", "GET");
		local.put("type", "local");
		String id = save(local);
		List<String> ids = ok(get(BASE + "getTreeData", ADMIN)).get("data").findValuesAsText("id");
		assertTrue(ids.containsAll(Arrays.asList("0", "1", "2", id)));
		ids = ok(get(BASE + "getTreeData", ADMIN, "localNeeded", "false")).get("data").findValuesAsText("id");
		// With localNeeded=false the node "1" and the local service vanish, while "0" and "2"
		// stay.
		assertTrue(ids.containsAll(Arrays.asList("0", "2")) && !ids.contains("1") && !ids.contains(id));
	}

	@Test
	void removeDeletesTheService() throws Exception {
		String id = save(service("s-remove", "restful", "x", "POST", "a", "fixed", "1"));
		ok(post(BASE + "remove", ADMIN, "serviceIds", id));
		assertTrue(ok(get(BASE + "load", ADMIN, "serviceId", id)).get("data").isNull());
	}

	@Test
	void parseServiceTakesLocalAddressesRelativeToThisService() throws Exception {
		// A local type accepts a path relative to this service; the same path as remote is refused
		// because it lacks an http or https scheme.
		ok(post(BASE + "parseService", ADMIN, "url", "/serv/service/load", "type", "local"));
		JsonNode bad = post(BASE + "parseService", ADMIN, "url", "/serv/service/load", "type", "remote");
		assertEquals(StateEnum.ERROR_SERVICE.getCode(), bad.get("state").asInt());
		assertEquals("服务地址无效，请以https://或http://开头", bad.get("cause").asText());
	}

	@Test
	void wsdlGivesOneServicePerOperation() throws Exception {
		JsonNode services = ok(get(BASE + "loadWsdl", ADMIN, "wsdl", remote + "/ws?wsdl")).get("data");
		assertEquals(2, services.size());
		JsonNode echo = services.get(0);
		// soapAction Y because echo's binding names one; isRequire is Y for a and N for b, from
		// minOccurs.
		assertEquals("echo urn:t Y " + remote + "/ws?wsdl [Y, N]", echo.get("operation").asText() + " " + echo.get("namespace").asText() + " "
				+ echo.get("soapAction").asText() + " " + echo.get("address").asText() + " " + echo.get("serviceParams").findValuesAsText("isRequire"));
		// fail's binding has an empty soap:operation, so its flag is N.
		assertEquals("N", services.get(1).get("soapAction").asText());
		// parseService4NodeDef lists the same operations under variables.data, in WSDL order, so
		// fail is second.
		JsonNode parsed = ok(post(BASE + "parseService4NodeDef", ADMIN, "url", remote + "/ws?wsdl")).get("variables").get("data");
		assertEquals("fail", parsed.get(1).get("name").asText());
	}

	@Test
	void addWsdlSavesTheOperationsUnderTheParent() throws Exception {
		ok(post(BASE + "addWsdl", ADMIN, "wsdl", remote + "/ws?wsdl", "parentId", "wsdl-folder"));
		int saved = 0;
		for (JsonNode node : ok(get(BASE + "getTreeData", ADMIN)).get("data")) {
			// path() yields a missing node whose text is empty, so nodes without parentId count as
			// zero rather than failing.
			saved += "wsdl-folder".equals(node.path("parentId").asText()) ? 1 : 0;
		}
		assertEquals(2, saved);
	}

	@Test
	void testServiceCallsTheAddressWithTestValues() throws Exception {
		String data = mapper.writeValueAsString(map("address", remote + "/rest", "type", "remote", "method", "POST",
				"inputParams", Arrays.asList(map("name", "a", "required", "Y", "testValue", "1"))));
		// The testValue is used as the value, and the method set here reaches the remote as a POST
		// body.
		assertEquals("POST:a=1", ok(post(BASE + "testService", ADMIN, "data", data)).get("data").asText());
		data = mapper.writeValueAsString(map("address", "/serv/service/getTreeData", "type", "local", "method", "GET"));
		// A local address is called on this same service, so the answer is the tree's JSON text.
		assertTrue(ok(post(BASE + "testService", ADMIN, "data", data)).get("data").asText().contains("远程服务"));
	}

	@Test
	void testService4NodeDefCallsTheSoapOperation() throws Exception {
		// The '<' must be escaped in the request: the server copies the a text verbatim into its
		// reply, which is then parsed as XML and unescaped again.
		String data = mapper.writeValueAsString(map("url", remote + "/ws?wsdl", "namespace", "urn:t", "operation", "echo", "soapAction", "Y",
				"inputParams", Arrays.asList(map("name", "a", "required", "Y", "testValue", "x<y"))));
		JsonNode answer = ok(post(BASE + "testService4NodeDef", ADMIN, "data", data)).get("data").get("echoResponse");
		// The header holds the binding's soapAction in quotes, as "urn:t/echo".
		assertEquals("hello x<y|\"urn:t/echo\"", answer.get("return").asText() + "|" + answer.get("action").asText());
		// Only the operation name contains "echo", so this switches the call to fail.
		data = data.replace("echo", "fail");
		// A fault still gives a successful answer, with the faultstring as data.
		assertEquals("failed on purpose", ok(post(BASE + "testService4NodeDef", ADMIN, "data", data)).get("data").asText());
	}

	@Test
	void executeFillsDynamicFixedAndScriptParameters() throws Exception {
		save(service("s-post", "restful", remote + "/rest", "POST", "a", "dynamic", null, "b", "fixed", "f", "c", "script", "1 + 2"));
		// a comes from the execute params, b from its fixed default and c from the script 1 + 2 =
		// 3, sent in parameter order.
		assertEquals("POST:a=d&b=f&c=3", ok(execute("s-post", "a", "d")).get("data").asText());
	}

	@Test
	void executeRunsRequestAndSoapServicesWithoutParameters() throws Exception {
		save(service("s-request", "request", "/serv/service/getTreeData", "GET"));
		assertTrue(ok(execute("s-request")).get("data").asText().contains("远程服务"));
		Map<String, Object> soap = service("s-soap", "webservice", remote + "/ws?wsdl", "POST");
		soap.put("namespace", "urn:t");
		soap.put("operation", "echo");
		save(soap);
		// No parameters are saved, so a is empty and the echo is "hello ".
		assertEquals("hello ", ok(execute("s-soap")).get("data").get("echoResponse").get("return").asText());
	}

	@Test
	void executeFailsOnlyWhenExceptionsAreNotIgnored() throws Exception {
		// /missing has no context on the server, which answers 404.
		Map<String, Object> strict = service("s-strict", "restful", remote + "/missing", "GET");
		strict.put("ignoreException", "N");
		save(strict);
		assertEquals(StateEnum.ERROR_SERVICE.getCode(), execute("s-strict").get("state").asInt());
		save(service("s-lenient", "restful", remote + "/missing", "GET"));
		// Without ignoreException set to N the same failure gives null data instead of an error.
		assertTrue(ok(execute("s-lenient")).get("data").isNull());
		Map<String, Object> fault = service("s-fault", "webservice", remote + "/ws?wsdl", "POST");
		fault.putAll(map("namespace", "urn:t", "operation", "fail", "ignoreException", "N"));
		save(fault);
		JsonNode failed = execute("s-fault");
		assertEquals(StateEnum.ERROR_SERVICE.getCode(), failed.get("state").asInt());
		// The error cause names the remote address, which the message check here depends on.
		assertTrue(failed.get("cause").asText().contains(remote), failed.toString());
	}

	@Test
	void executeOfAnUnreachableWebserviceFailsUnlessIgnored() throws Exception {
		String address;
		// The socket is closed right away, so the port was free a moment ago and should refuse
		// connections.
		try (ServerSocket closed = new ServerSocket(0)) {
			address = "http://localhost:" + closed.getLocalPort() + "/ws?wsdl";
		}
		Map<String, Object> soap = service("s-ws-down", "webservice", address, "POST");
		soap.putAll(map("namespace", "urn:t", "operation", "echo", "ignoreException", "N"));
		// Keeping the id makes the later save an update of this service rather than a new one with
		// the same key.
		soap.put("id", save(soap));
		JsonNode failed = execute("s-ws-down");
		assertEquals(StateEnum.ERROR_SERVICE.getCode(), failed.get("state").asInt());
		assertTrue(failed.get("cause").asText().contains(address), failed.toString());
		soap.put("ignoreException", "Y");
		save(soap);
		assertTrue(ok(execute("s-ws-down")).get("data").isNull());
	}
}
