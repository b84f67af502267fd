/*
 * Tests managed desktop layouts under /desktop/manage/, which are given to a group by type and id
 * and may be marked default. The endpoints take the layout id in a parameter named
 * desktopColumnId. ids lists the dm- rows from query, which ADMIN uses to see every layout, or
 * from queryList, which answers the layouts for the calling account. Saving a default changes what
 * /desktop/my/layout/getMyDesktop answers, so the default test makes the seeded layout, whose id
 * is default, the default again afterwards.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.common.AbstractProviderTest;

class DesktopManageProviderTest extends AbstractProviderTest {

	private static final String BASE = "/desktop/manage/";

	private List<String> ids(String job, String account) throws Exception {
		return ok(postJson(BASE + job, account, request(0, 0, "Q^NAME_^SL", "dm-"))).get("data").get("dataResult").findValuesAsText("id");
	}

	@Test
	void aLayoutGivenToARoleIsListedForItsMembersWithTheGroupName() throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", "dm-role");
		po.put("groupType", "role");
		po.put("groupId", "20");
		po.put("designHtml", "<div data-alias=\"dm-col\"></div>");
		String id = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		// get adds groupName, worked out from groupType role and groupId 20.
		assertEquals("开发人员", ok(get(BASE + "get", ADMIN, "desktopColumnId", id)).get("data").get("groupName").asText());
		assertTrue(ids("query", ADMIN).contains(id));
		// USER is given the role layout in queryList and ADMIN is not, so queryList depends on the
		// caller's groups.
		assertTrue(ids("queryList", USER).contains(id));
		assertFalse(ids("queryList", ADMIN).contains(id));
		ok(post(BASE + "remove", ADMIN, "desktopColumnIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "desktopColumnId", id)).get("data").isNull());
	}

	@Test
	void savingADefaultLayoutMakesItTheOnlyDefault() throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", "dm-default");
		po.put("designHtml", "<nav data-alias=\"dm-none\"></nav>");
		po.put("isDef", "Y");
		ok(postJson(BASE + "save", ADMIN, po));
		// ADMIN has no own layout in dm-sys, so the new default's design comes back unchanged.
		assertEquals(po.get("designHtml"), ok(get("/desktop/my/layout/getMyDesktop", ADMIN, "systemAlias", "dm-sys")).get("data").asText());
		JsonNode defaults = ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^IS_DEF_^S", "Y"))).get("data").get("dataResult");
		// After the save, dm-default is the only layout flagged as default.
		assertEquals("[dm-default]", defaults.findValuesAsText("name").toString());
		// the seeded default becomes the one default again for the other tests
		ObjectNode seed = (ObjectNode) ok(get(BASE + "get", ADMIN, "desktopColumnId", "default")).get("data");
		// Saving the seed with isDef Y takes the flag off dm-default in turn, in the same way the
		// save above took it off the seed.
		ok(postJson(BASE + "save", ADMIN, seed.put("isDef", "Y")));
	}

	@Test
	void getLayoutFillsTheDesignWithTheGivenColumns() throws Exception {
		Map<String, Object> column = new HashMap<String, Object>();
		column.put("alias", "dm-col");
		column.put("templateHtml", "<b>dm</b>");
		ok(postJson("/desktop/column/save", ADMIN, column));
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", "dm-layout");
		po.put("designHtml", "<div data-alias=\"dm-col\"></div><div data-alias=\"news\">x</div>");
		String id = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		JsonNode layout = ok(get(BASE + "getLayout", USER, "desktopColumnId", id, "columnList", "[{\"alias\":\"dm-col\"}]")).get("data");
		// Only the listed dm-col element is filled; the news element is emptied even though it had
		// content.
		assertEquals("<div data-alias=\"dm-col\"><b>dm</b></div><div data-alias=\"news\"></div>", layout.get("layoutHtml").asText());
	}
}
