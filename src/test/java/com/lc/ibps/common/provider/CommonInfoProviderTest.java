/*
 * Calls each lookup list under /common/info/ with no account and checks that its first entry has
 * the expected value and a non-empty label. The list name is passed as the assertion message, so a
 * failure names the list.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

class CommonInfoProviderTest extends AbstractProviderTest {

	@Test
	void everyListAnswersItsValuesWithLabels() throws Exception {
		String[][] expected = { { "findCategoryType", "flat" }, { "findClientStatus", "pedding" },
				{ "findScopes", "read" }, { "findGrantTypes", "authorization_code" }, { "findApiGrantTypes", "user" },
				{ "findApiScope", "public" }, { "findNewsStatus", "draft" } };
		for (String[] list : expected) {
			JsonNode first = ok(get("/common/info/" + list[0], null)).get("data").get(0);
			assertEquals(list[1], first.get("value").asText(), list[0]);
			assertEquals(false, first.get("label").asText().isEmpty(), list[0]);
		}
	}
}
