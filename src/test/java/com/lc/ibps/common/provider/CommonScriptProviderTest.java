/*
 * Tests the common-script endpoints under /script/commonScript/, where a script's category holds
 * the key of a type in the SCRIPT category. Responses are expected to show that type's name in
 * place of a known key, and the raw key when no type has it. save does not read an id from the
 * save response; it finds the id by querying the name. The names in each test share a prefix that
 * query filters on.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;

class CommonScriptProviderTest extends CatProviderTest {

	private static final String BASE = "/script/commonScript/";

	private JsonNode query(String name) throws Exception {
		return ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^NAME_^SL", name))).get("data").get("dataResult");
	}

	private String save(String name, String category) throws Exception {
		ok(postJson(BASE + "save", ADMIN, map("name", name, "category", category, "script", "return 1")));
		// The id is taken from the first row returned for the name, so the name must not match
		// another script ahead of this one.
		return query(name).get(0).get("id").asText();
	}

	@Test
	void saveCreatesThenUpdatesAndGetShowsTheTypeNameWithTheTypeList() throws Exception {
		// The type helper names this type cs-get名, which is what get is expected to show as the
		// category.
		type("SCRIPT", null, "cs-get", null);
		String id = save("cs-get-a", "cs-get");
		JsonNode result = ok(get(BASE + "get", ADMIN, "commonScriptId", id));
		assertEquals("cs-get-a cs-get名", result.get("data").get("name").asText() + " " + result.get("data").get("category").asText());
		assertTrue(join(result.get("variables").get("typeList"), "typeKey").contains("cs-get"));
		// Saving with an existing id updates in place: the query afterwards finds a single script
		// with the same id and the new name.
		ok(postJson(BASE + "save", ADMIN, map("id", id, "name", "cs-get-b", "category", "cs-get")));
		assertEquals(id + " cs-get-b", join(query("cs-get-"), "id") + " " + join(query("cs-get-"), "name"));
	}

	@Test
	void queryAndGetShowTypeNamesAndKeepAKeyWithoutType() throws Exception {
		type("SCRIPT", null, "cs-q", null);
		save("cs-q-1", "cs-q");
		String id = save("cs-q-2", "cs-q-none");
		// cs-q-none is not the key of any type, so it is shown as is, next to the name of type
		// cs-q.
		assertEquals("cs-q名 cs-q-none", join(query("cs-q-"), "category"));
		assertEquals("cs-q-none", ok(get(BASE + "get", ADMIN, "commonScriptId", id)).get("data").get("category").asText());
	}

	@Test
	void genTreeJsonListsTypeFoldersThenScriptsUnderTheirType() throws Exception {
		String typeId = type("SCRIPT", null, "cs-tree", null);
		String id = save("cs-tree-1", "cs-tree");
		JsonNode nodes = ok(postJson(BASE + "genTreeJson", ADMIN, request(0, 0, "Q^NAME_^S", "cs-tree-1"))).get("data").get("dataResult");
		JsonNode last = nodes.get(nodes.size() - 1);
		// Type folders, marked isParent true, are listed before scripts. The last node is the
		// script itself, and its parentId is the id of its type.
		assertEquals(id + " " + typeId + " false", last.get("id").asText() + " " + last.get("parentId").asText() + " " + last.get("isParent"));
		assertTrue(join(nodes, "isParent").matches("(true )+false"));
	}

	@Test
	void removeDeletes() throws Exception {
		String id = save("cs-del-1", "cs-del");
		ok(post(BASE + "remove", ADMIN, "commonScriptIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "commonScriptId", id)).get("data").isNull());
	}

	@Test
	void validateScriptChecksTheSyntaxWithoutRunningTheScript() throws Exception {
		JsonNode good = ok(post(BASE + "validateScript", ADMIN, "script", "def a = 2; a * 3")).get("variables");
		// A valid script reports hasError false and an empty errorMsg.
		assertEquals("false ", good.get("hasError") + " " + good.get("errorMsg").asText());
		JsonNode broken = post(BASE + "validateScript", ADMIN, "script", "def a = ");
		assertEquals(StateEnum.ERROR_COMMON_SCRIPT.getCode(), broken.get("state").asInt());
		assertTrue(broken.get("cause").asText().contains("unexpected token"), broken.toString());
		// Dividing by zero is not a syntax error, so validation succeeds; this shows the script is
		// parsed and not run.
		ok(post(BASE + "validateScript", ADMIN, "script", "1 / 0"));
	}
}
