/*
 * Shows the result of registration, using the server message passed in as "registerSecond". A
 * message containing "成功" shows the success icon and the buy link; anything else shows failure.
 * From here the user can open the web account flow, which uses the stored token and logged-in
 * user, or go to MainActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.TextUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;

/**
 * 注册密码设置成功结果
 */
public class RegisterActivitySuccess extends BaseActivity implements View.OnClickListener {
	private TextView tv1;
	private TextView tv2;
	private ButtonRectangle huifu;
	private String token;
	private String registerSecond;
	private TextView to_person_center;
	private TextView tv_buy;

	@Override
	protected void init() {
		try {
			// A missing extra or an exception both leave an empty string, so loadData can call
			// contains without a null check.
			registerSecond = getIntent().getStringExtra("registerSecond");
		} catch (Exception e) {
			registerSecond = "";
		}
		if (registerSecond == null) {
			registerSecond = "";
		}
	}

	@Override
	protected void initView() {
		this.addContentView(R.layout.activity_register_success);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		huifu = (ButtonRectangle) findViewById(R.id.huifu);
		to_person_center = (TextView) findViewById(R.id.to_person_center);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
	}

	@Override
	protected void loadData() {
		if (registerSecond.contains("成功")) {
			tv1.setText(getResources().getString(R.string.icon_ok));
			tv2.setText("注册成功");
			tv_buy.setVisibility(View.VISIBLE);
		} else {
			tv1.setText(getResources().getString(R.string.icon_fail));
			tv2.setText("注册失败");
			tv_buy.setVisibility(View.GONE);
		}
		// Applied after the icon text is set, so both the success and failure glyphs use the same
		// typeface.
		TextUtil.setTypeface(tv1);
	}

	@Override
	protected void setEvent() {
		huifu.setOnClickListener(this);
		to_person_center.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huifu:
			// Reads the token that RegisterActivitySecond.doLogin saved after registration.
			token = SharedPreferenceUtil.getSharedPreString(RegisterActivitySuccess.this, "token");

			Intent intent = new Intent();
			intent.setClass(RegisterActivitySuccess.this, WebViewActivity.class);
			intent.putExtra("activityCode", 1000);

			// The URL carries the username of the user that doLogin stored, plus fixed flag and
			// custtype values and the saved token.
			intent.putExtra("url", MyApplication.SERVER_URL + "appChinaPnrRegister?&userName="
					+ MyApplication.getApplication().getLoginUser().getUsername() + "&flag=1"+"&custtype=1" + "&token=" + token);
			// Request code 1000 matches the "activityCode" extra sent to WebViewActivity.
			startActivityForResult(intent, 1000);
			break;
		case R.id.to_person_center:
			Intent mainIntent = new Intent();
			mainIntent.setClass(mContext, MainActivity.class);
			startActivity(mainIntent);
			break;

		default:
			break;
		}
	}

}
