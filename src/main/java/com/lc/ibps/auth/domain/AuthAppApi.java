package com.lc.ibps.auth.domain;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

/**
 * 应用接口 领域对象
 */
@Service
@Scope("prototype")
public class AuthAppApi extends AbstractDomain<AuthAppApiPo> {

	/**
	 * Only these keys of a Swagger path item are operations; others, such as parameters, are
	 * skipped.
	 */
	private static final List<String> METHODS = Arrays.asList("get", "put", "post", "delete", "options", "head", "patch");

	@Resource
	private AuthAppApiRepository authAppApiRepository;

	/**
	 * Imports one API per operation of the Swagger 2.0 document at the url. Its key is its address
	 * (base path and path) with the separators as "_" (/user/query: user_query), followed by the
	 * HTTP method when the path has more than one operation. An API that already has the key is
	 * kept in mode normal and overwritten (but for its app) in mode cover.
	 */
	@Transactional
	public void importApi(String url, String mode) {
		JsonNode doc;
		try {
			doc = JacksonUtil.getMapper().readTree(new URL(url));
		} catch (IOException e) {
			throw new BaseException("读取接口文档失败：" + url, e);
		}
		JsonNode paths = doc.path("paths");
		if (!paths.isObject()) {
			throw new BaseException("不是Swagger接口文档：" + url);
		}
		// Trailing slashes are cut, so basePath "/api/" and path "/user" give "/api/user"; no
		// basePath gives "".
		String basePath = doc.path("basePath").asText("").replaceAll("/+$", "");
		for (Iterator<Map.Entry<String, JsonNode>> it = paths.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> path = it.next();
			String uri = basePath + path.getKey();
			List<String> methods = new ArrayList<String>();
			path.getValue().fieldNames().forEachRemaining(name -> {
				if (METHODS.contains(name)) {
					methods.add(name);
				}
			});
			for (String method : methods) {
				// Example: "/api/user/{id}" gives "api_user_id"; if the path has get and put,
				// "api_user_id_get" and "api_user_id_put".
				String apiKey = uri.replaceAll("[^A-Za-z0-9]+", "_").replaceAll("^_+|_+$", "")
						+ (methods.size() > 1 ? "_" + method : "");
				AuthAppApiPo po = authAppApiRepository.getByApiKey(apiKey);
				// In any mode but cover, an existing key is left as it is, name and address
				// included.
				if (po != null && !"cover".equals(mode)) {
					continue;
				}
				JsonNode operation = path.getValue().get(method);
				po = po == null ? new AuthAppApiPo() : po;
				po.setApiKey(apiKey);
				po.setApiUri(uri);
				po.setMethod(method.toUpperCase());
				// The summary, else the operationId, else null.
				po.setName(operation.path("summary").asText(operation.path("operationId").asText(null)));
				po.setDesc(operation.path("description").asText(null));
				authAppApiRepository.newInstance(po).save();
			}
		}
	}
}
