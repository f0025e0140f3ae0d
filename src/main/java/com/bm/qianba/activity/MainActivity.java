/*
 * Hosts the app's four main tabs in one screen and switches between them by showing or hiding
 * fragments inside R.id.fragment_content. init() first sends the user to a lock-password screen or
 * a lock-setup screen, then creates the four fragments and opens the transaction that
 * initFragment() later commits. The QTabHost listener sets the title for each tab, swaps the
 * visible fragment and, for an active logged-in user, animates the logo. The logo's click handler
 * opens either login or the QianDaoActivity screen, depending on whether a user is logged in.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MainTabAdapter;
import com.bm.qianba.fragment.HomeFragment;
import com.bm.qianba.fragment.MoreFragment;
import com.bm.qianba.fragment.MyQianbaFragment;
import com.bm.qianba.fragment.ProductInvestFragment;
import com.bm.qianba.util.FastClickUtil;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.QTabHost;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
	private QTabHost tab_main;
	private ImageView qiandao_img;
	private MainTabAdapter adapter;
	private static String appSource;
	private Intent intent;
	private String date;
	private String stutas;
	private String isActiveUser;
	private String systemType;
	private String uuid;
	private String versionCode;
	private ScaleAnimation scaleAnimation;
	@Override
	protected void init() {
		SharedPreferenceUtil.saveSharedPreBoolean(this, "isInstall", true);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		date = sdf.format(curDate);
		// An enabled lock password always sends the user to the unlock screen. Only when it is off
		// and "ischecked" is not yet true is the user sent to set a first one.
		if (MyApplication.getApplication().IsOpenLockPwd()) {
			startActivity(LockPwdActivity.class);
		} else {
			if (!SharedPreferenceUtil.getSharedPreBoolean(this, "ischecked")) {
				startActivity(SetFristLockPwdActivity.class);
			}
		}
		// The array index is the tab index used by the tab listener: 0 Home, 1 product list, 2
		// MyQianba, 3 More.
		fragments = new Fragment[4];
		// This transaction is only committed in initFragment(), so init() must run before
		// loadData(). A transaction can be committed only once, so initFragment() can't run twice
		// on it.
		transaction = getSupportFragmentManager().beginTransaction();
		fragments[0] = new HomeFragment();
		fragments[1] = new ProductInvestFragment();
		fragments[2] = new MyQianbaFragment();
		fragments[3] = new MoreFragment();
	}
	private Fragment[] fragments;
	@Override
	protected void initView() {
		addContentView(R.layout.activity_main);
		tab_main = (QTabHost) findViewById(R.id.tab_main);
		qiandao_img = (ImageView) findViewById(R.id.img_logo);
		adapter = new MainTabAdapter(mContext);
		tab_main.setAdapter(adapter);
	}
	private FragmentTransaction transaction;
	@Override
	protected void loadData() {
		initFragment();
	}
	
	/**
	 * 切换碎片
	 * @param fragment
	 */
	private void changeFragmentTab(Fragment fragment) {
		// A null argument does nothing. Otherwise, in one commit, every tab fragment is hidden and
		// the target is shown, being added to the container first if it isn't attached yet.
		if (fragment != null) {
            FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
          	for (int i = 0; i < fragments.length; i++) {
          		transaction.hide(fragments[i]);
  			}
          	if (fragment.isAdded()) {
          		transaction.show(fragment);
			} else {
				transaction.add(R.id.fragment_content, fragment).show(fragment);
			}
			transaction.commit();
		}
	}

	private void initFragment() {
		// Fragments the manager already holds, such as ones it restored when the activity was
		// recreated, are removed in the same transaction. This keeps old copies from stacking
		// under the new ones.
		if (getSupportFragmentManager().getFragments() != null) {
			for (Fragment restored : getSupportFragmentManager().getFragments()) {
				if (restored != null) transaction.remove(restored);
			}
		}
		// Only tabs 0, 1 and 3 are attached up front. Tab 2 is added lazily by the add branch of
		// changeFragmentTab() when it is first selected.
		transaction.add(R.id.fragment_content, fragments[0]);
		transaction.add(R.id.fragment_content, fragments[1]);
		transaction.add(R.id.fragment_content, fragments[3]);
		transaction.commit();
	}
	
	/** 设置Tab角标 */
	public void setTabBadge() {
		// Badge index 3 is the More tab. Setting the adapter again makes the tab host rebuild its
		// views so the badge shows.
		adapter.showBadgeView(3);
		tab_main.setAdapter(adapter);
	}
	
	/** 去除Tab角标 */
	public void hideTabBadge() {
		adapter.hideBadgeView(3);
	}

	@Override
	protected void setEvent() {
		hideBackButton();
		tab_main.setOnQTabChangeListener(new QTabHost.OnQTabChangeListener() {
			
			@Override
			public boolean onQTabChange(int clickIndex) {
				switch (clickIndex) {
				case 0:
					setTitle("钱吧");
					// The logo animates only when the "isActive" preference is true and a user is
					// logged in. Tabs 0 and 2 use Scale(), which re-enables the logo, and tabs 1
					// and 3 use Alpha(), which fades and disables it.
					if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
						if (MyApplication.getApplication().getLoginUser() != null) {
							Scale();
						}
					}
					changeFragmentTab(fragments[0]);
					break;
				case 1:
					setTitle("投资列表");
					if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
						if (MyApplication.getApplication().getLoginUser() != null) {
							Alpha();
						}
					}
					// Unlike the other tabs, tab 1 is switched by an inline transaction that
					// neither hides itself nor adds anything, so it relies on fragments[1] already
					// having been added by initFragment().
					getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[2])
					.hide(fragments[3]).show(fragments[1]).commit();
					break;
				case 2:
					setTitle("我的钱吧");
					if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
						if (MyApplication.getApplication().getLoginUser() != null) {
							Scale();
						}
					}
					changeFragmentTab(fragments[2]);
					break;
				case 3:
					setTitle("更多");
					if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
						if (MyApplication.getApplication().getLoginUser() != null) {
							Alpha();
						}
					}
					changeFragmentTab(fragments[3]);
					break;
				default:
					break;
				}
				return true;
			}
		});
		qiandao_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FastClickUtil filters rapid repeat taps so that a double tap doesn't open two
				// screens.
				if (!FastClickUtil.isFastDoubleClick()) {
					if (MyApplication.getApplication().getLoginUser()==null) {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						intent.putExtra("activityCode", 1013);
						// Request code 1013 is also passed as the "activityCode" extra, so the
						// login screen can tell which caller opened it.
						startActivityForResult(intent, 1013);
						ToastUtil.showShort("请先登录");
					} else {
						startActivity(new Intent(MainActivity.this,QianDaoActivity.class));
					}
				}
				
			}
		});
	}

	/**
	 * 钱包logo淡出并禁用点击
	 */
	private void Alpha() { 
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
		//动画执行时间
		animation.setDuration(1000); 
		//设置保持动画最后的状态
		animation.setFillAfter(true);
		//设置动画
		qiandao_img.startAnimation(animation); 
		qiandao_img.setEnabled(false);
	} 

	/**
	 * 钱包logo缩放并启用点击
	 */
	private void Scale() { 
		// Starting this animation on the logo replaces any earlier fade, so a logo left invisible
		// by Alpha()'s fill-after becomes visible again.
		AnimationSet animationSet = new AnimationSet(true);
		scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1500);
		// With 1500 ms per run and 2000 repeats, the pulse lasts 2001 × 1.5 s, about 3001 seconds,
		// unless another animation replaces it.
		scaleAnimation.setRepeatCount(2000);
		animationSet.addAnimation(scaleAnimation);
		qiandao_img.setAnimation(scaleAnimation);
		qiandao_img.startAnimation(scaleAnimation);
		qiandao_img.setEnabled(true);
	}

	@Override
	protected void restoreSaveInstance(Bundle savedInstanceState) {
		super.restoreSaveInstance(savedInstanceState);
	}

	/**
	 * The body is empty, so the superclass's saving does not run and nothing is written to
	 * outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
        
	@Override
	protected void onResume() {
		super.onResume();
	}

}
