/*
 * Lottery web page. When the intent has no url extra, it builds one from the weixin host plus the
 * stored usernamef and tokenf, then runs the normal web view setup.
 */
package com.bm.qianba.activity;

import com.bm.qianba.MyApplication;
import com.bm.qianba.util.SharedPreferenceUtil;

/**
 * 抽奖页面：抽奖活动网页，调用方未给 url 时打开当前用户的抽奖页
 */
public class ChouJiangActivity extends WebViewActivity {
	@Override
	protected void init() {
		if (getIntent().getStringExtra("url") == null) {
			getIntent().putExtra("url", MyApplication.SERVER_WEIXIN_HOST + "choujiang.html?user="
					+ SharedPreferenceUtil.getSharedPreString(this, "usernamef")
					+ "&token=" + SharedPreferenceUtil.getSharedPreString(this, "tokenf"));
		}
		super.init();
		setTitle("抽奖");
	}
}
