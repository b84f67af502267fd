/*
 * Tests the desktop-column endpoints under /desktop/column/: saving, reading and removing columns,
 * rendering their templates over data from SQL or bean sources, granting columns through
 * /rights/def/save, and filling a layout's design HTML with column content. column saves a column
 * whose name is the same as its alias. aliases collects the alias values from an endpoint's data.
 * The expected names for party ids 10, 20 and 30 are ones the tests expect to be present already.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class DesktopColumnProviderTest extends AbstractProviderTest {

	private static final String BASE = "/desktop/column/";

	/** Saves a column (a new one when id is null) and answers its id. */
	private String column(String id, String alias, String mode, String from, String template) throws Exception {
		// A null id makes save create a column and a given id updates it; either way, the id is
		// read back from the response's variables.
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("id", id);
		po.put("name", alias);
		po.put("alias", alias);
		po.put("category", "test");
		po.put("dataMode", mode);
		po.put("dataFrom", from);
		po.put("templateHtml", template);
		return ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
	}

	private List<String> aliases(String job, String account, String... params) throws Exception {
		// findValuesAsText gathers alias fields at any depth under data, not only from the
		// top-level items.
		return ok(get(BASE + job, account, params)).get("data").findValuesAsText("alias");
	}

	@Test
	void saveGetQueryRemoveAndAliasesAreUnique() throws Exception {
		String id = column(null, "dc-crud", "sql", "SELECT 1", "x");
		// Saving with the returned id updates the same column and answers that id.
		assertEquals(id, column(id, "dc-crud", "sql", "SELECT 2", "x"));
		assertEquals("SELECT 2", ok(get(BASE + "get", ADMIN, "desktopColumnId", id)).get("data").get("dataFrom").asText());
		assertEquals(1, ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^ALIAS_^S", "dc-crud"))).get("data").get("dataResult").size());
		Map<String, Object> twin = new HashMap<String, Object>();
		twin.put("alias", "dc-crud");
		// A second column with a taken alias and no id must be refused with a state other than
		// 200.
		assertNotEquals(200, postJson(BASE + "save", ADMIN, twin).get("state").asInt());
		ok(post(BASE + "remove", ADMIN, "desktopColumnIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "desktopColumnId", id)).get("data").isNull());
	}

	@Test
	void sqlAndBeanSourcesTakeTheRequestParameters() throws Exception {
		String id = column(null, "dc-sql", "sql", "SELECT NAME_ FROM PARTY_ENTITY WHERE ID_ = :partyId",
				"<#list data as row><b>${row.NAME_}</b></#list>");
		// :partyId is filled from the request parameter of the same name, and the template's list
		// directive renders one bold name per row.
		assertEquals("<b>开发人员</b>", ok(get(BASE + "preview", USER, "desktopColumnId", id, "partyId", "20")).get("data").asText());
		// getData answers the raw rows as a JSON string, keyed by the selected column name.
		assertEquals("[{\"NAME_\":\"研发部\"}]", ok(get(BASE + "getData", USER, "alias", "dc-sql", "partyId", "10")).get("data").asText());
		// A bean source is written as bean.method. With the desktopColumnId of dc-sql and partyId
		// 30, the call is expected to answer that column's rendered HTML.
		column(null, "dc-bean-text", "bean", "desktopColumnRepository.getHtmlById", "");
		assertEquals("<b>开发工程师</b>", ok(get(BASE + "getOptionData", USER, "alias", "dc-bean-text",
				"desktopColumnId", id, "partyId", "30")).get("data").asText());
		// Without the partyId parameter, the same getData call must answer a state other than 200.
		assertNotEquals(200, get(BASE + "getData", USER, "alias", "dc-sql").get("state").asInt());
	}

	@Test
	void aColumnIsSeenByThoseItIsGrantedToAndListedWhileEnabled() throws Exception {
		String granted = column(null, "dc-role", "sql", "SELECT 1", "");
		column(null, "dc-none", "sql", "SELECT 1", "");
		// Only dc-role is granted, to role 20. USER is then expected to see dc-role and not
		// dc-none.
		ok(post("/rights/def/save", ADMIN, "entityType", "desktopColumn", "entityId", granted, "rights",
				"[{\"rightsType\":\"role\",\"rightsId\":\"20\"}]"));
		List<String> seen = aliases("findHashRightsColumn", USER);
		assertTrue(seen.contains("dc-role") && !seen.contains("dc-none"), seen.toString());
		assertTrue(aliases("findDesktopColumnData", ADMIN, "userId", "2").contains("dc-role"));
		// Disabling removes the column from findDesktopColumnData but not from
		// findHashRightsColumn.
		ok(post(BASE + "setEnable", ADMIN, "desktopColumnId", granted, "isEnabled", "N"));
		assertFalse(aliases("findDesktopColumnData", ADMIN, "userId", "2").contains("dc-role"));
		assertTrue(aliases("findHashRightsColumn", USER).contains("dc-role"));
		// With isAdmin true, columns are listed without any grant, so dc-none appears while the
		// disabled dc-role does not.
		List<String> all = aliases("findDesktopColumnData", ADMIN, "isAdmin", "true");
		assertTrue(all.contains("dc-none") && !all.contains("dc-role"), all.toString());
	}

	@Test
	void initTemplateAddsTheShippedColumnsAndPutsThemBack() throws Exception {
		ok(post(BASE + "initTemplate", ADMIN));
		JsonNode news = ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^ALIAS_^S", "news"))).get("data").get("dataResult").get(0);
		column(news.get("id").asText(), "news", "sql", "SELECT 1", "changed");
		// Running initTemplate a second time restores the template of the news column that was
		// overwritten, and the column keeps its id.
		ok(post(BASE + "initTemplate", ADMIN));
		JsonNode back = ok(get(BASE + "get", ADMIN, "desktopColumnId", news.get("id").asText())).get("data");
		assertEquals(news.get("templateHtml"), back.get("templateHtml"));
	}

	@Test
	void columnMapByCategoryAndDesignFilledForTheListedColumns() throws Exception {
		String list = "[{\"alias\":\"a\",\"category\":\"x\"},{\"alias\":\"b\",\"category\":\"y\"},{\"alias\":\"c\",\"category\":\"x\"}]";
		JsonNode map = ok(post(BASE + "getColumnMap", ADMIN, "columnList", list)).get("data");
		// getColumnMap groups the listed columns by category in input order: x gets a and c, and y
		// gets b, for two keys in all.
		assertEquals("[a, c]", map.get("x").findValuesAsText("alias").toString());
		assertEquals(2, map.size());
		// An empty data mode and a null source leave only the template, and its expression output
		// is HTML-escaped.
		column(null, "dc-place", "", null, "<i>${'<in>'}</i>");
		String html = ok(post(BASE + "parserDesignHtml", ADMIN, "designHtml", "<div data-alias=\"dc-place\"></div><p data-alias=\"dc-other\">old</p>",
				"columnList", "[{\"alias\":\"dc-place\"}]")).get("data").asText();
		// An element whose alias is in columnList gets the column's rendered HTML, and the other
		// data-alias element is emptied.
		assertEquals("<div data-alias=\"dc-place\"><i>&lt;in&gt;</i></div><p data-alias=\"dc-other\"></p>", html);
	}
}
