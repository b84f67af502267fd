package com.lc.ibps.common.provider;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lc.ibps.common.AbstractProviderTest;

/**
 * The program with an in-process mail server (SMTP, POP3 and IMAP on free ports), whose users
 * sign in with their mail address.
 */
abstract class AbstractMailTest extends AbstractProviderTest {

	protected static GreenMail greenMail;

	@BeforeAll
	static void startMailServer() {
		// Dynamic ports avoid clashes with fixed ones. There is one server for each test class,
		// shared by its tests.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3_IMAP));
		greenMail.start();
	}

	@AfterAll
	static void stopMailServer() {
		greenMail.stop();
	}

	/** A mailbox setting on the mail server; protocol pop3 or imap. */
	protected Map<String, Object> mailbox(String address, String password, String protocol) {
		Map<String, Object> po = new HashMap<String, Object>();
		po.put("mailAddress", address);
		po.put("password", password);
		// The nick name is the part before '@'. An address without '@' throws here.
		po.put("nickName", address.substring(0, address.indexOf('@')));
		po.put("mailType", protocol);
		po.put("smtpHost", "127.0.0.1");
		po.put("smtpPort", greenMail.getSmtp().getPort());
		po.put("receiveHost", "127.0.0.1");
		// Any protocol other than "imap" gets the POP3 port.
		po.put("receivePort", "imap".equals(protocol) ? greenMail.getImap().getPort() : greenMail.getPop3().getPort());
		return po;
	}

	/** Makes the mail server user and saves the account's mailbox for it; returns the mailbox id. */
	protected String saveMailbox(String account, String address, String protocol, String isDefault) throws Exception {
		// The login is the mail address itself, and its password matches the mailbox's "secret".
		greenMail.setUser(address, address, "secret");
		Map<String, Object> po = mailbox(address, "secret", protocol);
		po.put("isDefault", isDefault);
		// The new mailbox's id comes back under variables.id.
		return ok(postJson("/mail/mailConfig/save", account, po)).get("variables").get("id").asText();
	}
}
