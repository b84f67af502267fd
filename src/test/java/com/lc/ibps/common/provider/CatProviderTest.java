package com.lc.ibps.common.provider;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.AbstractProviderTest;

/** Helpers of the category, type, dictionary and area tests. */
abstract class CatProviderTest extends AbstractProviderTest {

	/**
	 * LinkedHashMap keeps the pairs in the given order and keeps null values, such as a null
	 * parentId. The pairs must alternate name and value.
	 */
	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** The values of the field in the list's nodes, joined by spaces. */
	static String join(JsonNode list, String field) {
		StringBuilder values = new StringBuilder();
		// Nodes with "a" and "b" give "a b", and an empty list gives "". A node without the field
		// throws NullPointerException.
		list.forEach(node -> values.append(' ').append(node.get(field).asText()));
		return values.toString().trim();
	}

	/** Saves a category with this key and returns its id. */
	String category(String key) throws Exception {
		// The name is the key plus "名", and the tests compare against that form.
		return ok(postJson("/cat/category/save", ADMIN, map("categoryKey", key, "name", key + "名"))).get("variables").get("id").asText();
	}

	/** Saves a type of the category (under the root when parentId is null) and returns its id. */
	String type(String categoryKey, String parentId, String key, String struType) throws Exception {
		return ok(postJson("/cat/type/save", ADMIN, map("categoryKey", categoryKey, "parentId", parentId, "typeKey", key,
				"name", key + "名", "struType", struType))).get("variables").get("id").asText();
	}

	/** The body of a GET of the url (with its query), as text. */
	String download(String url) throws Exception {
		// This sends no account header and does not pass the body through ok, so callers read the
		// raw text.
		return mvc.perform(MockMvcRequestBuilders.get(url)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/** Uploads the text as the file "file" to the url (with its query), as the ordinary user. */
	JsonNode upload(String url, String xml) throws Exception {
		// The answer is not checked here. Callers wrap it in ok when they expect success.
		return mapper.readTree(mvc.perform(MockMvcRequestBuilders.multipart(url).file(new MockMultipartFile("file",
				xml.getBytes(StandardCharsets.UTF_8))).header("X-Account", USER)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}
}
