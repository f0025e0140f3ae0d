/*
 * Shows one voucher's amount, rule text and validity dates, all taken from string extras of the
 * launching intent.
 */
package com.bm.qianba.activity;

import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.util.TextUtil;

public class MyDiscountDetailActivity extends BaseActivity {
	private TextView tv_red_detail_title_icon;
	private TextView tv_red_detail_money;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_red_rule;
	private String guize;
	private String loseDate;
	private String applyDate;
	private String money;
	@Override
	protected void init() {
		// All four values are read as strings. A missing extra leaves the field null.
		guize = getIntent().getStringExtra("guize");
		loseDate = getIntent().getStringExtra("loseDate");
		applyDate = getIntent().getStringExtra("applyDate");
		money = getIntent().getStringExtra("money");
		
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_discount_detail);
		tv_red_detail_title_icon = (TextView) findViewById(R.id.tv_red_detail_title_icon);
		tv_red_detail_money = (TextView) findViewById(R.id.tv_red_detail_money);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_red_rule = (TextView) findViewById(R.id.tv_red_rule);
		// The title view shows an icon glyph from a string resource, drawn by the typeface that
		// TextUtil applies.
		tv_red_detail_title_icon.setText(getResources().getString(R.string.icons_hongbao));
		TextUtil.setTypeface(tv_red_detail_title_icon);
	}

	@Override
	protected void loadData() {
		// This uses the extras read in init() and the views found in initView(), so both must have
		// run first.
		tv_red_detail_money.setText(money);
		tv_red_rule.setText(guize);
		tv_start_time.setText(applyDate);
		tv_end_time.setText(loseDate);
	}

	@Override
	protected void setEvent() {
		setTitle("代金券详情");
	}

}
