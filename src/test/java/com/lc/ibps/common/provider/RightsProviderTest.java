/*
 * Exercises the rights endpoints: a user's permission map, keyed by grant type with lists of ids,
 * is fetched first and then sent back unchanged inside each hasRight request. The hasRight answer
 * therefore depends only on the map passed in plus the type and ids asked about.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;

class RightsProviderTest extends AbstractProviderTest {

	/**
	 * Returns only the data node, so callers get the map itself, e.g.
	 * {"USER":["2"],"ORG":["10"],...} for user 2.
	 */
	private JsonNode permissions(String userId) throws Exception {
		return ok(get("/rights/getPermissionsMap", USER, "userId", userId)).get("data");
	}

	/**
	 * The map travels in the JSON body, so the server judges rights from what the caller sends,
	 * not from a fresh lookup.
	 */
	private JsonNode hasRight(String type, String rightsId, JsonNode map) throws Exception {
		Map<String, Object> vo = new HashMap<String, Object>();
		vo.put("type", type);
		vo.put("rightsId", rightsId);
		vo.put("permissionsMap", map);
		return postJson("/rights/hasRight", USER, vo);
	}

	@Test
	void permissionsMapOfAdminAndOfUser() throws Exception {
		JsonNode admin = permissions("1");
		assertEquals(2, admin.size());
		assertEquals("[\"1\"]", admin.get("USER").toString());
		assertEquals("[\"everyone\"]", admin.get("EVERYONE").toString());
		JsonNode user = permissions("2");
		assertEquals("[\"2\"]", user.get("USER").toString());
		assertEquals("[\"10\"]", user.get("ORG").toString());
		assertEquals("[\"20\"]", user.get("ROLE").toString());
		assertEquals("[\"30\"]", user.get("POSITION").toString());
	}

	@Test
	void hasRightTrueAndFalse() throws Exception {
		JsonNode map = permissions("2");
		// "99,10" is a list of ids; true because one entry, 10, is in user 2's ORG list.
		assertEquals(true, ok(hasRight("org", "99,10", map)).get("data").asBoolean());
		// The id 10 is an org of user 2 but not a role (its role is 20), so the match is per type.
		assertEquals(false, ok(hasRight("role", "10", map)).get("data").asBoolean());
		assertEquals(false, ok(hasRight("user", null, map)).get("data").asBoolean());
		assertEquals(true, ok(hasRight("everyone", null, map)).get("data").asBoolean());
		assertEquals(false, ok(hasRight("none", "2", map)).get("data").asBoolean());
		// An unknown type such as "nobody" fails with a rights-config error, whereas "none" is
		// known and just answers false.
		assertEquals(StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), hasRight("nobody", "2", map).get("state").asInt());
	}
}
