/*
 * Drives the app endpoints under /auth/app/. Saving creates or updates by id and refuses a taken
 * app key, and query and get report how many APIs each app holds.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.AbstractProviderTest;

class AuthAppProviderTest extends AbstractProviderTest {

	private JsonNode save(String id, String appKey) throws Exception {
		// The app's name is its key; a null id makes a new app.
		return postJson("/auth/app/save", ADMIN, AuthClientProviderTest.po("id", id, "appKey", appKey, "name", appKey));
	}

	private JsonNode app(String id) throws Exception {
		return ok(get("/auth/app/get", ADMIN, "authAppId", id)).get("data");
	}

	@Test
	void saveCreatesUpdatesAndRefusesATakenKey() throws Exception {
		String id = ok(save(null, "app-saved")).get("variables").get("id").asText();
		assertEquals(id, ok(save(id, "app-saved")).get("variables").get("id").asText());
		JsonNode taken = save(null, "app-saved");
		// A taken key is refused with the system auth error code and a cause that names the key.
		assertEquals(StateEnum.ERROR_SYSTEM_AUTH.getCode(), taken.get("state").asInt());
		assertTrue(taken.get("cause").asText().contains("app-saved"));
	}

	@Test
	void queryAndGetShowTheNumberOfApis() throws Exception {
		String id = ok(save(null, "app-counted")).get("variables").get("id").asText();
		save(null, "app-other");
		ok(postJson("/auth/app/api/save", ADMIN, AuthClientProviderTest.po("appKey", "app-counted", "apiKey", "app-counted-1")));
		// The prefix app-co matches app-counted but not app-other, so exactly one row comes back,
		// and its count covers the one saved API.
		JsonNode rows = ok(postJson("/auth/app/query", ADMIN, request(1, 10, "Q^APP_KEY_^SL", "app-co"))).get("data").get("dataResult");
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).get("apiCount").asInt());
		assertEquals(1, app(id).get("apiCount").asInt());
		ok(post("/auth/app/remove", ADMIN, "authAppIds", id));
		assertTrue(app(id).isNull());
	}
}
