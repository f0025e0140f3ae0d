/*
 * Shows the logged-in user's debt holdings in four ViewPager pages: all, booking, repaying and
 * finished. The static loadData(int) fetches one page's list from "getUserZQ" and hands it to that
 * page's MyDebtDetailFragment. It works through static fields (the live activity, adapter, token
 * and user name), so it can be called without an instance but does nothing after the activity is
 * destroyed. Page selection in the indicator triggers loading of that page.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_MyDebt;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyDebt;
import com.bm.qianba.fragment.MyDebtDetailFragment;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.MiuiViewPagerIndicator;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的债权
 */
public class MyDebtActivity extends BaseActivity {
	private ViewPager vp_home;
	private List<String> mDatas = Arrays.asList( "全部","预约中","回款中","已结束");
	private  ArrayList<MyDebtDetailFragment> mTab;
	private MiuiViewPagerIndicator miui_indicator;
	/**
	 * These fields are static so the static loadData(int) can reach them. They hold state from the
	 * latest instance, and onDestroy() clears the activity and adapter references.
	 */
	private static FragmentPagerAdapter mAdapter;
	private static String token;
	private static String useName;
	@Override
	protected void init() {
		mTab=new ArrayList<>();
		for (int i = 0; i < mDatas.size(); i++) {
			mTab.add(new MyDebtDetailFragment());
		}
		 token = SharedPreferenceUtil.getSharedPreString(this, "token");
		 myDebtActivity = this;
		 mAdapter = new FragmentAdapter(getSupportFragmentManager(),mTab);
	}
	
	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_debt);
		miui_indicator = (MiuiViewPagerIndicator) findViewById(R.id.miui_indicator_my_debt);
		vp_home=(ViewPager) findViewById(R.id.vp_my_debt);
		
	}

	@Override
	protected void loadData() {
		// Without a login user, the login screen is opened for a result and no data is requested.
		// Otherwise the user name and token are captured for the static loader and page 0 is
		// loaded.
		if (MyApplication.getApplication().getLoginUser()==null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1001);
			startActivityForResult(intent, 1001);
			ToastUtil.showShort("请先登录");
		}else{
			useName = MyApplication.getApplication().getLoginUser().getUsername(); 
			token = SharedPreferenceUtil.getSharedPreString(this, "token");
			loadData(0);
		}
		
	}
	private static MyDebtActivity myDebtActivity;
	/**
	 * Page 0 is sent to the server as "all" and any other page as its number in text, so page 2 is
	 * sent as "2". The adapter is captured before the request so the callback uses the one that
	 * was current when it was sent.
	 */
	public static void loadData(final int position) {
		if (myDebtActivity == null) {
			return;
		}
		String pos;
		if (position==0) {
			pos = "all";
		}else {
			pos = position+"";
		}
		final FragmentPagerAdapter adapter = mAdapter;
		DialogUtil.showLoadingDialog(myDebtActivity, "加载中...");
		FastHttp.ajaxBeanWeb(myDebtActivity, MyApplication.SERVER_URL+"getUserZQ", new Req_MyDebt(pos, useName, token), new BaseAjaxCallBack<Res_MyDebt>(){
			@Override
			public void callBeanBack(Res_MyDebt o) {
				// Data goes to the fragment only when status is "0" and the list is non-empty.
				// Otherwise the page keeps whatever it showed before.
				if(o.getStatus().equals("0")&& o.getData().size() >0){
					MyDebtDetailFragment myDebtDetailFragment = (MyDebtDetailFragment)adapter.getItem(position);
					myDebtDetailFragment.loadData(o.getData(),position);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The statics are cleared only if they still point at this instance, so a newer
		// MyDebtActivity keeps its own references.
		if (myDebtActivity == this) {
			myDebtActivity = null;
			mAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, is compared with 1001. A matching result retries
		// loadData() with the now logged-in user, and any other result closes this screen.
		if (resultCode == 1001) {
			loadData();
		}else {
			finish();
		}
	}

	@Override
	protected void setEvent() {
		setTitle("我的债权");
		vp_home.setAdapter(mAdapter);
		miui_indicator.setIsSetTvBackground(false);
		miui_indicator.setTabItemTitles(mDatas);
		miui_indicator.setViewPager(vp_home, 0);
		miui_indicator.setOnPageChangeListener(new MiuiViewPagerIndicator.PageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				loadData(position);
			}});
	}
	class FragmentAdapter extends FragmentPagerAdapter{

		private ArrayList<MyDebtDetailFragment> fragment = new ArrayList<MyDebtDetailFragment>();
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		public FragmentAdapter(FragmentManager fm,ArrayList<MyDebtDetailFragment> fragments) {
			super(fm);
			this.fragment = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragment.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The fragment the manager actually instantiated, which may be one it restored rather
			// than the one built in init(), replaces the list entry. That way getItem() in the
			// load callback returns the instance that is on screen.
			MyDebtDetailFragment f = (MyDebtDetailFragment) super.instantiateItem(container, position);
			fragment.set(position, f);
			return f;
		}

		@Override
		public int getCount() {
			return fragment.size();
		}
		
	}
	

}
