/*
 * Tests the condition-script endpoints under /script/conditionScript/, where each script names the
 * areaRepository bean, the AreaRepository class, a method and its comma-separated parameter types.
 * The tests save and update scripts, list the class's boolean methods with the script's own method
 * marked selected, and call a script's method with request args. A call that cannot be made, or
 * whose result is not boolean, is expected to answer ERROR_CONDITION_SCRIPT.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.cat.repository.AreaRepository;

class ConditionScriptProviderTest extends CatProviderTest {

	private static final String BASE = "/script/conditionScript/";
	private static final String AREAS = AreaRepository.class.getName();
	/**
	 * These are the parameter types of the two-String isKeyExist method, written without spaces,
	 * the form in which the method listing answers them.
	 */
	private static final String TWO = "java.lang.String,java.lang.String";

	/** Saves a script calling the method of the area repository and returns its id. */
	private String save(String name, String methodName, String paramTypes) throws Exception {
		ok(postJson(BASE + "save", ADMIN, map("name", name, "beanName", "areaRepository", "className", AREAS,
				"methodName", methodName, "paramTypes", paramTypes)));
		// The save response is not read, so the id comes from querying the name on page 1 with a
		// page size of 10.
		return ok(postJson(BASE + "query", ADMIN, request(1, 10, "Q^NAME_^S", name))).get("data").get("dataResult").get(0).get("id").asText();
	}

	@Test
	void saveCreatesThenUpdatesAndRemoveDeletes() throws Exception {
		String id = save("cd-save", "isKeyExist", TWO);
		// The update sends only id, name and methodName, and only name and methodName are checked
		// afterwards.
		ok(postJson(BASE + "save", ADMIN, map("id", id, "name", "cd-saved", "methodName", "other")));
		JsonNode po = ok(get(BASE + "get", ADMIN, "conditionScriptId", id)).get("data");
		assertEquals("cd-saved other", po.get("name").asText() + " " + po.get("methodName").asText());
		ok(post(BASE + "remove", ADMIN, "conditionScriptIds", id));
		assertTrue(ok(get(BASE + "get", ADMIN, "conditionScriptId", id)).get("data").isNull());
	}

	@Test
	void getMethodsByClassNameListsTheBooleanMethodsAndSelectsTheScripts() throws Exception {
		// The types are saved with a space after the comma, yet the method still comes back
		// selected, with types equal to TWO.
		String id = save("cd-methods", "isKeyExist", "java.lang.String, java.lang.String");
		// data holds a JSON string, so it is parsed a second time before methods and result are
		// read.
		JsonNode data = mapper.readTree(ok(get(BASE + "getMethodsByClassName", ADMIN, "conditionScriptId", id, "className", AREAS)).get("data").asText());
		assertEquals("[{\"methodName\":\"isKeyExist\",\"paramTypes\":\"" + TWO + "\",\"returnType\":\"boolean\",\"selected\":true}] true",
				data.get("methods") + " " + data.get("result"));
	}

	@Test
	void testAnswersTheMethodsBooleanAndRefusesBadCalls() throws Exception {
		ok(postJson("/cat/area/save", ADMIN, map("key", "cd-area", "name", "cd区")));
		String id = save("cd-test", "isKeyExist", TWO);
		// With args x and cd-area, isKeyExist answers true; with cd-none in place of cd-area it
		// answers false.
		assertTrue(ok(post(BASE + "test", ADMIN, "conditionScriptId", id, "args", "x", "args", "cd-area")).get("data").asBoolean());
		assertEquals("false", ok(post(BASE + "test", ADMIN, "conditionScriptId", id, "args", "x", "args", "cd-none")).get("data").asText());
		String notBoolean = save("cd-not-boolean", "getByAKey", "java.lang.String");
		// Each of the three calls must fail: one argument for a two-parameter method, an id that
		// belongs to no script, and a method whose result is not boolean.
		for (String[] call : new String[][] { { id, "x" }, { "cd-unknown", "x" }, { notBoolean, "cd-area" } }) {
			JsonNode bad = post(BASE + "test", ADMIN, "conditionScriptId", call[0], "args", call[1]);
			assertEquals(StateEnum.ERROR_CONDITION_SCRIPT.getCode(), bad.get("state").asInt(), bad.toString());
		}
	}
}
