// Stand-in for okhttputils' RequestCall (not served by any registry): enqueues on OkHttp, answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	/**
	 * Every callback here gets id 0. okhttputils passes on the id set on the request builder,
	 * which is also 0 when none is set.
	 */
	private static final int ID = 0;
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	/** parseNetworkResponse runs on OkHttp's thread; onResponse/onError are posted to the main thread. */
	@SuppressWarnings("unchecked")
	public void execute(final Callback callback) {
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, call, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (call.isCanceled()) {
						fail(callback, call, new IOException("Canceled"));
					} else if (!response.isSuccessful()) {
						fail(callback, call, new IOException("request failed, response code: " + response.code()));
					} else {
						final Object o = callback.parseNetworkResponse(response, ID);
						new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(o, ID));
					}
				} catch (Exception e) {
					fail(callback, call, e);
				} finally {
					response.close();
				}
			}
		});
	}

	private static void fail(final Callback callback, final Call call, final Exception e) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onError(call, e, ID));
	}
}
