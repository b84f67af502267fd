/*
 * Checks that the started program answers a GET sent without an account.
 */
package com.lc.ibps.common;

import org.junit.jupiter.api.Test;

class ApplicationStartTest extends AbstractProviderTest {

	@Test
	void startsAndAnswers() throws Exception {
		ok(get("/common/info/findNewsStatus", null));
	}
}
