/*
 * Tests post-position events under /serv/postpositionEvent/. Each event links a source service to
 * a following service, with an sn order. service saves a service named n- plus its key and looks
 * up its id by key; events lists a source's events; names flattens them to serviceName:sn so a
 * whole list compares as one string. The tests cover numbering on add, reordering by saveSort,
 * cleanup when a service is removed, and plain save, get and remove.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class PostpositionEventProviderTest extends AbstractProviderTest {

	private static final String BASE = "/serv/postpositionEvent/";

	/** Saves a service named after its key and answers its id. */
	private String service(String key) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("key", key);
		po.put("name", "n-" + key);
		ok(postJson("/serv/service/save", ADMIN, po));
		return ok(get("/serv/service/loadByKey", ADMIN, "key", key)).get("data").get("id").asText();
	}

	private JsonNode events(String sourceServiceId) throws Exception {
		return ok(postJson(BASE + "query", ADMIN, request(0, 0, "sourceServiceId", sourceServiceId))).get("data").get("dataResult");
	}

	/** The rows as serviceName:sn, in order. */
	private static String names(JsonNode events) {
		// Each entry is followed by a space, and trim drops the last one, giving for example
		// n-pe-a:1 n-pe-b:2.
		StringBuilder names = new StringBuilder();
		for (JsonNode event : events) {
			names.append(event.get("serviceName").asText()).append(':').append(event.get("sn").asInt()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	void addNumbersAfterExistingEventsAndSaveSortReorders() throws Exception {
		String source = service("pe-source"), a = service("pe-a"), b = service("pe-b"), c = service("pe-c");
		// The second add numbers c after the two existing events, giving 1, 2, 3 instead of
		// starting again at 1.
		ok(post(BASE + "add", ADMIN, "sourceServiceId", source, "serviceIds", a, "serviceIds", b));
		ok(post(BASE + "add", ADMIN, "sourceServiceId", source, "serviceIds", c));
		JsonNode events = events(source);
		assertEquals("n-pe-a:1 n-pe-b:2 n-pe-c:3", names(events));
		assertEquals("n-pe-source", events.get(0).get("sourceServiceName").asText());
		// saveSort takes the ids in their new order and numbers them from 1: passing c, a, b
		// yields c:1 a:2 b:3.
		ok(post(BASE + "saveSort", ADMIN, "postpositionEventIds", events.get(2).get("id").asText(),
				"postpositionEventIds", events.get(0).get("id").asText(), "postpositionEventIds", events.get(1).get("id").asText()));
		assertEquals("n-pe-c:1 n-pe-a:2 n-pe-b:3", names(events(source)));
	}

	@Test
	void removingAServiceRemovesTheEventsNamingIt() throws Exception {
		String source = service("pr-source"), a = service("pr-a"), b = service("pr-b");
		ok(post(BASE + "add", ADMIN, "sourceServiceId", source, "serviceIds", a, "serviceIds", b));
		ok(post("/serv/service/remove", ADMIN, "serviceIds", a));
		// Removing service a drops the event naming it, but b keeps sn 2; the remaining events are
		// not renumbered.
		assertEquals("n-pr-b:2", names(events(source)));
		ok(post("/serv/service/remove", ADMIN, "serviceIds", source));
		// Removing the source also removes the events where b is the following service, so a query
		// on SERVICE_ID_ b finds none.
		assertEquals(0, ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^SERVICE_ID_^S", b))).get("data").get("dataResult").size());
	}

	@Test
	void saveGetAndRemove() throws Exception {
		String source = service("pg-source"), target = service("pg-target");
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("sourceServiceId", source);
		po.put("serviceId", target);
		// save stores sn 7 as given, unlike add, which numbers after existing events.
		po.put("sn", 7);
		ok(postJson(BASE + "save", ADMIN, po));
		String id = events(source).get(0).get("id").asText();
		JsonNode event = ok(get(BASE + "get", ADMIN, "postpositionEventId", id)).get("data");
		assertEquals("n-pg-source>n-pg-target:7", event.get("sourceServiceName").asText() + ">" + event.get("serviceName").asText() + ":" + event.get("sn").asInt());
		ok(post(BASE + "remove", ADMIN, "postpositionEventIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "postpositionEventId", id)).get("data").isNull());
	}
}
