/*
 * Drives the API grant endpoints under /auth/api/grant/. Requests saved or granted by a user start
 * as pending and queue a notice, audits move them on and queue replies, and an API call log needs
 * a client or an account. The message queue is cleared before the counted steps, and told, from
 * AuthClientProviderTest, is given each expected notice text.
 */
package com.lc.ibps.common.provider;

import static com.lc.ibps.common.provider.AuthClientProviderTest.po;
import static com.lc.ibps.common.provider.AuthClientProviderTest.told;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.common.AbstractProviderTest;

class AuthApiGrantProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/api/grant/";
	private static final String JOIN = "您有新的接口授权申请需要审批！";
	/**
	 * Two APIs, only the first with a limit, sent as the apiArrayStr parameter.
	 */
	private static final String APIS = "[{\"apiKey\":\"k1\",\"limit\":\"120\"},{\"apiKey\":\"k2\"}]";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private JsonNode grants(String account, String grantKey) throws Exception {
		return ok(postJson(BASE + "query", account, request(0, 0, "Q^GRANT_KEY_^S", grantKey))).get("data").get("dataResult");
	}

	@Test
	void saveAndGrantMakePendingGrantsAndTellAuditorsButOfRoleGrants() throws Exception {
		// Clears the static queue so that notices left by earlier tests are not checked here.
		MessageQueueProductorUtil.getQueue().clear();
		String id = ok(postJson(BASE + "save", USER, po("grantType", "client", "grantKey", "gr-saved", "apiKey", "k1"))).get("variables").get("id").asText();
		told("1", JOIN);
		// A saved request starts with the status pedding, the string the program stores.
		assertEquals("pedding", ok(get(BASE + "get", ADMIN, "authApiGrantId", id)).get("data").get("status").asText());
		ok(post(BASE + "grant/key", ADMIN, "apiArrayStr", APIS, "grantKey", "gr-saved"));
		told("1", JOIN);
		// The same query returns one row for USER but two for ADMIN, both of client type, one of
		// them carrying the 120 limit.
		assertEquals(1, grants(USER, "gr-saved").size());
		JsonNode rows = grants(ADMIN, "gr-saved");
		assertEquals("[client, client]", rows.findValuesAsText("grantType") + "");
		assertTrue(rows.findValuesAsText("limit").contains("120"));
		// A role grant queues no notice, yet still makes one pending row for each API.
		ok(postJson(BASE + "grant", USER, po("grantType", "role", "grantKey", "gr-role", "apiArrayStr", APIS)));
		assertTrue(MessageQueueProductorUtil.getQueue().isEmpty());
		assertEquals("[\"pedding\", \"pedding\"]", grants(ADMIN, "gr-role").findValues("status").toString());
	}

	@Test
	void auditsDecideWhichGrantsFindByGrantTypeGrantKeyReturns() throws Exception {
		// Adds a third API, k3, so each of the three audit paths below gets its own row.
		ok(post(BASE + "grant/type", USER, "apiArrayStr", APIS.replace("]", ",{\"apiKey\":\"k3\"}]"), "grantType", "user", "grantKey", "gr-audit"));
		JsonNode rows = grants(ADMIN, "gr-audit");
		MessageQueueProductorUtil.getQueue().clear();
		// An audit with no cause approves; with a cause it rejects and the reply quotes the cause;
		// the batch audit approves.
		ok(postJson(BASE + "doAudit", ADMIN, po("id", rows.get(0).get("id").asText())));
		told("2", "您的接口授权申请已审批通过！");
		ok(postJson(BASE + "doAudit", ADMIN, po("id", rows.get(1).get("id").asText(), "cause", "no")));
		told("2", "您的接口授权申请审核不通过！失败原因：no");
		ok(post(BASE + "doAuditBatch", ADMIN, "authApiGrantIds", rows.get(2).get("id").asText()));
		told("2", "您的接口授权申请已审批通过！");
		String found = BASE + "findByGrantTypeGrantKey";
		// Only the two approved grants come back, both as effect; the rejected one is left out.
		assertEquals("[\"effect\", \"effect\"]", ok(get(found, USER, "grantType", "user", "grantKey", "gr-audit")).get("data").findValues("status").toString());
		ok(post(BASE + "remove", ADMIN, "authApiGrantIds", rows.get(0).get("id").asText()));
		// After one approved grant is removed, only one remains.
		assertEquals(1, ok(get(found, USER, "grantType", "user", "grantKey", "gr-audit")).get("data").size());
	}

	@Test
	void logApiInvokeWritesTheCallLogAndNeedsAClientOrAnAccount() throws Exception {
		// Both the form and the body call succeed when given a client id or an account, and answer
		// 6060003 when given neither.
		ok(post(BASE + "logApiInvoke", null, "uri", "/log/one", "clientId", "log-client"));
		ok(postJson(BASE + "logApiInvoke/body", null, po("uri", "/log/two", "account", USER)));
		assertEquals(6060003, post(BASE + "logApiInvoke", null, "uri", "/log/three").get("state").asInt());
		assertEquals(6060003, postJson(BASE + "logApiInvoke/body", null, po("uri", "/log/four")).get("state").asInt());
		String sql = "SELECT COUNT(*) FROM AUTH_API_INVOKE WHERE URI_ LIKE '/log/%' AND STATUS_ = 'Y' AND CREATE_TIME_ IS NOT NULL";
		// Polls the count up to fifty times at 100 ms, about five seconds, so rows written after
		// the calls return are still counted.
		for (int i = 0; i < 50 && jdbcTemplate.queryForObject(sql, Integer.class) < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, jdbcTemplate.queryForObject(sql, Integer.class));
	}
}
