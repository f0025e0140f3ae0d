/*
 * Sends a bean as JSON in a POST form field on OkHttp's background threads. It wraps the outcome
 * in a ResponseEntity and posts it to the main looper, where the callback's stop() decides whether
 * callBack runs.
 */
package com.hw.common.web;

import java.io.IOException;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步接口请求：POST 表单字段 str = 请求 Bean 的 JSON，结果在主线程交给回调
 */
public class FastHttp {
	/**
	 * One shared client, so every request reuses its connection pool and threads.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	public static void ajaxBeanWeb(Context context, String url, Object reqBean, final AjaxCallBack callBack) {
		// A null bean sends the field str as an empty string.
		FormBody body = new FormBody.Builder().add("str", reqBean == null ? "" : new Gson().toJson(reqBean)).build();
		client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Network failures and failed body reads both become status -1 with null content.
				deliver(callBack, new ResponseEntity(-1, null));
			}

			@Override
			public void onResponse(Call call, Response response) {
				ResponseEntity entity;
				try {
					// Any HTTP reply counts as status 0, including error codes; the body text is
					// passed through raw.
					entity = new ResponseEntity(0, response.body().string());
				} catch (IOException e) {
					entity = new ResponseEntity(-1, null);
				} finally {
					// Closing the response releases the connection whether or not reading the body
					// succeeded.
					response.close();
				}
				deliver(callBack, entity);
			}
		});
	}

	public static void ajaxBeanWebServer(Context context, String serverUrl, String method, Object reqBean,
			AjaxCallBack callBack) {
		// Plain concatenation, so serverUrl and method must supply the slash between them.
		ajaxBeanWeb(context, serverUrl + method, reqBean, callBack);
	}

	private static void deliver(final AjaxCallBack callBack, final ResponseEntity entity) {
		// stop() is checked when the posted task runs on the main thread, not when the request was
		// sent.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!callBack.stop()) {
					callBack.callBack(entity);
				}
			}
		});
	}
}
