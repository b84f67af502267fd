/*
 * Covers the script-info endpoints: saving entries with a type key, listing and reading them back
 * with the type's display name, removing them, and the validation call that looks up a bean by
 * name and checks that a method with given parameter types and return type exists. Shared helpers
 * such as type, map, join and request come from CatProviderTest.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.repository.AreaRepository;

class ScriptInfoProviderTest extends CatProviderTest {

	private static final String BASE = "/script/scriptInfo/";

	private JsonNode query(String name) throws Exception {
		// Lists every match in one page (0, 0) filtered by name; the filter value acts as a prefix
		// here, since "si-" finds both entries.
		return ok(postJson(BASE + "query", ADMIN, request(0, 0, "Q^NAME_^SL", name))).get("data").get("dataResult");
	}

	@Test
	void saveQueryGetShowTheTypeNameAndRemoveDeletes() throws Exception {
		type("SCRIPT", null, "si-type", null);
		ok(postJson(BASE + "save", ADMIN, map("name", "si-a", "type", "si-type", "methodName", "m")));
		ok(postJson(BASE + "save", ADMIN, map("name", "si-b", "type", "si-none", "methodName", "m")));
		// A stored type key is shown as its type's name ("si-type名"), while a key with no type,
		// "si-none", is kept as given.
		assertEquals("si-type名 si-none", join(query("si-"), "type"));
		String id = query("si-a").get(0).get("id").asText();
		assertEquals("si-type名", ok(get(BASE + "get", ADMIN, "scriptInfoId", id)).get("data").get("type").asText());
		assertEquals("si-none", ok(get(BASE + "get", ADMIN, "scriptInfoId", query("si-b").get(0).get("id").asText())).get("data").get("type").asText());
		ok(post(BASE + "remove", ADMIN, "scriptInfoIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "scriptInfoId", id)).get("data").isNull());
	}

	@Test
	void validationChecksTheMethodWithItsParameterTypesAndExactReturnType() throws Exception {
		String[] call = { "className", AreaRepository.class.getName(), "classInsName", "areaRepository", "methodName", "getByAKey",
				"returnType", AreaPo.class.getName(), "argument", "[{\"paramType\":\"java.lang.String\"}]" };
		assertEquals("校验方法一致性成功", ok(post(BASE + "validation", ADMIN, call)).get("message").asText());
		// Index 7 is the returnType value; an exact return type is required, not a supertype such
		// as Object.
		call[7] = "java.lang.Object";
		JsonNode wrong = post(BASE + "validation", ADMIN, call);
		assertEquals(StateEnum.ERROR_SCRIPT_INFO.getCode() + " 返回类型【java.lang.Object】不匹配【" + AreaPo.class.getName() + "】",
				wrong.get("state") + " " + wrong.get("cause").asText());
		// Index 9 is the argument list; with no String parameter the lookup finds no method at
		// all.
		call[9] = "[]";
		assertEquals("方法名【getByAKey】返回类型【java.lang.Object】不存在", post(BASE + "validation", ADMIN, call).get("cause").asText());
		// Index 3 is the bean name; an unknown bean fails before any method is checked.
		call[3] = "noSuchBean";
		assertEquals("对象【noSuchBean】不存在", post(BASE + "validation", ADMIN, call).get("cause").asText());
	}
}
