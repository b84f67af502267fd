/*
 * Tests personal desktop layouts under /desktop/my/layout/, kept per user and per subsystem alias.
 * saveLayout stores the caller's layout for the subsystem given in the systemAlias query
 * parameter, or for platform when that parameter is left out; save keeps the sysAlias sent in the
 * body. When a user has no own layout, getLayout is expected to use a layout given to the user's
 * org, and for ADMIN a design that holds the news column.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class DesktopMyLayoutProviderTest extends AbstractProviderTest {

	private static final String BASE = "/desktop/my/layout/";

	private Map<String, Object> design(String html) {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("designHtml", html);
		return po;
	}

	/** saveLayout in a subsystem (none: the default one), answering the id. */
	private String saveLayout(String account, String systemAlias, String html) throws Exception {
		// The JSON body carries only the design, so systemAlias goes into the URL query, and a
		// null alias leaves the query off.
		String url = BASE + "saveLayout" + (systemAlias == null ? "" : "?systemAlias=" + systemAlias);
		return ok(postJson(url, account, design(html))).get("variables").get("id").asText();
	}

	private JsonNode myLayout(String account, String systemAlias) throws Exception {
		return ok(get(BASE + "getMyLayout", account, "systemAlias", systemAlias)).get("data");
	}

	@Test
	void aUsersOwnLayoutIsSavedOncePerSubsystemAndRendered() throws Exception {
		Map<String, Object> column = new HashMap<String, Object>();
		column.put("alias", "dml-col");
		column.put("templateHtml", "<b>mine</b>");
		String columnId = ok(postJson("/desktop/column/save", ADMIN, column)).get("variables").get("id").asText();
		// Granting the column to everyone lets USER's desktop render it.
		ok(post("/rights/def/save", ADMIN, "entityType", "desktopColumn", "entityId", columnId, "rights", "[{\"rightsType\":\"everyone\"}]"));
		String id = saveLayout(USER, "dml-sys", "<p data-alias=\"dml-col\"></p>");
		// A second saveLayout in the same subsystem updates the first record and answers the same
		// id.
		assertEquals(id, saveLayout(USER, "dml-sys", "<div data-alias=\"dml-col\"></div>"));
		// The stored userId is the saving account's id, which the test expects to be 2 for USER.
		assertEquals("2", myLayout(USER, "dml-sys").get("userId").asText());
		assertEquals("dml-sys", ok(get(BASE + "get", USER, "desktopMyLayoutId", id)).get("data").get("sysAlias").asText());
		assertEquals(1, ok(postJson(BASE + "query", USER, request(0, 0, "Q^SYS_ALIAS_^S", "dml-sys"))).get("data").get("dataResult").size());
		String html = "<div data-alias=\"dml-col\"><b>mine</b></div>";
		// getMyDesktop renders the latest design, with the column's template placed inside the
		// div.
		assertEquals(html, ok(get(BASE + "getMyDesktop", USER, "systemAlias", "dml-sys")).get("data").asText());
		assertEquals(html, ok(get(BASE + "getLayout", USER, "systemAlias", "dml-sys", "columnList", "[{\"alias\":\"dml-col\"}]"))
				.get("data").get("layoutHtml").asText());
		ok(post(BASE + "deleteLayout", USER, "desktopMyLayoutId", id));
		// After deleteLayout, getMyLayout answers null data for that subsystem.
		assertTrue(myLayout(USER, "dml-sys").isNull());
	}

	@Test
	void withoutAnOwnLayoutTheGroupsThenTheDefaultOneIsUsed() throws Exception {
		Map<String, Object> manage = design("<p data-alias=\"dml-org\"></p>");
		manage.put("groupType", "org");
		manage.put("groupId", "10");
		ok(postJson("/desktop/manage/save", ADMIN, manage));
		// USER has nothing saved in dml-none, so the layout given to org 10 is used; its null id
		// shows it is not one of the user's own records.
		JsonNode layout = ok(get(BASE + "getLayout", USER, "systemAlias", "dml-none", "columnList", "[]")).get("data");
		assertEquals("<p data-alias=\"dml-org\"></p>", layout.get("designHtml").asText());
		assertTrue(layout.get("id").isNull());
		// For ADMIN, with no systemAlias, the design is expected to contain the news column.
		assertTrue(ok(get(BASE + "getLayout", ADMIN, "columnList", "[]")).get("data").get("designHtml").asText().contains("data-alias=\"news\""));
	}

	@Test
	void saveKeepsTheGivenSubsystemAndSaveLayoutTakesTheDefaultOne() throws Exception {
		Map<String, Object> po = design("<p></p>");
		po.put("sysAlias", "dml-plain");
		String plain = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		assertEquals(plain, myLayout(ADMIN, "dml-plain").get("id").asText());
		String platform = saveLayout(ADMIN, null, "<p></p>");
		// saveLayout without systemAlias stored the layout under platform.
		assertEquals(platform, myLayout(ADMIN, "platform").get("id").asText());
		// remove takes several ids, and afterwards the platform layout is gone as well.
		ok(post(BASE + "remove", ADMIN, "desktopMyLayoutIds", plain, "desktopMyLayoutIds", platform));
		assertTrue(myLayout(ADMIN, "platform").isNull());
	}
}
