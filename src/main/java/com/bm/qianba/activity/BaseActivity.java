/*
 * Base screen for the app's activities. onCreate installs a shared layout with a title bar, a
 * content area, a no-data view and a progress overlay, binds those views, then calls the subclass
 * hooks init, initView, loadData and setEvent in that order. Helpers let subclasses set the title,
 * the right button and the bar colors, toggle the overlays, start screens and send users to login.
 * Each instance stays in MyApplication.activities from onCreate to onDestroy, and each screen
 * holds at most one SMS observer, which is released on destroy. On MainActivity, back must be
 * pressed twice within two seconds to exit.
 */
package com.bm.qianba.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.SystemBarTintManager;

/**
 * 主要的基类Activity
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Set to this in onCreate and used as the Context inside listeners and callbacks, where this
	 * would refer to the inner object.
	 */
	protected BaseActivity mContext;
	private TextView btn_back;
	protected RelativeLayout content, rl_top;
	private LinearLayout btn_right;
	private TextView tv_title, tv_right, iv_nodata;
	/**
	 * Bound to the same rl_top view as rl_top, so hideTitle hides the bar whose background
	 * setTitleColor and setTitleColorTop change.
	 */
	private View title;
	private FrameLayout progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Registered before anything else; onDestroy removes it only after super.onDestroy.
		MyApplication.activities.add(this);
		// The base layout supplies the title bar, the content area, the no-data view and the progress view.
		// Subclasses add their own layout through addContentView; calling setContentView again
		// would replace this layout and leave the title-bar fields pointing at views that are no
		// longer shown.
		setContentView(R.layout.activity_base);
		mContext = this;
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setText(getResources().getString(R.string.icons_base_back));
		TextUtil.setTypeface(btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btn_right = (LinearLayout) findViewById(R.id.btn_right);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		content = (RelativeLayout) findViewById(R.id.rl_content);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		iv_nodata = (TextView) findViewById(R.id.iv_nodata);
		progressDialog = (FrameLayout) findViewById(R.id.progress_dialog);
		title=findViewById(R.id.rl_top);
		// Runs after the base views are bound but before the four hooks, so a subclass can restore
		// fields that init, loadData or setEvent then read.
		restoreSaveInstance(savedInstanceState);
		// 设置透明状态栏
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			final int bits = 1 << 26;
			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			winParams.flags |= bits;
		}
		// initView is expected to inflate the subclass layout through addContentView, so loadData
		// and setEvent, which run after it, can use those views.
		init();
		initView();
		loadData();
		setEvent();
	}

	/**
	 * 设置透明状态栏
	 * 
	 * @param color
	 *            状态栏颜色
	 */
	protected void setTransparentStatusBar(int color) {
		// color is a color resource id resolved with getResources().getColor, unlike
		// setTitleColorTop, which takes an ARGB value. On API 19 and 20 the bars become
		// translucent and a tint view paints the color behind the status bar; below 19 nothing
		// happens.
		if (android.os.Build.VERSION.SDK_INT == 20 || android.os.Build.VERSION.SDK_INT == 19) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(color));

		} else if (android.os.Build.VERSION.SDK_INT >= 21) {
			// On API 21 and up the translucent flags are cleared and the layout extends behind the
			// bars; the window itself then paints the status bar in the color.
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			View decorView = w.getDecorView();

			int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

			decorView.setSystemUiVisibility(flags);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(getResources().getColor(color));
		}
	}

	protected void restoreSaveInstance(Bundle savedInstanceState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Checked on every focus gain, so returning to any screen while the app is locked and a
		// lock password is enabled opens LockPwdActivity over it.
		if (hasFocus && MyApplication.getApplication().isLocked() && MyApplication.getApplication().IsOpenLockPwd()) {
			startActivity(LockPwdActivity.class);
		}
	}

	/**
	 * 初始化参数
	 */
	protected abstract void init();

	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 加载数据
	 */
	protected abstract void loadData();

	/**
	 * 设置事件
	 */
	protected abstract void setEvent();

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int resid) {
		// The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(resid);
	}

	/**
	 * 设置标题
	 * 
	 * @param Name
	 */
	protected void setTitle(String Name) {
		// A String argument picks this overload over Activity.setTitle(CharSequence), so the text
		// goes to the custom title bar and not to the window title.
		tv_title.setText(Name);

	}

	/**
	 * 设置标题背景颜色
	 * 
	 * @param color
	 */
	@Override
	public void setTitleColor(int color) {
		// Takes a color value, not a resource id, and changes only the bar; the status bar keeps
		// its color.
		rl_top.setBackgroundColor(color);

	}


	/**
	 * 设置标题栏和状态栏颜色（ARGB 值）
	 */
	protected void setTitleColorTop(int color) {
		rl_top.setBackgroundColor(color);
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}

	/**
	 * 右上角图片按钮
	 */
	protected void setImgRightButton(int drawableRes, View.OnClickListener onClickListener) {
		// The text is cleared so that only the drawable shows as the button face.
		tv_right.setText("");
		tv_right.setBackgroundResource(drawableRes);
		btn_right.setOnClickListener(onClickListener);
		btn_right.setVisibility(View.VISIBLE);
	}

	/**
	 * startActivity跳转页面
	 * 
	 * @param cls
	 */
	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * startActivity跳转页面
	 * 
	 * @param cls
	 * @param bundle
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// With a null bundle the intent carries no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private ContentObserver smsObserver;

	/**
	 * Watches the SMS inbox (content://sms/) with observer, in place of the one this screen
	 * watched before. The last one is released when the screen is destroyed.
	 */
	protected void watchSms(ContentObserver observer) {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		smsObserver = observer;
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the observer stops receiving changes before the
		// screen is torn down.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}

		super.onDestroy();

		MyApplication.activities.remove(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public Boolean isToLogin(final int activityCode) {
		// With no logged-in user, LoginActivity is started for a result, using activityCode both
		// as the request code and as the activityCode extra, and true tells the caller to stop;
		// the result returns to onActivityResult under that code. FragmentActivity accepts only
		// request codes that fit in the lower 16 bits.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", activityCode);
			startActivityForResult(intent, activityCode);
			ToastUtil.showShort("请先登录");
			return true;
		}
		return false;
	}

	protected void checkLogin(int resultCode) {
		// Same as isToLogin but returns nothing, so the caller cannot tell whether login was
		// started.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", resultCode);
			startActivityForResult(intent, resultCode);
			ToastUtil.showShort("请先登录");
		}
	}

	/**
	 * 右上角按钮
	 * 
	 * @param icon
	 * @param onClickListener
	 */
	protected void setRightButton(String icon, View.OnClickListener onClickListener) {
		tv_right.setText(icon);
		btn_right.setOnClickListener(onClickListener);
		btn_right.setVisibility(View.VISIBLE);

	}
	protected void setRightButtonColor(String icon,int color) {
		// Changes only the text and its color; visibility and the click listener stay as
		// setRightButton left them.
		tv_right.setText(icon);
		tv_right.setTextColor(color);
	}
	

	protected void hideTitle() {
		title.setVisibility(View.GONE);
	}

	protected void showBackButton() {
		btn_back.setVisibility(View.VISIBLE);
	}

	protected void hideBackButton() {
		btn_back.setVisibility(View.GONE);
	}
	protected void hideRightButton() {
		btn_right.setVisibility(View.GONE);
	}

	protected void addContentView(int layoutId) {
		// Inflating with a null parent drops the root view's XML layout parameters; the view is
		// then added so that it fills the content area.
		View v = LayoutInflater.from(this).inflate(layoutId, null);
		content.addView(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	protected void showTip(final String msg) {
		// Posted through runOnUiThread, so it can be called from a worker thread; on the UI thread
		// it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showProgressDialog() {
		progressDialog.setVisibility(View.VISIBLE);
	}

	protected void dismissProgressDialog() {
		progressDialog.setVisibility(View.GONE);
	}

	/**
	 * 显示暂无数据背景
	 */
	protected void showNoData() {
		iv_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏暂无数据背景
	 */
	protected void hideNoData() {
		iv_nodata.setVisibility(View.GONE);
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long exitTime;

	/**
	 * 处理按下home键不保存当前状态 home页面点击退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the key from the default handling; moveTaskToBack(true) moves the
		// whole task to the background without finishing any activity.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && this instanceof MainActivity) {
			// Example: the toast shows at t=10,000 ms. A press at 11,500 (1,500 ms later) calls
			// exit, while one at 12,500 (2,500 ms later) shows the toast again and resets
			// exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				((MyApplication) getApplication()).exit();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
