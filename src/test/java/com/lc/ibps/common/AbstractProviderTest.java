package com.lc.ibps.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.CommonApplication;

/**
 * The started program on an in-memory database, called over HTTP with MockMvc; the current user
 * is named by the X-Account header, as a caller does.
 */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
		properties = "db.url=jdbc:h2:mem:test;MODE=MySQL;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class AbstractProviderTest {

	/**
	 * These are the accounts sent in X-Account. A null account sends no header at all.
	 */
	protected static final String ADMIN = "admin";
	protected static final String USER = "user";

	protected final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	protected MockMvc mvc;

	/** GET with request parameters given as name, value pairs. */
	protected JsonNode get(String url, String account, String... params) throws Exception {
		// params come in name, value pairs. An odd count throws at params[i + 1].
		return call(withParams(MockMvcRequestBuilders.get(url), params), account);
	}

	/** POST with request parameters given as name, value pairs. */
	protected JsonNode post(String url, String account, String... params) throws Exception {
		return call(withParams(MockMvcRequestBuilders.post(url), params), account);
	}

	/** POST with a JSON body. */
	protected JsonNode postJson(String url, String account, Object body) throws Exception {
		return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)), account);
	}

	/** An APIRequest body: parameters as key, value pairs, with a page when pageNo is above 0. */
	protected Map<String, Object> request(int pageNo, int limit, String... params) {
		List<Map<String, String>> parameters = new ArrayList<Map<String, String>>();
		for (int i = 0; i < params.length; i += 2) {
			// LinkedHashMap keeps key before value in the JSON.
			Map<String, String> parameter = new LinkedHashMap<String, String>();
			parameter.put("key", params[i]);
			parameter.put("value", params[i + 1]);
			parameters.add(parameter);
		}
		Map<String, Object> request = new LinkedHashMap<String, Object>();
		request.put("parameters", parameters);
		if (pageNo > 0) {
			Map<String, Object> page = new LinkedHashMap<String, Object>();
			page.put("pageNo", pageNo);
			page.put("limit", limit);
			request.put("requestPage", page);
		}
		return request;
	}

	/** Asserts the answer succeeded and returns it. */
	protected static JsonNode ok(JsonNode result) {
		// Success is judged by the JSON "state" field, not by the HTTP status. The whole answer is
		// the failure message.
		assertEquals(200, result.get("state").asInt(), result.toString());
		return result;
	}

	private static MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder builder, String... params) {
		for (int i = 0; i < params.length; i += 2) {
			builder.param(params[i], params[i + 1]);
		}
		return builder;
	}

	private JsonNode call(MockHttpServletRequestBuilder builder, String account) throws Exception {
		// With no account, the call goes out with no current user.
		if (account != null) {
			builder.header("X-Account", account);
		}
		// The body is read as UTF-8 so that Chinese messages compare equal in assertions.
		String body = mvc.perform(builder).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
		return mapper.readTree(body);
	}
}
