package com.bm.qianba.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Page that loads its content with a form POST of params() to url(), parses the reply as
 * getBeanClass() and shows one of four states: loading, error (tap to retry), empty (no reply
 * body) or success (the layoutId() view, handed to onSuccess with the parsed bean).
 */
public abstract class LoadingPage extends FrameLayout {
	private static final int STATE_LOADING = 0, STATE_ERROR = 1, STATE_EMPTY = 2, STATE_SUCCESS = 3;
	private int state = STATE_LOADING;
	private final View loadingView, errorView, emptyView;
	private View successView;

	public LoadingPage(Context context) {
		super(context);
		loadingView = addState(new ProgressBar(context));
		errorView = addState(text(context, "加载失败，点击重试"));
		emptyView = addState(text(context, "暂无数据"));
		errorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show();
			}
		});
		showState();
	}

	private static TextView text(Context context, String s) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setPadding(40, 40, 40, 40);
		return tv;
	}

	private View addState(View v) {
		addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return v;
	}

	private void showState() {
		loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
		emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
		if (successView != null) {
			successView.setVisibility(state == STATE_SUCCESS ? VISIBLE : GONE);
		}
	}

	/** Starts a load. Content already shown stays until the reply arrives. */
	public void show() {
		if (state != STATE_SUCCESS) {
			state = STATE_LOADING;
			showState();
		}
		PostFormBuilder builder = OkHttpUtils.post();
		builder.url(url()).params(params()).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				String body = response.body().string();
				return TextUtils.isEmpty(body) ? null : new Gson().fromJson(body, getBeanClass());
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				state = STATE_ERROR;
				showState();
			}

			@Override
			public void onResponse(Object response, int id) {
				if (response == null) {
					state = STATE_EMPTY;
					showState();
					return;
				}
				// The success view is made on the first success and reused by later loads.
				if (successView == null) {
					successView = LayoutInflater.from(getContext()).inflate(layoutId(), LoadingPage.this, false);
					addView(successView);
				}
				state = STATE_SUCCESS;
				showState();
				onSuccess(new ResultState(response), successView);
			}
		});
	}

	/** Class the reply body is parsed into. */
	protected abstract Class<?> getBeanClass();

	/** Called after each successful load, with the parsed bean and the success view. */
	protected abstract void onSuccess(ResultState resultState, View successView);

	protected abstract Map<String, String> params();

	protected abstract String url();

	public abstract int layoutId();

	/** Outcome of a successful load: the parsed bean. */
	public static class ResultState {
		private final Object content;

		ResultState(Object content) {
			this.content = content;
		}

		public Object getContent() {
			return content;
		}
	}
}
