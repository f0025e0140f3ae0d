/*
 * Splash entry point that finishes at once when the launch only brings an existing task forward.
 * Otherwise it sets up the analytics agent, creates the temporary folder and copies share.png into
 * it, then runs loadData. loadData requests the storage and phone-state permissions. Once
 * phone-state access is granted, an installed device with a stored token first tries a token
 * login. A first run instead gathers the version name, device ID and OS release and reports them
 * with the channel to getAppSource. Each branch then hands off to UpdateApk.checkUpdate with
 * MainActivity as the next screen.
 */
package com.bm.qianba.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bm.qianba.MyApplication;
import com.bm.qianba.bean.req.Req_AppSource;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.util.UpdateApk;
import com.hw.common.utils.basicUtils.FileUtils;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;

public class WelcomeActivity extends Activity{
    private boolean exit = false;
    /**
     * This static field is set as a side effect of getAppMetaData, which is why it is read
     * directly after that call.
     */
    private static String appSource;// 获取渠道ID
	/**
	 * versionCode holds the package versionName, uuid holds the device ID and systemType holds the
	 * OS release. All three are filled only by getInfo on the first-run path, so elsewhere they
	 * log as null.
	 */
	private String versionCode, uuid, systemType;// 应用版本名

    private TextView tv_splash_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// The brought-to-front flag is set when an existing task is reopened, and finishing here
		// keeps a second splash from stacking on top.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}else{
			MobclickAgent.setDebugMode( true );
			// 禁止默认的页面统计方式
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			MobclickAgent.flush(this);
			createDirs();
			this.loadData();
			Log.e("uuid+appSource+versionCode+systemType", uuid + ":@" + appSource + ":@" + versionCode + ":" + systemType);
		}

	}

	/** 获得appSource */
	public static String getAppMetaData(Context ctx, String key) {// TD_CHANNEL_ID
		// Returns null for a missing context or key, and also when the manifest has no meta-data
		// bundle.
		if (ctx == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
						// The value is also kept in the static appSource so that loadData can send
						// it with the source report.
						appSource = resultData;
						Log.e("TD_CHANNEL_ID", resultData);
					}

				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resultData;
	}

	public String getVerName(Context ctx, String packName) {
		String verName = "";
		try {
			// Falls back to an empty string when the package lookup fails.
			verName = ctx.getPackageManager().getPackageInfo(packName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verName;
	}

	public String getPackName(Context ctx) {
		String packname;
		packname = ctx.getPackageName();
		return packname;
	}

	private String getPhoneModelmodel() {
		String Androidversion = "";
		Androidversion = android.os.Build.VERSION.RELEASE;// 获得系统版本号
		return Androidversion;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * Uses the telephony device ID and falls back to Settings.Secure.ANDROID_ID when that is null
	 * or the service is missing.
	 */
	public String getDeviceID(Context ctx) {
		TelephonyManager TelephonyMgr = (TelephonyManager) ctx.getSystemService(TELEPHONY_SERVICE);
		String szImei = null;
		if (TelephonyMgr != null) {
			szImei = TelephonyMgr.getDeviceId();
		}
		if (szImei == null) {
			szImei = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return szImei;
	}

	private void getInfo() {
		// Any exception is caught and printed, so fields assigned before the failure keep their
		// values and the rest stay null.
		try {
			Context ctx = getApplicationContext();
			String packName = getPackName(ctx);
			versionCode = getVerName(ctx, packName);
			Log.e("应用版本名称:", versionCode);

			String model = getPhoneModel();
			Log.e("手机型号:", model);
			String info = "手机型号:" + model + "\r\n";

			uuid = getDeviceID(ctx);

			Log.e("设备ID:", uuid);
			systemType = getPhoneModelmodel();
			Log.e("系统版本:", systemType);

			System.out.println("" + info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		// Permission state is checked for the package name given explicitly here rather than the
		// one read from the context.
		if (this.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,"com.bm.qianba") != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(WelcomeActivity.this,200,Manifest.permission.WRITE_EXTERNAL_STORAGE);
			WelcomeActivity.this.finish();
		}
		if (this.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,"com.bm.qianba") != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(WelcomeActivity.this, 200,Manifest.permission.READ_PHONE_STATE);
			WelcomeActivity.this.finish();
		} else {
			if (SharedPreferenceUtil.getSharedPreBoolean(WelcomeActivity.this,"isInstall")) {
				String token = SharedPreferenceUtil.getSharedPreString(WelcomeActivity.this, "token");
				if(!StringUtils.isEmpty(token)){
					// Sends the device ID from SystemUtils together with the stored token to
					// userLoginByKey.
					FastHttp.ajaxBeanWeb(WelcomeActivity.this, MyApplication.SERVER_URL + "userLoginByKey",new Req_Login(SystemUtils.getDeviceID(WelcomeActivity.this),token),new BaseAjaxCallBack<Res_Login>() {

						@Override
						public void callBeanBack(Res_Login res) {
							// Status "0" installs the returned user; any other status clears the
							// user and shows the server's message. The update check waits for this
							// response either way.
							if(res.getStatus().equals("0")){
								MyApplication.getApplication().setLoginUser(res.getData());
							}else{
								MyApplication.getApplication().setLoginUser(null);
								ToastUtil.showShort(res.getMsg());
							}
							new UpdateApk(WelcomeActivity.this, MainActivity.class).checkUpdate();
						}

					});
				}else {
					new UpdateApk(WelcomeActivity.this, MainActivity.class).checkUpdate();
				}
			} else {
				getInfo();
				getAppMetaData(WelcomeActivity.this, "TD_CHANNEL_ID");
				// The source report uses an empty callback, so its response is not acted on and
				// the update check starts without waiting for it.
				FastHttp.ajaxBeanWeb(WelcomeActivity.this,MyApplication.SERVER_URL + "getAppSource", new Req_AppSource(uuid, appSource, versionCode), new BaseAjaxCallBack<>());
				new UpdateApk(WelcomeActivity.this, MainActivity.class).checkUpdate();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because automatic activity tracking is switched off in init, the page start and end are
		// reported here and in onPause.
		MobclickAgent.onPageStart("AnalyticsHome");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnalyticsHome");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	private void createDirs() {
		MLogUtil.e(Environment.getExternalStorageDirectory());
		FileUtils.mkdirs(new File(MyApplication.ClientConstant.FILE_TEMP));
		FileUtils.copyAsset(this, "share.png", MyApplication.ClientConstant.FILE_TEMP);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit = true;
	}

}
