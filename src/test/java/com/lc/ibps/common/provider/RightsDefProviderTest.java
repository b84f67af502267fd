/*
 * Tests rights definitions under /rights/def/, which grant the entities of one config key to
 * users, orgs, roles and other rights types. config saves a key's config with its allowed
 * ownRights; grant saves an entity's rights from a JSON array; defs lists one entity's definition
 * rows. ids fetches buildCrossIds and sorts the result so comparisons do not depend on return
 * order. The tests cover read-back, partial and bulk removal, type lookup, resolving which
 * entities a user reaches, and the SQL built for that.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;

class RightsDefProviderTest extends AbstractProviderTest {

	private static final String BASE = "/rights/def/";

	private void config(String key, String ownRights) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("key", key);
		po.put("entityType", "PARTY_ENTITY");
		po.put("ownRights", ownRights);
		ok(postJson("/rights/config/save", ADMIN, po));
	}

	private void grant(String key, String entityId, String rights) throws Exception {
		ok(post(BASE + "save", ADMIN, "entityType", key, "entityId", entityId, "rights", rights));
	}

	private JsonNode defs(String key, String entityId) throws Exception {
		return ok(get(BASE + "findByEntityTypeId", ADMIN, "entityType", key, "entityId", entityId)).get("data");
	}

	/**
	 * After sorting, List.toString gives text such as [10, 20], which the tests compare directly.
	 */
	private String ids(String key, String userId) throws Exception {
		List<String> ids = new ArrayList<String>();
		ok(get(BASE + "buildCrossIds", ADMIN, "entityType", key, "userId", userId)).get("data").forEach(id -> ids.add(id.asText()));
		Collections.sort(ids);
		return ids.toString();
	}

	@Test
	void definitionsSavedReadBackReplacedAndRemoved() throws Exception {
		String rights = "[{\"rightsType\":\"user\",\"rightsId\":\"2\",\"rightsName\":\"普通用户\"},{\"rightsType\":\"org\",\"rightsId\":\"10\"}]";
		grant("def-read", "e1", rights);
		// findByTypeId answers the rights as one JSON string; comparing parsed trees ignores key
		// order and spacing.
		String json = ok(get(BASE + "findByTypeId", ADMIN, "entityType", "def-read", "entityId", "e1")).get("data").asText();
		assertEquals(mapper.readTree(rights), mapper.readTree(json));
		// Filtering on RIGHTS_ID_ 10 picks the org row out of the two saved for e1.
		String id = ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^ENTITY_TYPE_^S", "def-read", "Q^RIGHTS_ID_^S", "10")))
				.get("data").get("dataResult").get(0).get("id").asText();
		assertEquals("e1", ok(get(BASE + "get", ADMIN, "rightsDefId", id)).get("data").get("entityId").asText());
		// Removing that row by id leaves only the user row, so one of the two remains.
		ok(post(BASE + "remove", ADMIN, "rightDefIds", id));
		assertEquals(1, defs("def-read", "e1").size());
		// Re-granting with an everyone array makes everyone the first row for e1.
		grant("def-read", "e1", "[{\"rightsType\":\"everyone\"}]");
		assertEquals("everyone", defs("def-read", "e1").get(0).get("rightsType").asText());
	}

	@Test
	void saveVoThenRemoveRightsAndRemoveByTypeIds() throws Exception {
		Map<String, Object> vo = new HashMap<String, Object>();
		vo.put("entityType", "def-rm");
		vo.put("rights", "[{\"rightsType\":\"user\",\"rightsId\":\"2\"},{\"rightsType\":\"role\",\"rightsId\":\"20\"}]");
		for (String entityId : new String[] { "e1", "e2", "e3" }) {
			vo.put("entityId", entityId);
			ok(postJson(BASE + "saveVo", ADMIN, vo));
		}
		// removeRights deletes only rows matching both rightsType and id: user 2 goes, while role
		// 20, asked for as type user, stays.
		ok(post(BASE + "removeRights", ADMIN, "entityId", "e1", "entityType", "def-rm", "rightsIds", "2", "rightsType", "user"));
		ok(post(BASE + "removeRights", ADMIN, "entityId", "e1", "entityType", "def-rm", "rightsIds", "20", "rightsType", "user"));
		assertEquals("20", defs("def-rm", "e1").get(0).get("rightsId").asText());
		assertEquals(1, defs("def-rm", "e1").size());
		// With entityIds, removeByTypeIds clears e2 only; without it, the whole key is cleared, e1
		// and e3 included.
		ok(post(BASE + "removeByTypeIds", ADMIN, "entityType", "def-rm", "entityIds", "e2"));
		assertEquals(0, defs("def-rm", "e2").size());
		assertEquals(2, defs("def-rm", "e3").size());
		ok(post(BASE + "removeByTypeIds", ADMIN, "entityType", "def-rm"));
		assertEquals(0, defs("def-rm", "e1").size() + defs("def-rm", "e3").size());
	}

	@Test
	void rightsTypesOfAConfig() throws Exception {
		// The spaced entry is still read as user, role and user keep config order, and unknown is
		// not returned.
		config("def-types", "role, user,unknown");
		JsonNode types = ok(get(BASE + "findRightsTypeByKey", ADMIN, "entityType", "def-types")).get("data");
		assertEquals(Arrays.asList("role", "user"), types.findValuesAsText("key"));
	}

	@Test
	void crossIdsAreExactlyTheEntitiesGrantedToTheUserThroughAllowedTypes() throws Exception {
		config("def-cross", "everyone,user,org,role");
		// User 2 reaches entities 10 and 20 through user grants. Entity 30 is granted only through
		// position, which the config does not list. The no-such-entity grant is not in the result,
		// and the other-key grant belongs to another key.
		grant("def-cross", "10", "[{\"rightsType\":\"user\",\"rightsId\":\"2\"}]");
		grant("def-cross", "20", "[{\"rightsType\":\"role\",\"rightsId\":\"20\"},{\"rightsType\":\"user\",\"rightsId\":\"2\"}]");
		grant("def-cross", "30", "[{\"rightsType\":\"position\",\"rightsId\":\"30\"}]");
		grant("def-cross", "no-such-entity", "[{\"rightsType\":\"user\",\"rightsId\":\"2\"}]");
		grant("other-key", "30", "[{\"rightsType\":\"user\",\"rightsId\":\"2\"}]");
		// User 1 holds no matching grant, so its list is empty.
		assertEquals("[10, 20]", ids("def-cross", "2"));
		assertEquals("[]", ids("def-cross", "1"));
		// Re-granting 30 to everyone makes it reachable by user 1.
		grant("def-cross", "30", "[{\"rightsType\":\"everyone\"}]");
		assertEquals("[30]", ids("def-cross", "1"));
	}

	@Test
	void crossSqlQuotesValuesAndNeedsAConfig() throws Exception {
		config("def-sql", "user");
		String sql = ok(get(BASE + "buildCrossSqls", ADMIN, "entityType", "def-sql", "userId", "x' OR '1'='1")).get("data").asText();
		// Each single quote in the user id is doubled, so the whole value stays one string literal
		// in the IN list, and it matches no grant.
		assertTrue(sql.contains("D.RIGHTS_ID_ IN ('x'' OR ''1''=''1')"), sql);
		assertEquals("[]", ids("def-sql", "x' OR '1'='1"));
		// A key with no saved config answers ERROR_SYSTEM_RIGHTSDEF.
		JsonNode missing = get(BASE + "buildCrossIds", ADMIN, "entityType", "def-none", "userId", "2");
		assertEquals(StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), missing.get("state").asInt());
	}
}
