/*
 * Checks the category endpoints under /cat/category/: saving through the inherited category
 * helper, reading a category back by id, querying by key prefix, and removing two categories
 * together with their types while a third category keeps its own.
 */
package com.lc.ibps.common.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CategoryProviderTest extends CatProviderTest {

	@Test
	void saveGetAndQuery() throws Exception {
		String id = category("c-page-1");
		category("c-page-2");
		assertEquals("c-page-1名", ok(get("/cat/category/get", ADMIN, "categoryId", id)).get("data").get("name").asText());
		// Only the two c-page- categories are expected to match the key prefix.
		assertEquals(2, ok(postJson("/cat/category/query", ADMIN, request(0, 0, "Q^CATEGORY_KEY_^SL", "c-page-"))).get("data").get("dataResult").size());
	}

	@Test
	void removeDeletesTheCategoriesWithTheirTypes() throws Exception {
		String first = category("c-del-1");
		String second = category("c-del-2");
		category("c-kept");
		// The inner call creates t1 at the root, and its id becomes the parent of t2, giving
		// c-del-1 a two-level type tree.
		type("c-del-1", type("c-del-1", null, "t1", null), "t2", null);
		type("c-del-2", null, "t3", null);
		type("c-kept", null, "t4", null);
		ok(post("/cat/category/remove", ADMIN, "categoryIds", first, "categoryIds", second));
		assertTrue(ok(get("/cat/category/get", ADMIN, "categoryId", first)).get("data").isNull());
		for (String key : new String[] { "c-del-1", "c-del-2", "c-kept" }) {
			// c-kept must keep its one type, while both removed categories must have none left,
			// including the child t2.
			assertEquals("c-kept".equals(key) ? 1 : 0, ok(get("/cat/type/findByCategoryKey", ADMIN, "categoryKey", key)).get("data").size());
		}
	}
}
