/*
 * An OkHttp interceptor that adds fixed headers and parameters to every request. The Builder fills
 * the maps. On each call, intercept rewrites the headers first, then appends the query parameters
 * to the URL. Next it merges the extra parameters into a form-encoded POST body, or appends them
 * to the URL for any other request. Header maps can be swapped later; the previous header names
 * are kept so that intercept can strip them.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 参数拦截器
 */
public class BasicParamsInterceptor implements Interceptor {
	
	/**
	 * These are added to the URL for every method.
	 */
	Map<String, String> queryParamsMap = new HashMap<>();
	/**
	 * These go into the body of a form-encoded POST and into the URL for any other request.
	 */
	Map<String, String> paramsMap = new HashMap<>();
	Map<String, String> headerParamsMap = new HashMap<>();
	Map<String, String> oldQueryParamsMap = new HashMap<>();
	Map<String, String> oldParamsMap = new HashMap<>();
	Map<String, String> oldHeaderParamsMap = new HashMap<>();
	/**
	 * Raw "Name: value" lines, added after the headers from the map.
	 */
	List<String> headerLinesList = new ArrayList<>();

	private BasicParamsInterceptor() {
	}

	/**
	 * The previous header map becomes oldHeaderParamsMap; intercept strips those names where the
	 * current map sets them again. Example: set {A:1}, then set {B:2}; requests keep their own A
	 * and gain B:2. A null or empty argument clears the current headers but keeps the old names.
	 */
	public void setHeaderParamsMap(Map<String, String> headerParamsMap) {
		if (this.headerParamsMap == null) {
			this.headerParamsMap = new HashMap<>();
		}
		if (this.headerParamsMap.size() > 0) {
			if (oldHeaderParamsMap == null) {
				oldHeaderParamsMap = new HashMap<>();
			}
			oldHeaderParamsMap.clear();
			oldHeaderParamsMap.putAll(this.headerParamsMap);
		}
		this.headerParamsMap.clear();
		if (headerParamsMap == null || headerParamsMap.isEmpty()) {
			return;
		}
		this.headerParamsMap.putAll(headerParamsMap);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();
		Headers.Builder headerBuilder = request.headers().newBuilder();
		// A name from the previous map is removed from the request only when the current map sets
		// it again. The current value then replaces the request's own value instead of sitting
		// beside it.
		if (oldHeaderParamsMap != null && oldHeaderParamsMap.size() > 0) {

			for (Map.Entry<String, String> entry : oldHeaderParamsMap.entrySet()) {
				if (headerParamsMap != null && headerParamsMap.containsKey(entry.getKey())) {
					headerBuilder.removeAll(entry.getKey());
				}
			}
		}
		if (headerParamsMap != null && headerParamsMap.size() > 0) {

			for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
				// add appends rather than replaces. If the request already carries this name and
				// the name was not in the old map, both values are sent.
				headerBuilder.add(entry.getKey(), entry.getValue());
			}
		}

		if (headerLinesList != null && headerLinesList.size() > 0) {

			for (String headerLine : headerLinesList) {
				headerBuilder.add(headerLine);
			}
		}

		requestBuilder.headers(headerBuilder.build());


		// These are appended to the incoming request's URL and stored in the builder before the
		// body step.
		if (queryParamsMap != null && queryParamsMap.size() > 0) {

			injectParamsIntoUrl(request, requestBuilder, queryParamsMap);
		}
		// Only the subtype of the content type is compared, so a form-urlencoded body matches
		// whatever charset parameter it declares.
		if (request.method().equals("POST") && request.body() != null
				&& request.body().contentType() != null
				&& request.body().contentType().subtype().equals("x-www-form-urlencoded")) {

			FormBody.Builder formBodyBuilder = new FormBody.Builder();
			if (paramsMap != null && paramsMap.size() > 0) {


				for (Map.Entry<String, String> entry : paramsMap.entrySet()) {

					formBodyBuilder.add(entry.getKey(), entry.getValue());
				}
			}
			FormBody formBody = formBodyBuilder.build();
			String postBodyString = bodyToString(request.body());
			// The original body text is kept and the extra fields follow it. A body "a=1" with
			// paramsMap {t: x} becomes "a=1&t=x", and an empty body becomes "t=x" with no leading
			// ampersand.
			postBodyString = postBodyString + (postBodyString.length() > 0 ? "&" : "") + bodyToString(formBody);
			// The rebuilt body always declares UTF-8 form encoding, and post keeps the URL already
			// set on the builder.
			requestBuilder.post(
					RequestBody.create(
							MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
							postBodyString
					)
			);
		} else {
			// build from the current builder so the query params added above are kept
			injectParamsIntoUrl(requestBuilder.build(), requestBuilder, paramsMap);
		}
		request = requestBuilder.build();
		return chain.proceed(request);
	}

	/**
	 * Adds each entry as a query parameter to the given request's URL and sets the result on the
	 * builder. With an empty map, the same URL is set again.
	 */
	private void injectParamsIntoUrl(Request request, Request.Builder requestBuilder, Map<String, String> paramsMap) {

		HttpUrl originalHttpUrl = request.url();
		HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder();
		if (paramsMap.size() > 0) {

			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {

				httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		requestBuilder.url(httpUrlBuilder.build());
	}


	/**
	 * Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives an empty
	 * string, and an IOException gives a fixed text instead of being thrown.
	 */
	private static String bodyToString(final RequestBody request) {

		try {
			final Buffer buffer = new Buffer();


			if (request != null) {
				request.writeTo(buffer);
			} else {

				return "";
			}

			return buffer.readUtf8();
		} catch (final IOException e) {

			return "did not work";
		}
	}

	/**
	 * Each Builder owns one interceptor, and build returns that same instance, so Builder calls
	 * made after build still change it.
	 */
	public static class Builder {

		BasicParamsInterceptor interceptor;

		public Builder() {

			interceptor = new BasicParamsInterceptor();
		}

		public Builder addParam(String key, String value) {

			interceptor.paramsMap.put(key, value);
			return this;
		}

		public Builder addParamsMap(Map<String, String> paramsMap) {

			if (paramsMap == null || paramsMap.isEmpty()) {
				return this;
			}
			interceptor.paramsMap.putAll(paramsMap);

			return this;
		}

		public Builder addHeaderParam(String key, String value) {

			interceptor.headerParamsMap.put(key, value);
			return this;
		}

		/**
		 * Moves the current headers to the old map and installs the new ones, in the same way as
		 * the interceptor's own setHeaderParamsMap.
		 */
		public Builder setHeaderParamsMap(Map<String, String> headerParamsMap) {
			if (interceptor.headerParamsMap == null) {
				interceptor.headerParamsMap = new HashMap<>();
			}
			if (interceptor.headerParamsMap.size() > 0) {
				if (interceptor.oldHeaderParamsMap == null) {
					interceptor.oldHeaderParamsMap = new HashMap<>();
				}
				interceptor.oldHeaderParamsMap.clear();
				interceptor.oldHeaderParamsMap.putAll(interceptor.headerParamsMap);
			}
			interceptor.headerParamsMap.clear();
			if (headerParamsMap == null || headerParamsMap.isEmpty()) {
				return this;
			}
			interceptor.headerParamsMap.putAll(headerParamsMap);
			return this;
		}

		public Builder addHeaderLine(String headerLine) {
			if (headerLine == null) {
				return this;
			}
			// Only the presence of a colon is checked here. OkHttp's Headers.Builder splits the
			// line into name and value when intercept adds it.
			int index = headerLine.indexOf(":");
			if (index == -1) {
				throw new IllegalArgumentException("Unexpected header: " + headerLine);
			}
			interceptor.headerLinesList.add(headerLine);
			return this;
		}

		public Builder addHeaderLinesList(List<String> headerLinesList) {
			if (PwrValidateUtil.isEmpty(headerLinesList)) {
				return this;
			}
			// Lines are checked and added in order, so a bad line throws after the lines before it
			// were already added.
			for (String headerLine : headerLinesList) {
				int index = headerLine.indexOf(":");
				if (index == -1) {
					throw new IllegalArgumentException("Unexpected header: " + headerLine);
				}
				interceptor.headerLinesList.add(headerLine);
			}
			return this;
		}

		public Builder addQueryParam(String key, String value) {

			interceptor.queryParamsMap.put(key, value);
			return this;
		}

		public Builder addQueryParamsMap(Map<String, String> queryParamsMap) {

			if (queryParamsMap == null || queryParamsMap.isEmpty()) {
				return this;
			}
			interceptor.queryParamsMap.putAll(queryParamsMap);

			return this;
		}

		public BasicParamsInterceptor build() {

			return interceptor;
		}
	}
}
