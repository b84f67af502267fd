/*
 * Tests rights configurations under /rights/config/. save creates a config, or updates it when an
 * id is set; query filters by key and by one right held in ownRights; remove deletes it. The
 * rights-type list is also checked to come back identical through the JSON and list endpoints.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class RightsConfigProviderTest extends AbstractProviderTest {

	private static final String BASE = "/rights/config/";

	@Test
	void configSavedUpdatedFilteredByOwnRightsAndRemoved() throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("key", "cfg-crud");
		po.put("entityType", "PARTY_ENTITY");
		po.put("ownRights", "user,org");
		String id = ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
		// Re-saving with the returned id updates the same config, changing ownRights from user,org
		// to user,role.
		po.put("id", id);
		po.put("ownRights", "user,role");
		ok(postJson(BASE + "save", ADMIN, po));
		assertEquals("user,role", ok(get(BASE + "get", ADMIN, "rightsConfigId", id)).get("data").get("ownRights").asText());
		JsonNode rows = ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^KEY_^S", "cfg-crud", "ownRights", "role"))).get("data");
		assertEquals(id, rows.get("dataResult").get(0).get("id").asText());
		// The update dropped org, so filtering by org finds no rows and totalCount is 0.
		rows = ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^KEY_^S", "cfg-crud", "ownRights", "org"))).get("data");
		assertEquals(0, rows.get("pageResult").get("totalCount").asInt());
		// The remove parameter is named rightConfigIds, unlike the rightsConfigId used by get.
		ok(post(BASE + "remove", ADMIN, "rightConfigIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "rightsConfigId", id)).get("data").isNull());
	}

	@Test
	void rightsTypesAsJsonArrayAndAsList() throws Exception {
		JsonNode json = ok(get(BASE + "getRightsTypeJSON", USER)).get("data");
		JsonNode list = ok(get(BASE + "getRightsTypeList", USER)).get("data");
		// Both endpoints return the same six types, with org at index 3.
		assertEquals(6, json.size());
		assertEquals(json, list);
		assertEquals("org", list.get(3).get("key").asText());
	}
}
