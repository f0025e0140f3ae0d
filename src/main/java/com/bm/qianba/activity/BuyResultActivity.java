/*
 * Shows a purchase, recharge or withdrawal result message passed in the BuyResult extra. It picks
 * an icon and a button label from keywords in that text. On a button tap it routes to
 * MainActivity, sets result 1000 for the caller, or does both, and then closes.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.util.TextUtil;
import com.gc.materialdesign.views.ButtonRectangle;

public class BuyResultActivity extends BaseActivity {
	private String BuyResult;
	private TextView tv_icons_buy_result, tv_buy_result, tv_buy;
	private ButtonRectangle btn_buy_result;

	@Override
	protected void init() {
		try {
			BuyResult = getIntent().getStringExtra("BuyResult");
		} catch (Exception e) {
			BuyResult = "";
		}
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_buy_result);
		tv_icons_buy_result = getViewById(R.id.tv_icons_buy_result);
		tv_buy_result = getViewById(R.id.tv_buy_result);
		tv_buy = getViewById(R.id.tv_buy);
		btn_buy_result = getViewById(R.id.btn_buy_result);
	}

	/**
	 * 保存当前的状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key as the intent extra. BaseActivity.onCreate calls
		// restoreSaveInstance before init, which then reads the intent extra again.
		outState.putString("BuyResult", this.BuyResult);
	}

	@Override
	protected void restoreSaveInstance(Bundle savedInstanceState) {
		super.restoreSaveInstance(savedInstanceState);
		if (savedInstanceState != null) {
			String infoBack = savedInstanceState.getString("BuyResult");
			this.BuyResult = infoBack;
		}
	}

	@Override
	protected void loadData() {
		// A message with 成功 and without the second keyword tested below gets a smile, and any
		// other message gets a cry. The next block then overrides this for messages with that
		// keyword: with 成功 the button reads 去逛逛 and shows icon_ok, and without it the icon is
		// icon_fail.
		if (BuyResult.contains("成功") && !BuyResult.contains("汇付")) {
			btn_buy_result.setText("返回");
			tv_icons_buy_result.setText(getResources().getString(R.string.icons_smile));
		} else {
			btn_buy_result.setText("返回");
			tv_icons_buy_result.setText(getResources().getString(R.string.icons_cry));
		}
		if (BuyResult.contains("成功") && BuyResult.contains("汇付")) {
			btn_buy_result.setText("去逛逛");
			tv_icons_buy_result.setText(getResources().getString(R.string.icon_ok));
		} else if (!BuyResult.contains("成功") && BuyResult.contains("汇付")) {
			btn_buy_result.setText("返回");
			tv_icons_buy_result.setText(getResources().getString(R.string.icon_fail));
		}
		TextUtil.setTypeface(tv_icons_buy_result);
	}

	@Override
	protected void setEvent() {
		tv_buy_result.setText(BuyResult);
		btn_buy_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks are independent, so each one that matches acts; result 1000 goes to
				// recharge and withdrawal messages, and finish always runs last.
				if (BuyResult.contains("恭喜,购买成功")) {
					startActivity(new Intent(mContext, MainActivity.class));
				}
				if (BuyResult.contains("充值") || BuyResult.contains("提现")) {
					setResult(1000);
				}
				if (BuyResult.contains("成功") && BuyResult.contains("汇付")) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
	}
}
