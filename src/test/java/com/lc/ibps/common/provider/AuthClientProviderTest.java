/*
 * Exercises the client-access endpoints under /auth/client/: saving applications, auditing them
 * one at a time or in a batch, querying, resetting the secret and removing. Each save or audit is
 * expected to put exactly one message on the MessageQueueProductorUtil queue. told takes that
 * message off the queue and then checks that the queue is empty, so tests that check messages
 * clear the queue first. A new id is read from the response's variables, and the saved record is
 * then read back by id through client.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil.Message;
import com.lc.ibps.common.AbstractProviderTest;

class AuthClientProviderTest extends AbstractProviderTest {

	private static final String BASE = "/auth/client/";

	/** A JSON body from name, value pairs. */
	static Map<String, Object> po(Object... pairs) {
		// Pairs are read two at a time, key then value, so po("id", x, "cause", c) gives a map of
		// two entries. A repeated key keeps the later value, and an odd number of arguments makes
		// pairs[i + 1] throw ArrayIndexOutOfBoundsException.
		Map<String, Object> po = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			po.put((String) pairs[i], pairs[i + 1]);
		}
		return po;
	}

	/** Asserts that the queue holds just this message to this receiver, and empties it. */
	static void told(String receiver, String content) {
		Message message = MessageQueueProductorUtil.getQueue().poll();
		// Receivers and content are joined into one string on each side, so a single assertEquals
		// reports both. An empty queue makes poll return null, and the getReceivers call then
		// throws NullPointerException instead of failing an assertion.
		assertEquals(Arrays.asList(receiver) + content, message.getReceivers() + message.getContent());
		// This check catches a save or audit that queued a second, unexpected message.
		assertTrue(MessageQueueProductorUtil.getQueue().isEmpty());
	}

	private String save(String account, String clientKey) throws Exception {
		// Every save is also expected to notify receiver "1", and that message is consumed here,
		// so a caller that uses told afterwards sees only its own message.
		String id = ok(postJson(BASE + "save", account, po("clientKey", clientKey))).get("variables").get("id").asText();
		told("1", "您有新的接入申请需要审批！");
		return id;
	}

	private JsonNode rows(String url, String account, String keyPrefix) throws Exception {
		// Filters by client key prefix, passing paging arguments 0 and 0 to the request helper;
		// the matching rows are under data.dataResult.
		return ok(postJson(BASE + url, account, request(0, 0, "Q^CLIENT_KEY_^SL", keyPrefix))).get("data").get("dataResult");
	}

	private JsonNode client(String id) throws Exception {
		return ok(get(BASE + "get", ADMIN, "authClientId", id)).get("data");
	}

	@Test
	void saveIsPendingAndRefusesATakenKeyAndQueryShowsAnOrdinaryUserTheirOwn() throws Exception {
		// Clearing the queue first keeps messages left by other tests from failing told.
		MessageQueueProductorUtil.getQueue().clear();
		String id = save(USER, "cl-own-user");
		save(ADMIN, "cl-own-admin");
		assertEquals("pedding 普通用户", client(id).get("status").asText() + " " + client(id).get("createByName").asText());
		// Saving a key that already exists is expected to answer state 6060003 instead of creating
		// a second client.
		assertEquals(6060003, postJson(BASE + "save", USER, po("clientKey", "cl-own-user")).get("state").asInt());
		// The ordinary user sees only the row they created, while ADMIN sees both rows that have
		// the prefix.
		assertEquals("[\"cl-own-user\"]", rows("query", USER, "cl-own-").findValues("clientKey").toString());
		assertEquals(2, rows("query", ADMIN, "cl-own-").size());
	}

	@Test
	void auditsApproveOrRejectAndTellTheApplicant() throws Exception {
		MessageQueueProductorUtil.getQueue().clear();
		String yes = save(USER, "cl-audit-yes");
		String no = save(USER, "cl-audit-no");
		// Both batch clients are saved before any audit, so save consumes their notifications and
		// the queue is empty for the audit messages.
		String[] batch = { save(USER, "cl-batch-1"), save(USER, "cl-batch-2") };
		ok(postJson(BASE + "doAudit", ADMIN, po("id", yes)));
		told("2", "您的接入申请已审批通过！");
		// A cause turns the audit into a rejection. Without one, as in the call above, the client
		// is approved and the auditor is recorded.
		ok(postJson(BASE + "doAudit", ADMIN, po("id", no, "cause", "资料不全")));
		told("2", "您的接入申请审核不通过！失败原因：资料不全");
		assertEquals("effect 1", client(yes).get("status").asText() + " " + client(yes).get("auditor").asText());
		assertEquals("reject 资料不全", client(no).get("status").asText() + " " + client(no).get("cause").asText());
		// Of the two audit clients, queryForSelector is expected to list only the approved one.
		assertEquals("[\"" + yes + "\"]", rows("queryForSelector", ADMIN, "cl-audit-").findValues("id").toString());
		// With "nopass" set to "Y", the batch rejects both clients under a default cause. told
		// expects exactly one message for the two ids, and only the second client's status is
		// checked.
		ok(post(BASE + "doAuditBatch", ADMIN, "authClientIds", batch[0], "authClientIds", batch[1], "nopass", "Y"));
		told("2", "您的接入申请审核不通过！失败原因：审核不通过");
		assertEquals("reject", client(batch[1]).get("status").asText());
	}

	@Test
	void resetStoresTheNewSecretAndRemoveDeletes() throws Exception {
		String id = ok(postJson(BASE + "save", USER, po("clientKey", "cl-reset", "clientSecret", "s1"))).get("variables").get("id").asText();
		ok(post(BASE + "reset", ADMIN, "authClientId", id, "clientSecret", "s2"));
		assertEquals("s2", client(id).get("clientSecret").asText());
		ok(post(BASE + "remove", ADMIN, "authClientIds", id));
		// After remove, get answers a null data node rather than an error.
		assertTrue(client(id).isNull());
	}
}
