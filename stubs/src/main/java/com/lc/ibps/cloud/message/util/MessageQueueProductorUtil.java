package com.lc.ibps.cloud.message.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the message-queue producer: a sent message is logged and put on an in-memory
 * queue, from which a consumer (or a test) takes it.
 */
public class MessageQueueProductorUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(MessageQueueProductorUtil.class);

	private static final BlockingQueue<Message> QUEUE = new LinkedBlockingQueue<Message>();

	public static void send(String senderId, String senderName, String messageType, List<String> receivers,
			List<String> copyReceivers, String subject, String content, String contentType, String templateId,
			Map<String, Object> vars) {
		Message message = new Message(messageType, receivers, subject, content);
		QUEUE.add(message);
		LOGGER.info("queued {} message from {}({}) to {} cc {}: subject={}, contentType={}, template={}, vars={}, content={}",
				messageType, senderName, senderId, receivers, copyReceivers, subject, contentType, templateId, vars, content);
	}

	public static BlockingQueue<Message> getQueue() {
		return QUEUE;
	}

	/** One queued message: how it is delivered, to whom, and what it says. */
	public static class Message {
		private final String messageType;
		private final List<String> receivers;
		private final String subject;
		private final String content;

		Message(String messageType, List<String> receivers, String subject, String content) {
			this.messageType = messageType;
			this.receivers = receivers;
			this.subject = subject;
			this.content = content;
		}

		public String getMessageType() {
			return messageType;
		}

		public List<String> getReceivers() {
			return receivers;
		}

		public String getSubject() {
			return subject;
		}

		public String getContent() {
			return content;
		}
	}
}
