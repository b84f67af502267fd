/*
 * Tests the resource endpoints under /auth/resources/. Each resource belongs to a sub-system
 * created through /auth/sub/system/save and sits under a parent id, with 0 as the root. The tests
 * cover alias and sibling-order uniqueness, tree listing, sorting and moving, role grants deciding
 * a user's menu, XML export and import with cover, cascading remove, and per-user favourites.
 * Static helpers po, byId, exportXml and importXml take the MockMvc instance as a parameter and
 * are package-visible.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.common.AbstractProviderTest;

class ResourcesProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/resources/";

	/**
	 * name and alias are both set to the alias, and defaultUrl is /url/ plus the alias, which
	 * getByUrl later matches.
	 */
	static Map<String, Object> po(String systemId, String alias, String parentId, int sn) {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", alias);
		po.put("alias", alias);
		po.put("systemId", systemId);
		po.put("parentId", parentId);
		po.put("defaultUrl", "/url/" + alias);
		po.put("sn", sn);
		return po;
	}

	/**
	 * The element is picked by the position of the id among all id values found, so this relies on
	 * each element having exactly one id, in element order; an absent id gives -1, and get then
	 * returns null.
	 */
	static JsonNode byId(JsonNode list, String id) {
		return list.get(list.findValuesAsText("id").indexOf(id));
	}

	/**
	 * Returns the response body as text, sent as ADMIN through the X-Account header, which
	 * importXml later uploads unchanged.
	 */
	static String exportXml(MockMvc mvc, String base, String idName, String id, String systemId) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get(base + "exportXml").header("X-Account", ADMIN).param(idName, id)
				.param("systemId", systemId)).andReturn().getResponse().getContentAsString();
	}

	/**
	 * The XML is uploaded as a multipart part named file, and the reply is decoded as UTF-8 before
	 * parsing.
	 */
	static JsonNode importXml(MockMvc mvc, String base, String xml, String... params) throws Exception {
		MockMultipartFile file = new MockMultipartFile("file", "res.xml", "text/xml", xml.getBytes(StandardCharsets.UTF_8));
		MockMultipartHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart(base + "importXml").file(file);
		// params are read as name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return new ObjectMapper().readTree(mvc.perform(request.header("X-Account", ADMIN)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8));
	}

	private String save(String systemId, String alias, String parentId, int sn) throws Exception {
		return ok(postJson(BASE + "save", ADMIN, po(systemId, alias, parentId, sn))).get("variables").get("id").asText();
	}

	private String system(String alias) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("name", alias);
		po.put("alias", alias);
		return ok(postJson("/auth/sub/system/save", ADMIN, po)).get("variables").get("id").asText();
	}

	private JsonNode data(String job, String... params) throws Exception {
		return ok(get(BASE + job, ADMIN, params)).get("data");
	}

	/**
	 * Collects every name value in the data, nested ones included, in document order.
	 */
	private List<String> names(String job, String account, String... params) throws Exception {
		return ok(get(BASE + job, account, params)).get("data").findValuesAsText("name");
	}

	@Test
	void saveRefusesATakenAliasOrOrder() throws Exception {
		String sys = system("rs-save");
		String id = save(sys, "rs-a", "0", 1);
		assertEquals("rs-a", ok(get(BASE + "get", USER, "resourceId", id)).get("data").get("alias").asText());
		assertEquals(id, data("getByUrl", "url", "/url/rs-a").get("id").asText());
		// The same alias with a new order gives the taken-alias cause; a new alias with the taken
		// order 1 under the same parent gives the taken-order cause.
		assertEquals("输入的资源别名系统中已存在!", postJson(BASE + "save", ADMIN, po(sys, "rs-a", "0", 2)).get("cause").asText());
		assertEquals("输入的资源同层顺序系统中已存在!", postJson(BASE + "save", ADMIN, po(sys, "rs-b", "0", 1)).get("cause").asText());
		// Given menuUrl /m, getDefaultResources answers a resource whose defaultUrl is /m.
		assertEquals("/m", data("getDefaultResources", "systemId", sys, "parentId", id, "menuUrl", "/m").get("defaultUrl").asText());
	}

	@Test
	void treeSortMoveAndTypes() throws Exception {
		String sys = system("rs-tree");
		Map<String, Object> folder = po(sys, "rs-dir", "0", 1);
		folder.put("isFolder", "Y");
		String dir = ok(postJson(BASE + "save", ADMIN, folder)).get("variables").get("id").asText();
		String a = save(sys, "rs-ta", dir, 1);
		String b = save(sys, "rs-tb", dir, 2);
		// The folder comes first, then its children in sn order, and the system's own name appears
		// last.
		assertEquals(Arrays.asList("rs-dir", "rs-ta", "rs-tb", "rs-tree"), names("getTreeData", ADMIN, "systemId", sys));
		// findParentResourcesByParentId with parentId 0 answers a node whose id is 0 itself.
		assertEquals("0", data("findParentResourcesByParentId", "parentId", "0", "systemId", sys).get("id").asText());
		// sortSave takes ids in their new order, so b now precedes a among dir's children.
		ok(post(BASE + "sortSave", ADMIN, "resourceIds", b, "resourceIds", a));
		assertEquals(Arrays.asList("rs-tb", "rs-ta"), names("findByParentIdAndSystemId", ADMIN, "parentId", dir, "systemId", sys));
		// After a is moved under b and updateNode runs, a's parentId is b and its type is menu,
		// while the folder keeps the type dir.
		ok(post(BASE + "saveMove", ADMIN, "resourceId", a, "systemId", sys, "destinationId", b));
		ok(post(BASE + "updateNode", ADMIN, "systemId", sys));
		assertEquals(b + " menu", data("get", "resourceId", a).get("parentId").asText() + " " + data("get", "resourceId", a).get("resourceType").asText());
		assertEquals("dir", data("get", "resourceId", dir).get("resourceType").asText());
		// Moving dir under its own descendant a is refused, with the cause returned in the
		// response.
		assertEquals("不能移动到自身或下级节点!", post(BASE + "saveMove", ADMIN, "resourceId", dir, "systemId", sys, "destinationId", a).get("cause").asText());
	}

	@Test
	void roleResourcesDecideWhatAUserMayUse() throws Exception {
		String sys = system("rs-role");
		String held = save(sys, "rs-held", "0", 1);
		String free = save(sys, "rs-free", "0", 2);
		// Two updateResource calls for role 20: the second replaces the first, so only rs-held is
		// checked and rs-free is not.
		ok(post(BASE + "updateResource", ADMIN, "roleId", "20", "systemId", sys, "resIds", free));
		ok(post(BASE + "updateResource", ADMIN, "roleId", "20", "systemId", sys, "resIds", held));
		JsonNode checked = data("findRoleResTreeChecked", "roleId", "20", "systemId", sys);
		assertTrue(byId(checked, held).get("checked").asBoolean());
		assertFalse(byId(checked, free).get("checked").asBoolean());
		// USER's menu holds rs-held only, while ADMIN gets both resources of the system.
		assertEquals(Arrays.asList("rs-held"), names("getMenuData", USER, "systemId", sys));
		assertEquals(2, names("getMenuData", ADMIN, "systemId", sys).size());
		List<String> mine = ok(get(BASE + "findUserResTreeChecked", USER)).get("data").findValuesAsText("id");
		assertTrue(mine.contains(held) && !mine.contains(free));
	}

	@Test
	void exportThenImportUnderAnotherSystemAndCover() throws Exception {
		String sys = system("rs-xml");
		String dir = save(sys, "rs-xdir", "0", 1);
		save(sys, "rs-x1", dir, 1);
		save(sys, "rs-x2", dir, 2);
		// The subtree under dir is exported, then imported under root 0 of a second system.
		String xml = exportXml(mvc, BASE, "resourceId", dir, sys);
		String other = system("rs-xml2");
		ok(importXml(mvc, BASE, xml, "resourceId", "0", "systemId", other));
		JsonNode tree = data("getTreeData", "systemId", other);
		assertEquals(Arrays.asList("rs-xdir", "rs-x1", "rs-x2", "rs-xml2"), tree.findValuesAsText("name"));
		// The copy gets new ids, and rs-x2 at index 2 points to the new rs-xdir at index 0, so
		// parent links follow the copied nodes.
		assertEquals(tree.get(0).get("id").asText(), tree.get(2).get("parentId").asText());
		// With cover true and the original system, rs-x1 is overwritten as renamed instead of
		// being added again, so the tree still has four names.
		ok(importXml(mvc, BASE, xml.replace("name=\"rs-x1\"", "name=\"renamed\""), "resourceId", dir, "systemId", sys, "cover", "true"));
		assertEquals(Arrays.asList("rs-xdir", "renamed", "rs-x2", "rs-xml"), names("getTreeData", ADMIN, "systemId", sys));
	}

	@Test
	void removeTakesDescendantsOnlyWithCascade() throws Exception {
		String sys = system("rs-rm");
		String a = save(sys, "rs-ra", "0", 1);
		String a1 = save(sys, "rs-ra1", a, 1);
		String b = save(sys, "rs-rb", "0", 2);
		String b1 = save(sys, "rs-rb1", b, 1);
		// With cascade, a and its child a1 both go; without it, b goes but b1 remains and can
		// still be read.
		ok(post(BASE + "remove", ADMIN, "resourceIds", a, "cascade", "true"));
		ok(post(BASE + "remove", ADMIN, "resourceIds", b));
		assertTrue(data("get", "resourceId", a1).isNull() && data("get", "resourceId", b).isNull());
		assertEquals(b1, data("get", "resourceId", b1).get("id").asText());
	}

	@Test
	void favouritesAreKeptInOrderPerUser() throws Exception {
		String sys = system("rs-fav");
		String a = save(sys, "rs-fa", "0", 1);
		String b = save(sys, "rs-fb", "0", 2);
		String c = save(sys, "rs-fc", "0", 3);
		ok(post(BASE + "saveFavorites", ADMIN, "resourceIds", a, "resourceIds", b, "resourceIds", c));
		// sortFavorites with c alone and no sort moves c up one place: a b c becomes a c b.
		ok(post(BASE + "sortFavorites", ADMIN, "resourceIds", c));
		assertEquals(Arrays.asList("rs-fa", "rs-fc", "rs-fb"), names("getMenuFavorites", ADMIN, "systemId", sys));
		// sort down moves a down one place, a c b becomes c a b, and removing b leaves c a.
		ok(post(BASE + "sortFavorites", ADMIN, "resourceIds", a, "sort", "down"));
		ok(post(BASE + "removeFavorites", ADMIN, "resourceIds", b));
		assertEquals(Arrays.asList("rs-fc", "rs-fa"), names("getMenuFavorites", ADMIN, "systemId", sys));
		// Role 20 is granted only rs-fb, so of USER's two favourites only rs-fb is listed.
		ok(post(BASE + "updateResource", ADMIN, "roleId", "20", "systemId", sys, "resIds", b));
		ok(post(BASE + "saveFavorites", USER, "resourceIds", a, "resourceIds", b));
		assertEquals(Arrays.asList("rs-fb"), names("getMenuFavorites", USER, "systemId", sys));
	}
}
