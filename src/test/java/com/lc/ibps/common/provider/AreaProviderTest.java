/*
 * Drives the area endpoints under /cat/area/ as admin: saving with a unique key, reading by id and
 * by key, a paged query, the picker, option and tree views, and removal. Areas saved without a
 * parent form the top level.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;

class AreaProviderTest extends CatProviderTest {

	private static final String BASE = "/cat/area/";

	/**
	 * The name is the key plus 名, so each view can be checked against a name derived from the key;
	 * a null id saves a new area.
	 */
	private JsonNode save(String id, String key, String parentId) throws Exception {
		return ok(postJson(BASE + "save", ADMIN, map("id", id, "key", key, "name", key + "名", "parentId", parentId)));
	}

	@Test
	void saveRefusesATakenKeyThenGetAndQuery() throws Exception {
		String id = save(null, "a-key", null).get("variables").get("id").asText();
		// A new area with a key already in use is refused; state and message are joined so one
		// assertion checks the area error code and the text together.
		JsonNode taken = postJson(BASE + "save", ADMIN, map("key", "a-key", "name", "again"));
		assertEquals(StateEnum.ERROR_CAT_AREA.getCode() + " 输入的key中已存在!", taken.get("state") + " " + taken.get("message").asText());
		// Saving again with the area's own id and key is not treated as a clash.
		assertEquals("保存地理区域成功", save(id, "a-key", null).get("message").asText());
		assertEquals("a-key名", ok(get(BASE + "get", ADMIN, "areaId", id)).get("data").get("name").asText());
		assertEquals(id, ok(get(BASE + "getByAreaKey", ADMIN, "key", "a-key")).get("data").get("id").asText());
		assertEquals(id, join(ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^KEY_^S", "a-key"))).get("data").get("dataResult"), "id"));
	}

	@Test
	void pickerDataTreeDataAndRemove() throws Exception {
		String province = save(null, "a-prov", null).get("variables").get("id").asText();
		String city = save(null, "a-city", province).get("variables").get("id").asText();
		// Picker data is keyed by parent key: the province sits under "0" and the city under
		// a-prov.
		JsonNode picker = ok(postJson(BASE + "getPickerData", ADMIN, request(0, 0))).get("data");
		assertEquals("a-prov名 a-city名", picker.get("0").get("a-prov").asText() + " " + picker.get("a-prov").get("a-city").asText());
		String options = ok(postJson(BASE + "getData", ADMIN, request(0, 0))).get("data").get("options").toString();
		assertTrue(options.contains("{\"value\":\"a-prov\",\"label\":\"a-prov名\",\"children\":[{\"value\":\"a-city\""), options);
		JsonNode tree = ok(postJson(BASE + "findTreeData", ADMIN, request(0, 0))).get("data");
		assertEquals("0", tree.get(0).get("id").asText());
		assertTrue(tree.toString().contains("\"id\":\"" + city + "\",\"key\":\"a-city\",\"name\":\"a-city名\",\"parentId\":\"" + province));
		// Both ids go in one request as repeated areaIds parameters.
		ok(post(BASE + "remove", ADMIN, "areaIds", province, "areaIds", city));
		assertTrue(ok(get(BASE + "get", ADMIN, "areaId", city)).get("data").isNull());
	}
}
