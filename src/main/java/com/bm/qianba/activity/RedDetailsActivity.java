/*
 * Red envelope screen that only inflates its layout and sets a red title bar and title; it loads
 * no data.
 */
package com.bm.qianba.activity;

import com.bm.qianba.R;

/**
 * 红包
 *
 */
public class RedDetailsActivity extends BaseActivity {

	@Override
	protected void init() {
		
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_red_details);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void setEvent() {
		setTitleColorTop(getResources().getColor(R.color.red_nn));
		setTitle("红包");
	}

}
