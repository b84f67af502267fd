package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in: unique, increasing numeric ids (milliseconds times 1000 plus a counter).
 */
public class UniqueIdUtil {

	private static final AtomicLong LAST = new AtomicLong();

	public static String getId() {
		long next = LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
		return String.valueOf(next);
	}
}
