// Stand-in for okhttputils' PostFormBuilder (not served by any registry): collects url and form params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
	private String url;
	private Map<String, String> params;

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder params(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public RequestCall build() {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
		}
		return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
	}
}
