/*
 * BaseActivity subclass whose four hooks are all empty, so it sets no layout, title or data.
 */
package com.bm.qianba.activity;

//安全网络
public class SafetyNetActivity extends BaseActivity {

	@Override
	protected void init() {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void setEvent() {
		
	}

}
