/*
 * Checks the subsystem endpoints: saving subsystems under a parent, reading one with its parent's
 * name, a default form for a new child, queries, the tree and the list for the current user, and
 * removal with or without cascade. Each save returns the new id, which later calls use as a parent
 * or to check results.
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
import com.lc.ibps.common.AbstractProviderTest;

class SubSystemProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/sub/system/";

	/**
	 * name and alias are both set to the alias; the id comes back under variables, not data.
	 */
	private String save(String alias, String parentId) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", alias);
		po.put("alias", alias);
		po.put("parentId", parentId);
		return ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
	}

	/**
	 * job is the endpoint name under BASE, called by GET as the given account.
	 */
	private List<String> ids(String job, String account) throws Exception {
		return ok(get(BASE + job, account)).get("data").findValuesAsText("id");
	}

	@Test
	void getShowsTheParentAndDefaultIsATemplate() throws Exception {
		String parent = save("ss-parent", "0");
		String child = save("ss-child", parent);
		assertEquals("ss-parent", ok(get(BASE + "getSubSystem", USER, "systemId", child)).get("data").get("parentName").asText());
		assertEquals("ss-parent", ok(get(BASE + "getDefaultSystem", ADMIN, "parentId", parent)).get("data").get("parentName").asText());
		// An unknown parent gives the name "无" instead of an error.
		assertEquals("无", ok(get(BASE + "getDefaultSystem", ADMIN, "parentId", "none")).get("data").get("parentName").asText());
	}

	@Test
	void queryAndFindDropsParentsButKeepsTheDefault() throws Exception {
		String parent = save("ss-q1", "1");
		String leaf = save("ss-q2", parent);
		// The alias filter matches both "ss-q1" and "ss-q2".
		assertEquals(2, ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^ALIAS_^SL", "ss-q"))).get("data").get("dataResult").size());
		List<String> found = ok(postJson(BASE + "find", ADMIN, request(0, 0))).get("data").findValuesAsText("id");
		// find drops subsystems that have children, as parent shows, yet still lists "1", though
		// ss-q1 sits under it.
		assertTrue(found.contains(leaf) && found.contains("1"));
		assertFalse(found.contains(parent));
	}

	@Test
	void allAndTreeDataWithTheRootLast() throws Exception {
		String top = save("ss-tree", "0");
		assertTrue(ids("findAllSubSystem", ADMIN).contains(top));
		JsonNode tree = ok(get(BASE + "findTreeData", ADMIN)).get("data");
		// The built-in root "0" comes last, after all subsystems.
		JsonNode root = tree.get(tree.size() - 1);
		assertEquals("0", root.get("id").asText());
		assertEquals(root.get("name").asText(), ResourcesProviderTest.byId(tree, top).get("parentName").asText());
	}

	@Test
	void currentUserGetsAllAsSuperElseWhereTheirRolesHoldResources() throws Exception {
		String held = save("ss-held", "0");
		String other = save("ss-other", "0");
		String res = ok(postJson("/auth/resources/save", ADMIN, ResourcesProviderTest.po(held, "ss-res", "0", 1))).get("variables").get("id").asText();
		// The resource is granted to role "20" within the held subsystem.
		ok(post("/auth/resources/updateResource", ADMIN, "roleId", "20", "systemId", held, "resIds", res));
		List<String> mine = ids("findCurrentUserSubSystem", USER);
		// USER only sees subsystems where a role of theirs holds a resource; ADMIN sees the rest
		// too.
		assertTrue(mine.contains(held) && !mine.contains(other));
		assertTrue(ids("findCurrentUserSubSystem", ADMIN).contains(other));
	}

	@Test
	void removeTakesSubSubsystemsOnlyWithCascade() throws Exception {
		String a = save("ss-rm-a", "0");
		String b = save("ss-rm-b", a);
		String c = save("ss-rm-c", "0");
		String d = save("ss-rm-d", c);
		ok(post(BASE + "remove", ADMIN, "systemIds", a, "cascade", "true"));
		// Without cascade only c goes; its child d stays, as the checks below show.
		ok(post(BASE + "remove", ADMIN, "systemIds", c));
		List<String> all = ids("findAllSubSystem", ADMIN);
		assertFalse(all.contains(a) || all.contains(b) || all.contains(c));
		assertTrue(all.contains(d));
	}
}
