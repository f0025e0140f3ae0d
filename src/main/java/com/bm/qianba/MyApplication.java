/*
 * Process-wide state for the app. onCreate stores the singleton and the application context, fills
 * the server addresses from string resources through setServer, and sets up the image loader. The
 * login user is held in memory and also written to shared preferences, so screens that read
 * usernamef and tokenf see the same session. A lifecycle callback counts started activities and
 * raises the locked flag when the whole app goes to the background; setLoginUser and setLocked
 * clear it. The static fields are only filled once onCreate has run, so code that runs earlier
 * sees them as null.
 */
package com.bm.qianba;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局应用：服务器地址、登录用户、手势密码状态和打开的页面
 */
public class MyApplication extends Application {
	/** 服务器地址，取自 res/values/config.xml */
	public static String SERVER_URL;
	public static String SERVER_WEIXIN_HOST;
	public static Context context;
	/**
	 * Pages that exit() finishes; the list is static and shared by the whole process.
	 */
	public static List<Activity> activities = new LinkedList<Activity>();
	private static MyApplication instance;
	private Res_Login.LoginUserInfo loginUser;
	private String userHeadUrl;
	private boolean locked;
	/**
	 * Counts activities between onStart and onStop; when it reaches zero, nothing of the app is
	 * visible.
	 */
	private int startedActivities;

	public static class ClientConstant {
		/**
		 * The path is built once, when ClientConstant is first loaded, from the external storage
		 * directory at that moment.
		 */
		public static final String FILE_TEMP = Environment.getExternalStorageDirectory() + "/qianba/temp/";
	}

	public static class Service {
		public static final String GET_HOME_DATA = "homeData";
		public static final String GET_PRODUCT_LIST = "productList";
		public static final String GET_PLAN_LIST = "planList";
		public static final String GET_RECOMMEND_PRODUCT = "recommendProduct";
		/**
		 * These agreement page addresses stay null until setServer runs.
		 */
		public static String XIEYI_SANBIAO, XIEYI_CHANRONG, XIEYI_XINYONG, XIEYI_ZHIYA, XIEYI_DIYA, XIEYI_FANGYA;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		setServer(getString(R.string.server_url), getString(R.string.server_weixin_host));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 应用整个退到后台后再回来时需要手势密码解锁
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				startedActivities++;
			}

			public void onActivityStopped(Activity activity) {
				// Opening B from A starts B (count 2) before A stops (count 1), so nothing locks.
				// Pressing Home then stops B, the count reaches 0, and the app locks. A rotation
				// also passes through 0, but isChangingConfigurations skips it, and the count
				// climbs back when the activity restarts.
				if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
					locked = true;
				}
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** 设置服务器地址（协议页地址随微信端地址） */
	public static void setServer(String serverUrl, String weixinHost) {
		SERVER_URL = serverUrl;
		SERVER_WEIXIN_HOST = weixinHost;
		// Each address is weixinHost plus a fixed path, so weixinHost needs its trailing slash.
		// Each string ends in username= so that the user name can follow it.
		Service.XIEYI_SANBIAO = weixinHost + "xieyi/sanbiao.html?username=";
		Service.XIEYI_CHANRONG = weixinHost + "xieyi/chanrong.html?username=";
		Service.XIEYI_XINYONG = weixinHost + "xieyi/xinyong.html?username=";
		Service.XIEYI_ZHIYA = weixinHost + "xieyi/zhiya.html?username=";
		Service.XIEYI_DIYA = weixinHost + "xieyi/diya.html?username=";
		Service.XIEYI_FANGYA = weixinHost + "xieyi/fangya.html?username=";
	}

	public static MyApplication getApplication() {
		return instance;
	}

	public Res_Login.LoginUserInfo getLoginUser() {
		return loginUser;
	}

	/** 登录用户；新版页面从 usernamef/tokenf 读取登录状态，这里一并保存，null 为退出 */
	public void setLoginUser(Res_Login.LoginUserInfo loginUser) {
		this.loginUser = loginUser;
		// 重新登录或退出（含手势密码错误次数用完）后不再停在锁定状态
		locked = false;
		// On logout both keys become empty strings, while the account keys below keep their old
		// values.
		SharedPreferenceUtil.saveSharedPreString(this, "usernamef", loginUser == null ? "" : loginUser.getUsername());
		SharedPreferenceUtil.saveSharedPreString(this, "tokenf", loginUser == null ? "" : loginUser.getToken());
		if (loginUser != null) {
			// 新版页面读取的账户标志，同 RegisterActivityTwo.doLogin（loginOnApp）
			SharedPreferenceUtil.saveSharedPreString(this, "uiPhone", loginUser.getUiPhone());
			SharedPreferenceUtil.saveSharedPreString(this, "userid", loginUser.getUserId());
			SharedPreferenceUtil.saveSharedPreString(this, "userImagePic", loginUser.getPicture());
			// The flags come from string codes. isOpenHF and isQuestionnaire are true for 0, isVip
			// is true for 是 and isbosAcctivate is true for 1, while isRiskInvestigation is true
			// for anything except 0, null included.
			SharedPreferenceUtil.saveSharedPreBoolean(this, "isOpenHF", "0".equals(loginUser.getIsOpenHF()));
			SharedPreferenceUtil.saveSharedPreBoolean(this, "isVip", "是".equals(loginUser.getVip()));
			SharedPreferenceUtil.saveSharedPreBoolean(this, "isQuestionnaire", "0".equals(loginUser.getIsQuestionnaire()));
			SharedPreferenceUtil.saveSharedPreBoolean(this, "isRiskInvestigation", !"0".equals(loginUser.getIsInvestment()));
			SharedPreferenceUtil.saveSharedPreBoolean(this, "isbosAcctivate", "1".equals(loginUser.getBosAcctActivate()));
		}
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public void setUserHeadUrl(String userHeadUrl) {
		this.userHeadUrl = userHeadUrl;
	}

	/** 是否已设置手势密码 */
	public boolean IsOpenLockPwd() {
		String pwd = SharedPreferenceUtil.getSharedPreString(this, "LockPwd");
		// A null or an empty stored value both mean no gesture password is set, and
		// setLockPwd(null) leaves exactly that state.
		return pwd != null && pwd.length() > 0;
	}

	/** 保存手势密码，null 为关闭 */
	public void setLockPwd(String lockPwd) {
		SharedPreferenceUtil.saveSharedPreString(this, "LockPwd", lockPwd == null ? "" : lockPwd);
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** 关闭所有页面 */
	public void exit() {
		// The loop runs over a copy, so a finish() that edits the shared list cannot disturb the
		// iteration.
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
