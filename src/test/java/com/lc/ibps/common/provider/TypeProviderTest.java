/*
 * Tests the type endpoints within categories: types are saved under a category root or a parent
 * type, listed as trees, read as forms, sorted, removed with their descendants, and exported to
 * XML and imported again. Helpers from CatProviderTest create categories and types; a type's name
 * shows as its key plus "名".
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;

class TypeProviderTest extends CatProviderTest {

	private static final String BASE = "/cat/type/";

	private JsonNode types(String categoryKey) throws Exception {
		return ok(get(BASE + "findByCategoryKey", ADMIN, "categoryKey", categoryKey)).get("data");
	}

	@Test
	void saveUnderRootAndParentThenTreesAndGet() throws Exception {
		// category returns the id of the category's root node, which types without a parent hang
		// under.
		String root = category("t-tree");
		String top = type("t-tree", null, "top", "tree");
		String child = type("t-tree", top, "child", null);
		JsonNode tree = ok(get(BASE + "findTreeData", ADMIN, "categoryKey", "t-tree")).get("data");
		// findTreeData lists types before the root, while findTreeByCategoryKey puts the root
		// first.
		assertEquals(top + " " + child + " " + root, join(tree, "id"));
		assertEquals(root + " " + top, tree.get(0).get("parentId").asText() + " " + tree.get(1).get("parentId").asText());
		assertEquals("child名", ok(get(BASE + "get", ADMIN, "typeId", child)).get("data").get("name").asText());
		assertEquals(root + " " + top + " " + child, join(ok(get(BASE + "findTreeByCategoryKey", ADMIN, "categoryKey", "t-tree")).get("data"), "id"));
	}

	@Test
	void aKeyTakenInTheCategoryIsRefused() throws Exception {
		category("t-key-a");
		category("t-key-b");
		String id = type("t-key-a", null, "same", null);
		JsonNode taken = postJson(BASE + "save", ADMIN, map("categoryKey", "t-key-a", "typeKey", "same", "name", "again"));
		// Reusing a key in the same category is refused with the type error code, and no second
		// type is stored.
		assertEquals(StateEnum.ERROR_CAT_TYPE.getCode() + " 输入的分类key中已存在!", taken.get("state") + " " + taken.get("message").asText());
		assertEquals(id, join(types("t-key-a"), "id"));
		// The same key is allowed in another category.
		type("t-key-b", null, "same", null);
		// Saving with its own id and its own key counts as an update, not a clash.
		assertEquals("更新分类成功", ok(postJson(BASE + "save", ADMIN, map("id", id, "typeKey", "same", "name", "x"))).get("message").asText());
	}

	@Test
	void removeDeletesTheDescendants() throws Exception {
		category("t-del");
		String top = type("t-del", null, "top", null);
		type("t-del", type("t-del", top, "mid", null), "low", null);
		String other = type("t-del", null, "other", null);
		ok(post(BASE + "remove", ADMIN, "typeId", top));
		// Removing top also takes mid and low, leaving only other.
		assertEquals(other, join(types("t-del"), "id"));
	}

	@Test
	void getTypeFillsTheFormForANewPrivateTypeAndForAStoredOne() throws Exception {
		String root = category("t-form");
		// An empty typeId asks for a form for a new private root type; it gets the category key,
		// the category's name as parent name and ownerId "1".
		JsonNode form = ok(get(BASE + "getType", ADMIN, "typeId", "", "isRoot", "1", "isPriNode", "1", "parentId", root)).get("data");
		assertEquals("t-form t-form名 1 true true", form.get("categoryKey").asText() + " " + form.get("parentName").asText() + " "
				+ form.get("ownerId").asText() + " " + form.get("isRoot") + " " + form.get("isPrivate"));
		// A stored child type reads back with its parent's name and both flags false.
		form = ok(get(BASE + "getType", ADMIN, "typeId", type("t-form", type("t-form", null, "up", null), "kid", null))).get("data");
		assertEquals("kid名 up名 false false", form.get("name").asText() + " " + form.get("parentName").asText() + " "
				+ form.get("isRoot") + " " + form.get("isPrivate"));
	}

	@Test
	void findByParentIdShowsAPrivateChildToItsOwnerOnlyAndSortFollowsTheArray() throws Exception {
		category("t-own");
		String top = type("t-own", null, "top", null);
		String open = type("t-own", top, "public", null);
		String mine = ok(postJson(BASE + "save", ADMIN, map("parentId", top, "typeKey", "private", "name", "m", "isPrivate", true)))
				.get("variables").get("id").asText();
		// typeIds repeats, and its order becomes the sort order: mine before open.
		ok(post(BASE + "sort", ADMIN, "typeIds", mine, "typeIds", open));
		assertEquals(mine + " " + open, join(ok(get(BASE + "findByParentId", ADMIN, "typeId", top)).get("data"), "id"));
		// The private type saved by ADMIN is hidden from USER.
		assertEquals(open, join(ok(get(BASE + "findByParentId", USER, "typeId", top)).get("data"), "id"));
	}

	@Test
	void exportThenImportCopiesTheSubtreeAndATakenKeyKeepsNothing() throws Exception {
		category("t-exp");
		String top = type("t-exp", null, "exp-top", "tree");
		type("t-exp", top, "exp-kid", null);
		type("t-exp", null, "exp-other", null);
		String xml = download(BASE + "exportXml?typeId=" + top);
		// Only top's subtree is exported, not its sibling exp-other.
		assertTrue(xml.contains("exp-kid") && !xml.contains("exp-other"), xml);
		String target = category("t-imp");
		assertEquals("导入分类成功", ok(upload(BASE + "importXml?typeId=" + target, xml)).get("message").asText());
		JsonNode copy = ok(get(BASE + "transferToJsonArrayByCategoryKey", ADMIN, "categoryKey", "t-imp")).get("data").get(0);
		assertEquals("exp-top名 tree exp-kid 2", copy.get("name").asText() + " " + copy.get("struct").asText() + " "
				+ copy.get("children").get(0).get("key").asText() + " " + types("t-imp").get(0).get("createBy").asText());
		assertTrue(download(BASE + "exportXml?typeId=" + target).contains("exp-kid"));
		type("t-imp", null, "taken", null);
		xml = "<types><type name=\"f\" typeKey=\"fresh\"/><type name=\"t\" typeKey=\"taken\"/></types>";
		// The state equals the ERROR_CAT_TYPE code, since the key "taken" already exists in the
		// target.
		assertEquals(6010004, upload(BASE + "importXml?typeId=" + target, xml).get("state").asInt());
		// 3 = the two copied types plus "taken", so "fresh" is not kept when the import fails.
		assertEquals(3, types("t-imp").size());
	}
}
