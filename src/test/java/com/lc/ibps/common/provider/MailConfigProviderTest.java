/*
 * Exercises the mailbox-configuration endpoints under /mail/mailConfig/ as two accounts, USER and
 * ADMIN, with mailboxes created by saveMailbox and the embedded greenMail server inherited from
 * AbstractMailTest. The tests check four things. Saving a second default mailbox clears the flag
 * on the first. The query lists only the caller's mailboxes. Get, save and remove refuse another
 * account's mailbox. The test endpoint signs in over pop3 and imap and reports a bad password or
 * an unresolvable host as ERROR_MAIL_CONFIG.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.constants.StateEnum;

class MailConfigProviderTest extends AbstractMailTest {

	private static final String BASE = "/mail/mailConfig/";

	@Test
	void saveKeepsOneDefaultAndQueryShowsOwnMailboxesOnly() throws Exception {
		// Both mailboxes are saved with isDefault Y, yet the first reads back as N and the second
		// as Y, so the later save takes the default flag from the earlier one.
		String first = saveMailbox(USER, "cfg-one@mail.test", "pop3", "Y");
		String second = saveMailbox(USER, "cfg-two@mail.test", "imap", "Y");
		saveMailbox(ADMIN, "cfg-admin@mail.test", "pop3", "Y");
		JsonNode po = ok(get(BASE + "get", USER, "mailConfigId", first)).get("data");
		assertEquals("cfg-one@mail.test", po.get("mailAddress").asText());
		assertEquals("2", po.get("userId").asText());
		assertEquals("N", po.get("isDefault").asText());
		assertEquals("Y", ok(get(BASE + "get", USER, "mailConfigId", second)).get("data").get("isDefault").asText());
		// The cfg- filter would match three addresses, but only 2 rows return, because ADMIN's
		// cfg-admin mailbox is not in USER's list.
		JsonNode rows = ok(postJson(BASE + "query", USER, request(0, 0, "Q^MAIL_ADDRESS_^SL", "cfg-"))).get("data").get("dataResult");
		assertEquals(2, rows.size());
	}

	@Test
	void testSignsInToBothServersAndReportsAWrongPasswordOrHost() throws Exception {
		// greenMail now holds the probe account, so only the password secret signs in and the next
		// call with wrong fails.
		greenMail.setUser("probe@mail.test", "probe@mail.test", "secret");
		for (String protocol : new String[] { "pop3", "imap" }) {
			assertEquals("测试接收/发送 服务器连接成功",
					ok(postJson(BASE + "test", USER, mailbox("probe@mail.test", "secret", protocol))).get("message").asText());
		}
		JsonNode wrongPassword = postJson(BASE + "test", USER, mailbox("probe@mail.test", "wrong", "pop3"));
		assertEquals(StateEnum.ERROR_MAIL_CONFIG.getCode(), wrongPassword.get("state").asInt());
		Map<String, Object> wrongHost = mailbox("probe@mail.test", "secret", "pop3");
		// The .invalid top-level domain never resolves, so the connection fails and the cause text
		// names that host.
		wrongHost.put("smtpHost", "no-such-host.invalid");
		JsonNode result = postJson(BASE + "test", USER, wrongHost);
		assertEquals(StateEnum.ERROR_MAIL_CONFIG.getCode(), result.get("state").asInt());
		assertTrue(result.get("cause").asText().contains("no-such-host.invalid"), result.toString());
	}

	@Test
	void anotherUsersMailboxIsNeitherShownNorSavedNorRemoved() throws Exception {
		String admins = saveMailbox(ADMIN, "cfg-other@mail.test", "pop3", "N");
		int code = StateEnum.ERROR_MAIL_CONFIG.getCode();
		// Get, a save carrying ADMIN's id and remove all answer the same ERROR_MAIL_CONFIG code
		// for USER; the final get as ADMIN still shows the original address, so the refused save
		// changed nothing.
		assertEquals(code, get(BASE + "get", USER, "mailConfigId", admins).get("state").asInt());
		Map<String, Object> takeover = mailbox("cfg-taken@mail.test", "secret", "pop3");
		takeover.put("id", admins);
		assertEquals(code, postJson(BASE + "save", USER, takeover).get("state").asInt());
		assertEquals(code, post(BASE + "remove", USER, "mailConfigIds", admins).get("state").asInt());
		assertEquals("cfg-other@mail.test", ok(get(BASE + "get", ADMIN, "mailConfigId", admins)).get("data").get("mailAddress").asText());
	}

	@Test
	void removeDeletesTheMailbox() throws Exception {
		String id = saveMailbox(USER, "cfg-removed@mail.test", "pop3", "N");
		ok(post(BASE + "remove", USER, "mailConfigIds", id));
		// Get after remove still passes ok but carries null data.
		assertTrue(ok(get(BASE + "get", USER, "mailConfigId", id)).get("data").isNull());
	}
}
