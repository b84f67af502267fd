package com.lc.ibps.components.mail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.lc.ibps.components.mail.api.AttacheHandler;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailSetting;
import com.sun.mail.pop3.POP3Folder;

/**
 * Stand-in for the platform's mail component, over javax.mail: sends through the mailbox's SMTP
 * server, receives from its POP3 or IMAP server and tests both connections. It signs in to both
 * as the mail address with the password.
 */
public class MailUtil {

	private static final String TIMEOUT = "15000";

	private final MailSetting setting;

	public MailUtil(MailSetting setting) {
		this.setting = setting;
	}

	/** Signs in to the sending and to the receiving server; throws when either refuses or cannot be reached. */
	public void testConnection() throws MessagingException {
		Transport transport = session().getTransport(smtpProtocol());
		transport.connect(setting.getSendHost(), port(setting.getSendPort()), setting.getMailAddress(), setting.getPassword());
		transport.close();
		connectStore().close();
	}

	/** Sends the mail from this mailbox to its receivers, cc and bcc; returns its message id. */
	public String send(Mail mail) throws MessagingException, UnsupportedEncodingException {
		Session session = session();
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(setting.getMailAddress(), setting.getNickName(), "UTF-8"));
		message.setRecipients(RecipientType.TO, parse(mail.getReceiverAddresses()));
		message.setRecipients(RecipientType.CC, parse(mail.getCcAddresses()));
		message.setRecipients(RecipientType.BCC, parse(mail.getBccAddresses()));
		message.setSubject(mail.getSubject(), "UTF-8");
		message.setContent(mail.getContent() == null ? "" : mail.getContent(), "text/html;charset=UTF-8");
		message.setSentDate(mail.getSendDate() == null ? new Date() : mail.getSendDate());
		if ("Y".equals(mail.getIsReceipt())) {
			message.setHeader("Disposition-Notification-To", setting.getMailAddress());
		}
		message.saveChanges();
		Transport transport = session.getTransport(smtpProtocol());
		try {
			transport.connect(setting.getSendHost(), port(setting.getSendPort()), setting.getMailAddress(), setting.getPassword());
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
		return message.getMessageID();
	}

	/**
	 * The mails of the inbox, newest first, down to the one whose id is latestEmailId (the newest
	 * one stored before; it and the older ones are not read again); those the handler does not
	 * want are skipped. A message's id is its Message-ID header, or the server's uid when it has
	 * none. Each message is copied into memory, so mails and attachments stay readable afterwards.
	 */
	public List<Mail> receive(AttacheHandler handler, String latestEmailId) throws Exception {
		List<Mail> mails = new ArrayList<Mail>();
		Store store = connectStore();
		try {
			Folder folder = store.getFolder("INBOX");
			folder.open(Folder.READ_ONLY);
			try {
				Message[] messages = folder.getMessages();
				for (int i = messages.length - 1; i >= 0; i--) {
					String uid = ((MimeMessage) messages[i]).getMessageID();
					if (uid == null) {
						uid = folder instanceof POP3Folder ? ((POP3Folder) folder).getUID(messages[i])
								: String.valueOf(((UIDFolder) folder).getUID(messages[i]));
					}
					if (uid.equals(latestEmailId)) {
						break;
					}
					if (Boolean.TRUE.equals(handler.isDownlad(uid))) {
						mails.add(toMail(new MimeMessage((MimeMessage) messages[i]), uid, handler));
					}
				}
			} finally {
				folder.close(false);
			}
		} finally {
			store.close();
		}
		return mails;
	}

	private Mail toMail(MimeMessage message, String uid, AttacheHandler handler) throws Exception {
		Mail mail = new Mail();
		mail.setMessageId(uid);
		mail.setSubject(message.getSubject());
		mail.setSendDate(message.getSentDate());
		Address[] from = message.getFrom();
		if (from != null && from.length > 0) {
			mail.setSenderAddress(addresses(from));
			mail.setSenderName(names(from));
		}
		mail.setReceiverAddresses(addresses(message.getRecipients(RecipientType.TO)));
		mail.setReceiverName(names(message.getRecipients(RecipientType.TO)));
		mail.setCcAddresses(addresses(message.getRecipients(RecipientType.CC)));
		mail.setCcName(names(message.getRecipients(RecipientType.CC)));
		mail.setBccAddresses(addresses(message.getRecipients(RecipientType.BCC)));
		mail.setBccName(names(message.getRecipients(RecipientType.BCC)));
		mail.setIsReceipt(message.getHeader("Disposition-Notification-To") == null ? "N" : "Y");
		StringBuilder html = new StringBuilder();
		StringBuilder plain = new StringBuilder();
		readPart(message, mail, handler, html, plain);
		mail.setContent(html.length() > 0 ? html.toString() : plain.toString());
		return mail;
	}

	/** Collects the html and plain text of a part; hands each attachment to the handler. */
	private void readPart(Part part, Mail mail, AttacheHandler handler, StringBuilder html, StringBuilder plain) throws Exception {
		if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())
				|| (part.getFileName() != null && !part.isMimeType("multipart/*"))) {
			handler.handle(part, mail);
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				readPart(multipart.getBodyPart(i), mail, handler, html, plain);
			}
		} else if (part.isMimeType("text/html")) {
			html.append(part.getContent());
		} else if (part.isMimeType("text/plain")) {
			plain.append(part.getContent());
		}
	}

	private static String addresses(Address[] list) {
		if (list == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		for (Address address : list) {
			values.add(address instanceof InternetAddress ? ((InternetAddress) address).getAddress() : address.toString());
		}
		return String.join(",", values);
	}

	private static String names(Address[] list) {
		if (list == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		for (Address address : list) {
			InternetAddress ia = address instanceof InternetAddress ? (InternetAddress) address : null;
			values.add(ia == null ? address.toString() : ia.getPersonal() != null ? ia.getPersonal() : ia.getAddress());
		}
		return String.join(",", values);
	}

	private static InternetAddress[] parse(String addresses) throws MessagingException {
		return addresses == null || addresses.trim().isEmpty() ? null : InternetAddress.parse(addresses.replace(';', ','));
	}

	private Store connectStore() throws MessagingException {
		Store store = session().getStore(storeProtocol());
		store.connect(setting.getReceiveHost(), port(setting.getReceivePort()), setting.getMailAddress(), setting.getPassword());
		return store;
	}

	private Session session() {
		Properties props = new Properties();
		props.put("mail." + smtpProtocol() + ".auth", "true");
		for (String protocol : new String[] { smtpProtocol(), storeProtocol() }) {
			props.put("mail." + protocol + ".connectiontimeout", TIMEOUT);
			props.put("mail." + protocol + ".timeout", TIMEOUT);
		}
		return Session.getInstance(props);
	}

	private String smtpProtocol() {
		return setting.isSsl() ? "smtps" : "smtp";
	}

	/** pop3 or imap, with an s for SSL. */
	private String storeProtocol() {
		String protocol = setting.getProtocol() == null ? "pop3" : setting.getProtocol().toLowerCase();
		return setting.isSsl() ? protocol + "s" : protocol;
	}

	private static int port(int port) {
		return port > 0 ? port : -1;
	}
}
