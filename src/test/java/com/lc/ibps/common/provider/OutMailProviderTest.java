/*
 * Tests the outgoing-mail endpoints under /mail/outMail/ against the embedded greenMail server.
 * They cover sending and drafting through save, pulling a pop3 inbox with sync, the deleted and
 * recover flow, the folder tree, and the contact list built from saved mail. send posts one mail
 * to bob with carol on copy; with types null it sends, otherwise it files the mail in that folder.
 * folder lists one mailbox's mails of one type. Each test first saves its own mailbox, since setId
 * ties every mail to a saved configuration.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lc.ibps.api.base.constants.StateEnum;

class OutMailProviderTest extends AbstractMailTest {

	private static final String BASE = "/mail/outMail/";

	private JsonNode send(String account, String setId, String title, String types) throws Exception {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("setId", setId);
		po.put("title", title);
		po.put("content", "<p>" + title + "</p>");
		po.put("receiverAddresses", "bob@mail.test");
		// Only a real send carries receiverNames, so a draft names no one and contacts seen only
		// through it keep their address as name.
		po.put("receiverNames", types == null ? "Bob" : null);
		po.put("ccAddresses", "carol@mail.test");
		po.put("types", types);
		return ok(postJson(BASE + "save", account, po));
	}

	private JsonNode folder(String account, String setId, String types) throws Exception {
		return ok(postJson(BASE + "query", account, request(0, 0, "Q^SET_ID_^S", setId, "Q^TYPES_^S", types))).get("data").get("dataResult");
	}

	@Test
	void saveSendsAndFilesAsSentOrFilesADraftOnly() throws Exception {
		String alice = saveMailbox(ADMIN, "alice@mail.test", "pop3", "Y");
		greenMail.setUser("bob@mail.test", "bob@mail.test", "secret");
		int before = greenMail.getReceivedMessages().length;
		assertEquals("发送邮件成功!", send(ADMIN, alice, "hello bob", null).get("message").asText());
		MimeMessage[] received = greenMail.getReceivedMessages();
		// One send to bob with carol on copy adds two received messages, one per recipient;
		// received[before] is the first of the new ones.
		assertEquals(before + 2, received.length);
		assertEquals("hello bob", received[before].getSubject());
		assertEquals("carol@mail.test", received[before].getRecipients(RecipientType.CC)[0].toString());
		JsonNode sent = folder(ADMIN, alice, "outbox");
		assertEquals(1, sent.size());
		assertEquals("alice@mail.test", sent.get(0).get("senderAddresses").asText());

		assertEquals("邮件保存成功!", send(ADMIN, alice, "not yet", "drafts").get("message").asText());
		// The draft leaves the received count at before + 2, so saving with types drafts stores
		// the mail without sending it.
		assertEquals(before + 2, greenMail.getReceivedMessages().length);
		assertEquals("not yet", folder(ADMIN, alice, "drafts").get(0).get("title").asText());

		JsonNode linkmen = ok(get(BASE + "getLinkManTreeData", ADMIN, "userId", "1")).get("data");
		int code = StateEnum.ERROR_OUT_MAIL.getCode();
		// USER asking for ADMIN's contacts (userId 1), or saving through ADMIN's mailbox alice,
		// answers ERROR_OUT_MAIL.
		assertEquals(code, get(BASE + "getLinkManTreeData", USER, "userId", "1").get("state").asInt());
		Map<String, Object> asAlice = new HashMap<String, Object>();
		asAlice.put("setId", alice);
		asAlice.put("receiverAddresses", "bob@mail.test");
		assertEquals(code, postJson(BASE + "save", USER, asAlice).get("state").asInt());
		assertEquals(2, linkmen.size());
		for (JsonNode linkman : linkmen) {
			// Bob's contact keeps the name Bob from the sent mail, while carol, never given a
			// name, is listed under her address; sendTimes is 2 because both the send and the
			// draft named each of them.
			assertEquals(linkman.get("linkAddress").asText().startsWith("bob") ? "Bob" : "carol@mail.test", linkman.get("linkName").asText());
			assertEquals(2, linkman.get("sendTimes").asInt());
		}
		JsonNode mailboxes = ok(get(BASE + "findOutMail", ADMIN));
		// findOutMail puts the default mailbox id in variables; alice was saved with isDefault Y.
		assertEquals(alice, mailboxes.get("variables").get("defaultMail").asText());
		assertTrue(mailboxes.get("data").toString().contains("alice@mail.test"));
	}

	@Test
	void syncStoresNewInboxMailsWithAttachmentsOnce() throws Exception {
		String bob = saveMailbox(USER, "bob@mail.test", "pop3", "Y");
		greenMail.setUser("dave@mail.test", "dave@mail.test", "secret");
		ServerSetup smtp = new ServerSetup(greenMail.getSmtp().getPort(), "127.0.0.1", "smtp");
		GreenMailUtil.sendAttachmentEmail("bob@mail.test", "dave@mail.test", "report", "see attached",
				"q3 numbers".getBytes(StandardCharsets.UTF_8), "text/plain", "report.txt", "report", smtp);
		// sync pulls bob's pop3 mailbox into the inbox folder.
		ok(post(BASE + "sync", USER, "setId", bob));
		JsonNode inbox = folder(USER, bob, "inbox");
		int count = inbox.size();
		JsonNode report = null;
		// The inbox may hold other mails, so the size is recorded as count and the loop keeps the
		// mail titled report.
		for (JsonNode mail : inbox) {
			report = "report".equals(mail.get("title").asText()) ? mail : report;
		}
		assertEquals("dave@mail.test", report.get("senderAddresses").asText());
		assertEquals("see attached", ok(get(BASE + "get", USER, "outMailId", report.get("id").asText())).get("data").get("content").asText());
		String fileId = report.get("fileIds").asText();
		// The attachment is stored under uploads/mail/<fileIds>/report.txt with its original
		// bytes.
		assertEquals("q3 numbers", new String(Files.readAllBytes(Paths.get("uploads", "mail", fileId, "report.txt")), StandardCharsets.UTF_8));

		JsonNode latest = ok(get(BASE + "msgList", USER)).get("data").get("dataResult");
		// The first entry carries the label expected for mail synced moments before, and msgList
		// returns as many entries as the inbox holds.
		assertEquals("刚刚", latest.get(0).get("durationTime").asText());
		assertEquals(count, latest.size());

		// After deleted, a second sync does not fetch the mail again: the inbox shrinks by one,
		// trash holds it, and recover restores the inbox count.
		ok(post(BASE + "deleted", USER, "outMailIds", report.get("id").asText()));
		ok(post(BASE + "sync", USER, "setId", bob));
		assertEquals(count - 1, folder(USER, bob, "inbox").size());
		assertEquals(1, folder(USER, bob, "trash").size());
		ok(post(BASE + "recover", USER, "outMailId", report.get("id").asText()));
		assertEquals(count, folder(USER, bob, "inbox").size());
		// Recovering an id that was never deleted answers ERROR_OUT_MAIL.
		assertEquals(StateEnum.ERROR_OUT_MAIL.getCode(), post(BASE + "recover", USER, "outMailId", "never-deleted").get("state").asInt());
	}

	@Test
	void aMailPostedBackAsGetAnswersItIsSaved() throws Exception {
		String frank = saveMailbox(USER, "frank@mail.test", "imap", "N");
		send(USER, frank, "first title", "drafts");
		String draft = folder(USER, frank, "drafts").get(0).get("id").asText();
		// The get response is posted back unchanged except for the title, so save accepts every
		// field get returns and updates the same draft.
		ObjectNode mail = (ObjectNode) ok(get(BASE + "get", USER, "outMailId", draft)).get("data");
		ok(postJson(BASE + "save", USER, mail.put("title", "second title")));
		assertEquals("second title", ok(get(BASE + "get", USER, "outMailId", draft)).get("data").get("title").asText());
	}

	@Test
	void treeShowsTheFoldersAndRemoveDeletes() throws Exception {
		String erin = saveMailbox(USER, "erin@mail.test", "imap", "N");
		JsonNode tree = ok(get(BASE + "getTreeData", USER, "setId", erin)).get("data");
		assertEquals("erin@mail.test", tree.get(0).get("name").asText());
		// findValuesAsText collects every types value in document order; skipping the first and
		// taking four yields the folders in this order.
		assertEquals("inbox,outbox,drafts,trash", String.join(",", tree.findValuesAsText("types").subList(1, 5)));
		send(USER, erin, "to remove", "drafts");
		String draft = folder(USER, erin, "drafts").get(0).get("id").asText();
		ok(post(BASE + "remove", USER, "outMailIds", draft));
		assertTrue(ok(get(BASE + "get", USER, "outMailId", draft)).get("data").isNull());
	}
}
