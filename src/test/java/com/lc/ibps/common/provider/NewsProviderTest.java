/*
 * Tests the news endpoints under /system/news/, where ADMIN publishes items and what each account
 * can see depends on isPublic and the comma-separated depId org list. save builds a published item
 * with HTML content and answers its id from variables. titles runs a paged title query as a chosen
 * account, so the tests compare what ADMIN and USER each get back.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class NewsProviderTest extends AbstractProviderTest {

	private static final String BASE = "/system/news/";

	/**
	 * A null id creates a new item; an existing id re-saves that record, which callers confirm by
	 * comparing the returned id with the one they passed.
	 */
	private String save(String id, String title, String isPublic, String depId) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("id", id);
		po.put("title", title);
		po.put("content", "<p>" + title + "</p>");
		po.put("isPublic", isPublic);
		po.put("status", "publish");
		po.put("depId", depId);
		return ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
	}

	private JsonNode titles(String account, String title) throws Exception {
		return ok(postJson(BASE + "query", account, request(1, 10, "Q^TITLE_^SL", title))).get("data").get("dataResult");
	}

	@Test
	void saveStoresAndReSaveRegrantsExactlyTheGivenOrgs() throws Exception {
		String id = save(null, "regrant", "no", "10");
		JsonNode po = ok(get(BASE + "get", USER, "newsId", id)).get("data");
		assertEquals("<p>regrant</p>", po.get("content").asText());
		assertEquals("10", po.get("depId").asText());
		// USER sees the item while depId holds org 10; re-saving with only 99, listed twice,
		// replaces the grant instead of adding to it, so the count drops from 1 to 0.
		assertEquals(1, titles(USER, "regrant").size());
		assertEquals(id, save(id, "regrant", "no", "99,99"));
		assertEquals(0, titles(USER, "regrant").size());
	}

	@Test
	void querySuperSeesAllOthersTheirOrgsGrants() throws Exception {
		String granted = save(null, "seen-granted", "no", "10,99");
		save(null, "seen-public", "yes", "");
		save(null, "seen-neither", "no", "99");
		// ADMIN sees all three items, while USER sees only the one granted to org 10: neither the
		// isPublic yes item with an empty depId nor the org 99 item is returned to it.
		assertEquals(3, titles(ADMIN, "seen-").size());
		JsonNode mine = titles(USER, "seen-");
		assertEquals(1, mine.size());
		assertEquals(granted, mine.get(0).get("id").asText());
	}

	@Test
	void queryExpiresItemsPastTheirExpiryDate() throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("title", "expiring");
		po.put("status", "publish");
		// Both dates lie in the past, so get still returns the stored status publish while the
		// query row reports expired.
		po.put("publishDate", "2020-01-01");
		po.put("expiryDate", "2020-02-01");
		String id = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		assertEquals("publish", ok(get(BASE + "get", ADMIN, "newsId", id)).get("data").get("status").asText());
		assertEquals("expired", titles(ADMIN, "expiring").get(0).get("status").asText());
	}

	@Test
	void removeDeletesTheItem() throws Exception {
		String id = save(null, "removed", "no", "10");
		ok(post(BASE + "remove", ADMIN, "newsIds", id));
		// Get after remove still passes ok but carries null data.
		assertTrue(ok(get(BASE + "get", ADMIN, "newsId", id)).get("data").isNull());
	}
}
