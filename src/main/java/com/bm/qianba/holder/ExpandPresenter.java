/*
 * Fetches the user's debt list. loadData reads the stored usernamef and tokenf and sends them as
 * JSON in the form field str to SERVER_URL plus myZQList. It then hands the parsed MockResponse's
 * data, or a failure, to the ExpandView set through setDataLoadCallBack. The view must be set
 * before the reply arrives, and unsubscribeAll drops it so that late replies go nowhere.
 */
package com.bm.qianba.holder;

import android.content.Context;

import com.bm.qianba.MyApplication;
import com.bm.qianba.bean.MockResponse;
import com.bm.qianba.bean.req.Req_NewMyDebt;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加载我的债权列表 (myZQList), 结果交给 ExpandView
 */
public class ExpandPresenter {

	private Context mContext;
	private ExpandView mView;

	public ExpandPresenter(Context context) {
		mContext = context;
	}

	public void setDataLoadCallBack(ExpandView view) {
		mView = view;
	}

	public void loadData() {
		Req_NewMyDebt req = new Req_NewMyDebt(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"),
				SharedPreferenceUtil.getSharedPreString(mContext, "tokenf"));
		Map<String, String> params = new HashMap<>();
		params.put("str", new Gson().toJson(req));
		OkHttpUtils.post().url(MyApplication.SERVER_URL + "myZQList").params(params).build()
				.execute(new Callback<MockResponse>() {
					@Override
					public MockResponse parseNetworkResponse(Response response, int id) throws Exception {
						// The whole body is parsed as JSON; a body that fails to parse throws here
						// and never reaches onResponse.
						return new Gson().fromJson(response.body().string(), MockResponse.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// mView is null once the page has unsubscribed; the request itself is not
						// cancelled.
						if (mView != null) {
							mView.onDataLoadFailed();
						}
					}

					@Override
					public void onResponse(MockResponse response, int id) {
						if (mView != null) {
							mView.onDataLoadSuccess(response.mData);
						}
					}
				});
	}

	/** 页面销毁后不再回调 */
	public void unsubscribeAll() {
		mView = null;
	}
}
