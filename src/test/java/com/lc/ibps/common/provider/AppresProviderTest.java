/*
 * Drives the app resource endpoints under /auth/appres/: saving and reading nodes, refusing a
 * taken alias, role checks, sorting and moving, and the export, import and cascade removal of a
 * subtree.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.lc.ibps.common.provider.ResourcesProviderTest.byId;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class AppresProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/appres/";

	/**
	 * Saves as admin through ResourcesProviderTest.po with system app and returns the new id from
	 * the answer's variables.
	 */
	private String save(String alias, String parentId, int sn) throws Exception {
		return ok(postJson(BASE + "save", ADMIN, ResourcesProviderTest.po("app", alias, parentId, sn))).get("variables").get("id").asText();
	}

	private JsonNode tree() throws Exception {
		return ok(get(BASE + "getTreeData", ADMIN)).get("data");
	}

	@Test
	void saveGetAndTreeUnderTheAppRoot() throws Exception {
		String dir = save("ar-dir", "0", 101);
		String id = save("ar-a", dir, 1);
		assertEquals(dir, ok(get(BASE + "get", USER, "appresId", id)).get("data").get("parentId").asText());
		// A second save of an alias already in use is refused with this cause text.
		assertEquals("输入的资源别名系统中已存在!", postJson(BASE + "save", ADMIN, ResourcesProviderTest.po("app", "ar-a", dir, 2)).get("cause").asText());
		JsonNode tree = tree();
		assertEquals("移动端", tree.get(tree.size() - 1).get("name").asText());
	}

	@Test
	void roleCheckedSortMoveAndTypes() throws Exception {
		String dir = save("ar-sdir", "0", 102);
		String a = save("ar-sa", dir, 1);
		String b = save("ar-sb", dir, 2);
		// Grants role 20 only resource b of the app system, so the checked tree must mark b and
		// leave a unchecked.
		ok(post("/auth/resources/updateResource", ADMIN, "roleId", "20", "systemId", "app", "resIds", b));
		JsonNode checked = ok(get(BASE + "getRolResTreeChecked", ADMIN, "roleId", "20")).get("data");
		assertTrue(byId(checked, b).get("checked").asBoolean());
		assertFalse(byId(checked, a).get("checked").asBoolean());
		// The ids are sent in the wanted order, b before a, so b takes sort number 1.
		ok(post(BASE + "sortSave", ADMIN, "appresIds", b, "appresIds", a));
		assertEquals(1, byId(tree(), b).get("sn").asInt());
		ok(post(BASE + "saveMove", ADMIN, "appresIds", a, "destinationId", b));
		ok(post(BASE + "updateNode", ADMIN));
		// Both values are joined into one string so that a single assertion reports both: after
		// the move and updateNode, a sits under b with type menu.
		assertEquals(b + " menu", byId(tree(), a).get("parentId").asText() + " " + byId(tree(), a).get("resourceType").asText());
	}

	@Test
	void exportThenImportAndCascadeRemove() throws Exception {
		String dir = save("ar-导出", "0", 103);
		String child = save("ar-x1", dir, 1);
		String target = save("ar-target", "0", 104);
		// The subtree is exported first, because the cascade removal below deletes dir together
		// with its child.
		String xml = ResourcesProviderTest.exportXml(mvc, BASE, "appresId", dir, "app");
		ok(post(BASE + "remove", ADMIN, "appresId", dir, "cascade", "true"));
		assertTrue(ok(get(BASE + "get", ADMIN, "appresId", child)).get("data").isNull());
		ok(ResourcesProviderTest.importXml(mvc, BASE, xml, "appresId", target));
		JsonNode tree = tree();
		// Relies on the tree data being one flat array with one alias per node, so a value's
		// position among the aliases is the node's index.
		JsonNode imported = tree.get(tree.findValuesAsText("alias").indexOf("ar-导出"));
		assertEquals(target + " ar-导出", imported.get("parentId").asText() + " " + imported.get("name").asText());
		// A node naming the imported node as its parent shows that the child came back with it.
		assertTrue(tree.findValuesAsText("parentId").contains(imported.get("id").asText()));
	}
}
