/*
 * Tests the password-security settings endpoints: saving creates a record when the id is null and
 * updates it otherwise, queries page and filter, setDefault keeps a single default, setUse toggles
 * isEnabled, and remove deletes. A bad sort field is expected to fail with the security error
 * state.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;

class UserSecurityProviderTest extends AbstractProviderTest {

	private static final String BASE = "/user/security/";

	/**
	 * minLength is fixed at 8; a null id creates a record, and either way the id comes back under
	 * variables.
	 */
	private String save(String id, String name) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("id", id);
		po.put("name", name);
		po.put("minLength", 8);
		return ok(postJson(BASE + "save", ADMIN, po)).get("variables").get("id").asText();
	}

	@Test
	void saveCreatesThenUpdates() throws Exception {
		String id = save(null, "strict");
		assertEquals("strict", ok(get(BASE + "get", ADMIN, "userSecurityId", id)).get("data").get("name").asText());
		assertEquals(id, save(id, "stricter"));
		JsonNode po = ok(get(BASE + "get", USER, "userSecurityId", id)).get("data");
		assertEquals("stricter", po.get("name").asText());
		// The update leaves the creator as recorded at create time, and USER can read the record
		// too.
		assertEquals("1", po.get("createBy").asText());
	}

	@Test
	void queryPagesAndFilters() throws Exception {
		for (int i = 0; i < 3; i++) {
			save(null, "paged-" + i);
		}
		// Page 1 with size 2 holds 2 of the 3 matches; page 2 holds the last 1.
		JsonNode first = ok(postJson(BASE + "query", ADMIN, request(1, 2, "Q^NAME_^SL", "paged-"))).get("data");
		assertEquals(2, first.get("dataResult").size());
		assertEquals(3, first.get("pageResult").get("totalCount").asInt());
		JsonNode second = ok(postJson(BASE + "query", ADMIN, request(2, 2, "Q^NAME_^SL", "paged-"))).get("data");
		assertEquals(1, second.get("dataResult").size());
		// Page and size 0 return every match with no pageResult.
		JsonNode all = ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^NAME_^SL", "paged-"))).get("data");
		assertEquals(3, all.get("dataResult").size());
		assertTrue(all.get("pageResult").isNull());
	}

	@Test
	void setDefaultLeavesExactlyOneDefault() throws Exception {
		String first = save(null, "default-a");
		String second = save(null, "default-b");
		ok(post(BASE + "setDefault", ADMIN, "userSecurityId", first));
		// The second setDefault clears the first, leaving exactly one record with IS_DEFAULT_ = Y.
		ok(post(BASE + "setDefault", ADMIN, "userSecurityId", second));
		assertEquals(second, ok(get(BASE + "getDefaultUserSecurity", ADMIN)).get("data").get("id").asText());
		JsonNode defaults = ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^IS_DEFAULT_^S", "Y"))).get("data");
		assertEquals(1, defaults.get("dataResult").size());
	}

	@Test
	void setUseDisablesAndEnables() throws Exception {
		String id = save(null, "toggled");
		assertEquals("禁用用户密码安全设置成功",
				ok(post(BASE + "setUse", ADMIN, "userSecurityId", id, "use", "N")).get("message").asText());
		assertEquals("N", ok(get(BASE + "get", ADMIN, "userSecurityId", id)).get("data").get("isEnabled").asText());
		ok(post(BASE + "setUse", ADMIN, "userSecurityId", id, "use", "Y"));
		assertEquals("Y", ok(get(BASE + "get", ADMIN, "userSecurityId", id)).get("data").get("isEnabled").asText());
	}

	@Test
	void removeDeletesAndUnknownIdGivesNoData() throws Exception {
		String id = save(null, "removed");
		ok(post(BASE + "remove", ADMIN, "userSecurityIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "userSecurityId", id)).get("data").isNull());
	}

	@Test
	void badQueryComesBackAsTheSecurityError() throws Exception {
		Map<String, Object> request = request(1, 10);
		Map<String, String> sort = new HashMap<String, String>();
		// A sort field that is not a plain column name is expected to be refused rather than run.
		sort.put("field", "NAME_; DROP TABLE USER_SECURITY");
		request.put("sorts", java.util.Collections.singletonList(sort));
		JsonNode result = postJson(BASE + "query", ADMIN, request);
		assertEquals(StateEnum.ERROR_SYSTEM_SECURITY.getCode(), result.get("state").asInt());
		assertNotEquals(null, result.get("cause").asText());
	}
}
