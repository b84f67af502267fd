package com.lc.ibps.components.httpclient.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * Stand-in for the platform's HTTP client component: calls an HTTP address and answers the
 * response body (UTF-8 unless the response names a charset). A status of 400 or more, or a failed
 * connection, is a BaseException.
 */
public class ApacheHttpClient {

	/** POSTs the parameters (may be null) as a form. */
	public static String doPost(String url, List<NameValuePair> params, Header[] headers) {
		HttpPost post = new HttpPost(url);
		if (params != null) {
			post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
		}
		return execute(post, headers);
	}

	/** GETs the address with the parameters (may be null) added to its query. */
	public static String doGet(String url, Map<String, String> params, Header[] headers) {
		try {
			URIBuilder builder = new URIBuilder(url);
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					builder.addParameter(param.getKey(), param.getValue());
				}
			}
			return execute(new HttpGet(builder.build()), headers);
		} catch (java.net.URISyntaxException e) {
			throw new BaseException("服务地址无效：" + url, e);
		}
	}

	private static String execute(HttpRequestBase request, Header[] headers) {
		if (headers != null) {
			request.setHeaders(headers);
		}
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			HttpResponse response = client.execute(request);
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			int status = response.getStatusLine().getStatusCode();
			if (status >= 400) {
				throw new BaseException("HTTP " + status + " " + request.getURI() + ": " + body);
			}
			return body;
		} catch (IOException e) {
			throw new BaseException("服务调用失败：" + request.getURI(), e);
		}
	}
}
