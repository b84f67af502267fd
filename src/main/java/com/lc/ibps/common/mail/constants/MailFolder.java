package com.lc.ibps.common.mail.constants;

/**
 * 外部邮件的文件夹: the folder a mail is filed in (its types).
 */
public enum MailFolder {
	/**
	 * key is what a mail's types holds; label is the folder's display name.
	 */
	INBOX("inbox", "收件箱"),
	OUTBOX("outbox", "发件箱"),
	DRAFTS("drafts", "草稿箱"),
	TRASH("trash", "垃圾箱");

	private final String key;
	private final String label;

	MailFolder(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	public String label() {
		return label;
	}
}
