/*
 * Drives the app API endpoints under /auth/app/api/: saving APIs under the app api-app, refusing a
 * taken key, listing only the APIs granted to the current user, and importing APIs from an API
 * document that a local HTTP server serves, in normal or cover mode.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;
import com.sun.net.httpserver.HttpServer;

class AuthAppApiProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/app/api/";

	private JsonNode save(String apiKey) throws Exception {
		// Every API here is saved under the app key api-app, whose name the get answer shows.
		return postJson(BASE + "save", ADMIN, AuthClientProviderTest.po("appKey", "api-app", "apiKey", apiKey));
	}

	private JsonNode apis(String url, String account, String... params) throws Exception {
		return ok(postJson(BASE + url, account, request(0, 0, params))).get("data").get("dataResult");
	}

	@Test
	void saveRefusesATakenKeyAndGetShowsTheAppName() throws Exception {
		ok(postJson("/auth/app/save", ADMIN, AuthClientProviderTest.po("appKey", "api-app", "name", "接口应用")));
		String id = ok(save("api-saved")).get("variables").get("id").asText();
		// Saving the same API key again is refused with state 6060003.
		assertEquals(6060003, save("api-saved").get("state").asInt());
		assertEquals("接口应用", ok(get(BASE + "get", ADMIN, "authAppApiId", id)).get("data").get("appName").asText());
		ok(post(BASE + "remove", ADMIN, "authAppApiIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "authAppApiId", id)).get("data").isNull());
	}

	@Test
	void queriesListOnlyTheApisGrantedToTheKey() throws Exception {
		save("granted-1");
		save("granted-2");
		// Grants only granted-1 to USER as a user grant, then approves it by batch audit.
		ok(post("/auth/api/grant/grant/type", ADMIN, "apiArrayStr", "[{\"apiKey\":\"granted-1\"}]", "grantType", "user", "grantKey", USER));
		JsonNode grant = ok(postJson("/auth/api/grant/query", ADMIN, request(0, 0, "Q^API_KEY_^S", "granted-1"))).get("data");
		ok(post("/auth/api/grant/doAuditBatch", ADMIN, "authApiGrantIds", grant.findValue("id").asText()));
		// Without grantType, the prefix query lists both APIs; with grantType user, it lists only
		// the one granted and approved.
		assertEquals(2, apis("query", USER, "Q^API_KEY_^SL", "granted-").size());
		JsonNode mine = apis("query", USER, "Q^API_KEY_^SL", "granted-", "grantType", "user");
		assertEquals("granted-1", mine.get(0).get("apiKey").asText());
		assertEquals(1, mine.size());
		assertEquals(1, apis("queryByGrantKey", ADMIN, "Q^API_KEY_^SL", "granted-", "grantKey", USER).size());
	}

	@Test
	void importApiKeepsOrOverwritesByMode() throws Exception {
		// A one-element array, so the handler lambda sees the summary change between imports.
		String[] summary = { "查询" };
		// Port 0 lets the system pick a free port, which is read back below for the document URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/v2/api-docs", exchange -> {
			// The document has basePath /svc, one POST at /imp/query with a summary, and a GET and
			// a DELETE at /imp/{id}, so three APIs are imported.
			byte[] doc = ("{\"basePath\":\"/svc\",\"paths\":{\"/imp/query\":{\"post\":{\"summary\":\"" + summary[0]
					+ "\"}},\"/imp/{id}\":{\"get\":{},\"delete\":{}}}}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, doc.length);
			exchange.getResponseBody().write(doc);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/v2/api-docs";
			ok(post(BASE + "importApi", ADMIN, "url", url, "mode", "normal"));
			// For DELETE on /imp/{id} under /svc, the test expects the key svc_imp_id_delete, the
			// method DELETE and the URI /svc/imp/{id}.
			JsonNode row = apis("query", ADMIN, "Q^API_KEY_^S", "svc_imp_id_delete").get(0);
			assertEquals("DELETE /svc/imp/{id}", row.get("method").asText() + " " + row.get("apiUri").asText());
			summary[0] = "新查询";
			// A second normal import keeps the stored name 查询; only cover mode takes the new
			// summary.
			ok(post(BASE + "importApi", ADMIN, "url", url, "mode", "normal"));
			assertEquals("查询", apis("query", ADMIN, "Q^API_KEY_^S", "svc_imp_query").get(0).get("name").asText());
			ok(post(BASE + "importApi", ADMIN, "url", url, "mode", "cover"));
			assertEquals("新查询", apis("query", ADMIN, "Q^API_KEY_^S", "svc_imp_query").get(0).get("name").asText());
			// After three imports there are still exactly three APIs under /svc/imp/, so a repeat
			// import adds no duplicates.
			assertEquals(3, apis("query", ADMIN, "Q^API_URI_^SL", "/svc/imp/").size());
		} finally {
			// Stops the server at once, even when an assertion has failed.
			server.stop(0);
		}
	}
}
