/*
 * Tests dictionary entries under /cat/dictionary/, which belong to a type in the DIC category that
 * the inherited type helper creates with a flat or tree shape. entry saves an entry whose name is
 * the same as its key. keys joins the keys of a list without separators, so a, b and c read abc.
 * The tests cover lookups by id and by key, refusal of a key already taken in the same type, tree
 * and path views, paged queries, removal of descendants, and XML export and import.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;

class DictionaryProviderTest extends CatProviderTest {

	private static final String BASE = "/cat/dictionary/";

	private String entry(String typeId, String parentId, String key) throws Exception {
		return ok(postJson(BASE + "save", ADMIN, map("typeId", typeId, "parentId", parentId, "key", key, "name", key)))
				.get("variables").get("id").asText();
	}

	private String keys(JsonNode list) {
		// join puts spaces between values, and removing them turns keys a and b into ab; any space
		// inside a key is lost as well.
		return join(list, "key").replace(" ", "");
	}

	@Test
	void saveThenGetByIdAndByKeys() throws Exception {
		String type = type("DIC", null, "d-save", "flat");
		// The lookup is sent only typeKey and is still expected to find the type.
		assertEquals(type, ok(get("/cat/type/getByCategoryKeyAndTypeKey", ADMIN, "typeKey", "d-save")).get("data").get("id").asText());
		String id = entry(type, null, "male");
		assertEquals("male", ok(get(BASE + "get", ADMIN, "dictionaryId", id)).get("data").get("name").asText());
		assertEquals(id, ok(get(BASE + "getByTypeKey", ADMIN, "typeKey", "d-save", "key", "male")).get("data").get("id").asText());
		assertEquals("male", keys(ok(get(BASE + "findByTypeKey", ADMIN, "typeKey", "d-save")).get("data")));
	}

	@Test
	void aKeyTakenInTheTypeSavesNothing() throws Exception {
		String type = type("DIC", null, "d-key", "flat");
		entry(type, null, "k");
		JsonNode taken = postJson(BASE + "save", ADMIN, map("typeId", type, "key", "k"));
		// state is kept as JSON text so the code and the message join into one string. The list
		// read next must still hold a single k.
		assertEquals(StateEnum.ERROR_CAT_DICTIONARY.getCode() + " 输入的key中已存在!", taken.get("state") + " " + taken.get("message").asText());
		assertEquals("k", keys(ok(get(BASE + "findByTypeKey", ADMIN, "typeKey", "d-key")).get("data")));
		// The same key is accepted in another type, so keys only have to be unique within a type.
		entry(type("DIC", null, "d-key-2", "flat"), null, "k");
	}

	@Test
	void getTreeDataGivesTheRootAndPathNames() throws Exception {
		String type = type("DIC", null, "d-path", "tree");
		// Creates a and then b under it; the inner call's id becomes b's parent.
		entry(type, entry(type, null, "a"), "b");
		// dictionaryId carries the type id here. With isRoot true the type itself comes first, so
		// the keys read d-path, a, b.
		JsonNode tree = ok(get(BASE + "getTreeData", ADMIN, "dictionaryId", type, "displayMode", "path", "split", "-", "isRoot", "true")).get("data");
		assertEquals("d-pathab", keys(tree));
		// In path mode with split -, b's pathName joins the names from the root type down: the
		// type name, then a, then b.
		assertEquals("d-path名-a-b", tree.get(2).get("pathName").asText());
	}

	@Test
	void getByTypeIdGivesTheParentAndTheGivenType() throws Exception {
		String type = type("DIC", null, "d-parent", "tree");
		String top = entry(type, null, "a");
		// getByTypeId answers the parent's id and name, and gives back the requested typeId as is,
		// even a value like given that is not a type.
		JsonNode vo = ok(get(BASE + "getByTypeId", ADMIN, "dictionaryId", entry(type, top, "b"), "typeId", "given")).get("data");
		assertEquals(top + " a given", vo.get("parentId").asText() + " " + vo.get("parentName").asText() + " " + vo.get("typeId").asText());
		// For a top entry, the parent name is the type's name.
		assertEquals("d-parent名", ok(get(BASE + "getByTypeId", ADMIN, "dictionaryId", top, "typeId", type)).get("data").get("parentName").asText());
	}

	@Test
	void queryStruTypeShapesTreeAndFlatTypes() throws Exception {
		for (String struType : new String[] { "tree", "flat" }) {
			String type = type("DIC", null, "d-" + struType, struType);
			String a = entry(type, null, "a");
			entry(type, null, "c");
			entry(type, "tree".equals(struType) ? a : null, "b");
			// Page 1 with a size of 2 over three entries: totalCount is 3 for both shapes, while
			// only two rows come back.
			JsonNode page = ok(postJson(BASE + "queryStruType", ADMIN, request(1, 2, "Q^TYPE_ID_^S", type))).get("data");
			assertEquals(3, page.get("pageResult").get("totalCount").asInt());
			// Tree rows come back as a, then its child b, so the second row's parentName is a.
			// Flat rows are a and c with no parent, and the JSON null parentName reads as the text
			// null.
			assertEquals("tree".equals(struType) ? "aba" : "acnull", keys(page.get("dataResult"))
					+ page.get("dataResult").get(1).get("parentName").asText());
		}
	}

	@Test
	void removeDeletesTheDescendants() throws Exception {
		String type = type("DIC", null, "d-del", "tree");
		String a = entry(type, null, "a");
		entry(type, entry(type, a, "b"), "c");
		entry(type, null, "d");
		// Removing a also removes b and b's child c, while the unrelated d stays.
		ok(post(BASE + "remove", ADMIN, "dictionaryId", a));
		assertEquals("d", keys(ok(get(BASE + "findByTypeKey", ADMIN, "typeKey", "d-del")).get("data")));
	}

	@Test
	void exportThenImportKeepsOrCoversTakenKeys() throws Exception {
		String type = type("DIC", null, "d-exp", "tree");
		entry(type, entry(type, null, "a"), "b");
		// exportXml takes the type id with isRoot true, and the XML is expected to hold the type
		// key and the entry names.
		String xml = download(BASE + "exportXml?isRoot=true&dictionaryId=" + type);
		assertTrue(xml.contains("typeKey=\"d-exp\"") && xml.contains("name=\"a\""), xml);
		String target = type("DIC", null, "d-imp", "tree");
		// The target first gets its own entry a, renamed old, so that it clashes with the imported
		// a.
		ok(postJson(BASE + "save", ADMIN, map("id", entry(target, null, "a"), "key", "a", "name", "old")));
		for (String cover : new String[] { "false", "true" }) {
			// With cover false, the existing a keeps the name old; with cover true, it takes the
			// imported name a. In both runs b sits once under a, and the tree has a single top
			// node.
			ok(upload(BASE + "importXml?dictionaryId=" + target + "&cover=" + cover, xml));
			JsonNode tree = ok(get(BASE + "getByTypeKeyForComBo", ADMIN, "dictionaryId", target)).get("data");
			assertEquals(("false".equals(cover) ? "old" : "a") + " b 1", tree.get(0).get("name").asText() + " "
					+ keys(tree.get(0).get("children")) + " " + tree.size());
		}
	}
}
