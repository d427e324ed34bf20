/*
 * Keeps parameters in a LinkedHashMap, so both renderings list keys in the order they were first
 * put. getBody percent-encodes each key and value as UTF-8 for a POST body, while toString joins
 * them unencoded. A null value is rendered as "key=" in both.
 */
package com.galsarel.apptool.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数。toString() 按 k=v&k=v 原样拼接(用于拼在 URL 后)，getBody() 是 POST 用的表单编码。
 * 空键和空值都可以放入；同一个键再放入时覆盖旧值。
 */
public class AjaxParams {

	/**
	 * Replacing a key's value keeps the key in its original position.
	 */
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		// A null key is stored as the empty string, so put(null, v) and put("", v) overwrite each
		// other.
		urlParams.put(key == null ? "" : key, value);
	}

	public void clear() {
		urlParams.clear();
	}

	/**
	 * application/x-www-form-urlencoded 的请求体。
	 */
	String getBody() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// URLEncoder turns a space into '+' and escapes reserved characters: "a b&c"
				// becomes "a+b%26c".
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				if (entry.getValue() != null) {
					body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (result.length() > 0) {
				result.append('&');
			}
			// Written unencoded, unlike getBody: "a b" stays "a b".
			result.append(entry.getKey()).append('=');
			if (entry.getValue() != null) {
				result.append(entry.getValue());
			}
		}
		return result.toString();
	}
}
