/*
 * Runs one desktop layout through /desktop/layout/: ADMIN saves it, and USER reads it by id, finds
 * it in findAll and in a paged name query. After ADMIN removes it, get answers null data.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lc.ibps.common.AbstractProviderTest;

class DesktopLayoutProviderTest extends AbstractProviderTest {

	private static final String BASE = "/desktop/layout/";

	@Test
	void saveGetFindQueryAndRemove() throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", "dl-two");
		po.put("designHtml", "<div data-alias=\"news\"></div>");
		String id = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		assertEquals("<div data-alias=\"news\"></div>", ok(get(BASE + "get", USER, "desktopLayoutId", id)).get("data").get("designHtml").asText());
		assertTrue(ok(get(BASE + "findAll", USER)).get("data").findValuesAsText("id").contains(id));
		// The partial name dl-tw is expected to match dl-two, and the saved layout is expected
		// first on a page of five.
		assertEquals(id, ok(postJson(BASE + "query", USER, request(1, 5, "Q^NAME_^SL", "dl-tw"))).get("data").get("dataResult").get(0).get("id").asText());
		ok(post(BASE + "remove", ADMIN, "desktopLayoutIds", id));
		assertTrue(ok(get(BASE + "get", USER, "desktopLayoutId", id)).get("data").isNull());
	}
}
