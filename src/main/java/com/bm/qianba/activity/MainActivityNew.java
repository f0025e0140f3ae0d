/*
 * Hosts the app's three-tab main screen (推荐, 产品, 我的) on a FragmentTabHost and shows one-off
 * dialogs based on stored preferences and the launching intent. onCreate builds the tabs in
 * initView. On first install initView shows a registration dialog; otherwise, once per calendar
 * day for a stored user, it posts to redPacketsTotal and may show a red-packet dialog.
 * processExtraData then reads intent extras to pick a tab and show registration, recharge or risk
 * dialogs, and onNewIntent reruns it against the new intent. Back must be pressed twice within two
 * seconds to exit, and regaining focus while locked opens the lock screen.
 */
package com.bm.qianba.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Cash;
import com.bm.qianba.bean.res.Res_RedBean;
import com.bm.qianba.bean.res.Res_us;
import com.bm.qianba.fragment.HomeFragmentNew;
import com.bm.qianba.fragment.MyQianbaFragmentNew;
import com.bm.qianba.fragment.ProListFramentNN;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.view.OpenFengXianDialog;
import com.bm.qianba.view.OpenRechargeDialog;
import com.bm.qianba.view.OpenRedDialog;
import com.bm.qianba.view.OpenRegisterDialog;
import com.bm.qianba.view.OpenThirdDialog;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 * */
public class MainActivityNew extends FragmentActivity {
	/**定义FragmentTabHost对象*/
	private FragmentTabHost mTabHost;
	/**
	 * The same object as this; it is set in onCreate before initView, which reads preferences
	 * through it.
	 */
	private Context ctx;
	/**定义一个布局*/
	private LayoutInflater layoutInflater;
	/**定义数组来存放Fragment界面*/
	private Class fragmentArray[] = { HomeFragmentNew.class, ProListFramentNN.class,
			MyQianbaFragmentNew.class };

	/**定义数组来存放按钮图片*/
	private int mImageViewArray[] = {R.drawable.tab_home_btn, R.drawable.tab_message_btn,
			R.drawable.tab_selfinfo_btn};

	/**Tab选项卡的文字*/
	private String mTextviewArray[] = { "推荐", "产品", "我的" };

	/**
	 * Each field holds the most recently opened dialog of its kind; a new open replaces the
	 * reference.
	 */
	private OpenRegisterDialog openRegisterDialog;
	private OpenThirdDialog openThirdDialog;
	private OpenRedDialog openRedDialog;
	private OpenRechargeDialog openRechargeDialog;
	private OpenFengXianDialog openFXDialog;

	/**
	 * Today's date as yyyy-MM-dd, compared with the stored "today" key so the red-packet check
	 * runs at most once per day.
	 */
	private String date;
	private String po;
	/**
	 * These defaults are overwritten in processExtraData by intent extras, and set back to "123"
	 * when reading the extras throws.
	 */
	private String registerSecond = "123";
	private String recharge = "123";
	private String bankName = "1223";
	private String bankNum = "123";
	private String bankMoney = "123";
	private String flagMsg;
	private String jihuoMsg = "123";
	private String ff = "123";
	int id = 11;
	private Req_Cash req_cash;
	private String url;
	Map<String, String> params;
	Gson gson;
	private String flagfengxian;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		ctx = this;
		// Listed with the other screens so that MyApplication.exit() closes it too.
		MyApplication.activities.add(this);
		// initView must run before processExtraData, because setTab does nothing until mTabHost
		// has been assigned.
		initView();
		processExtraData();

		// Built here so that onStart, which runs after onCreate, finds a non-null client.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}


	/*** 初始化组件 */
	private void initView() {
		// Once isInstall is stored as true, later launches take this branch; otherwise the else
		// branch stores it and shows the registration dialog.
		if(SharedPreferenceUtil.getSharedPreBoolean(ctx,"isInstall")){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
			date = sdf.format(curDate);

			/**实例化布局对象*/
			layoutInflater = LayoutInflater.from(this);
			/**实例化TabHost对象，得到TabHost*/
			mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

			mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
			/**得到fragment的个数*/
			int count = fragmentArray.length;
			// The three arrays are read by the same index, so they must keep equal length and
			// matching order; each tab's tag is its label text.
			for (int i = 0; i < count; i++) {
				/**为每一个Tab按钮设置图标、文字和内容*/
				TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
				/**将Tab按钮添加进Tab选项卡中*/
				mTabHost.addTab(tabSpec, fragmentArray[i], null);
			}

			// Requires a stored user name; the date check then lets only the first launch of each
			// day send the request, so two launches on one day request once.
			if(SharedPreferenceUtil.getSharedPreString(ctx,"usernamef")!=""){
				if(!date.equals(SharedPreferenceUtil.getSharedPreString(ctx,"today"))){
					SharedPreferenceUtil.saveSharedPreString(ctx,"today", date);
					// The red-packet request is skipped while redKey is stored as true.
					if(!SharedPreferenceUtil.getSharedPreBoolean(ctx,"redKey")) {

						req_cash = new Req_Cash(SharedPreferenceUtil.getSharedPreString(ctx, "usernamef"));
						url = MyApplication.SERVER_URL + "redPacketsTotal";
						params = new HashMap();
						gson = new Gson();
						// The request body is the Req_Cash JSON sent as the single form field
						// "str"; the other posts here use the same shape.
						params.put("str", gson.toJson(req_cash));

						((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).build().execute(new Callback() {
							@Override
							public Object parseNetworkResponse(Response response, int id) throws Exception {
								// The bean returned here is the object that onResponse receives
								// and casts back.
								String string = response.body().string();
								Res_RedBean bean = new Gson().fromJson(string, Res_RedBean.class);
								return bean;
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								ToastUtil.showShort("当前网络不佳,请您稍后重试");
							}

							@Override
							public void onResponse(Object response, int id) {
								Res_RedBean o = (Res_RedBean) response;
								// Only the first data entry is read; a total of "0" shows nothing,
								// and any other value is passed to the dialog as text.
								if (!o.getData().get(0).getREDPACKETSTOTAL().equals("0")) {
									openRedDialog = new OpenRedDialog(MainActivityNew.this, o.getData().get(0).getREDPACKETSTOTAL(), 0);
									openRedDialog.onOpen();
									SharedPreferenceUtil.saveSharedPreBoolean(MainActivityNew.this, "redKey", false);
								}
							}
						});
					}
				}
			}
		}else{
			SharedPreferenceUtil.saveSharedPreBoolean(ctx, "isInstall", true);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
			date = sdf.format(curDate);

			/**实例化布局对象*/
			layoutInflater = LayoutInflater.from(this);

			/**实例化TabHost对象，得到TabHost*/
			mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

			mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

			/**得到fragment的个数*/
			int count = fragmentArray.length;
			for (int i = 0; i < count; i++) {
			/**为每一个Tab按钮设置图标、文字和内容*/
				TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
				/**将Tab按钮添加进Tab选项卡中*/
				mTabHost.addTab(tabSpec, fragmentArray[i], null);
			}
			// The registration dialog appears only on this first-install path.
			openRegisterDialog = new OpenRegisterDialog(this,0,0);
			openRegisterDialog.onOpen();
		}
	}


	/**
	 * Guarded because the tab host may not exist yet; the position follows the array order, e.g. 2
	 * selects 我的.
	 */
	public void setTab(int position){
		if(mTabHost!=null){
			mTabHost.setCurrentTab(position);
		}
	}

	/**给Tab按钮设置图标和文字*/
	private View getTabItemView(int index) {
		// Inflated with no parent, one fresh view per tab; index must lie within the three array
		// entries.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);

		return view;
	}


	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME sends the task to the background instead of finishing the activity, and the event
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& this instanceof MainActivityNew) {
			// exitTime starts at 0, so the first press always shows the toast; e.g. a press at
			// 10000 ms then another at 11500 ms gives 1500, which is not above 2000, so the app
			// exits.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				((MyApplication) getApplication()).exit();
			}
			// BACK is always consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// On regaining focus while locked with a lock password set, this opens the lock screen;
			// unlocking there finishes it and returns here.
			if (MyApplication.getApplication().isLocked()
					&& MyApplication.getApplication().IsOpenLockPwd()) {
				Intent i = new Intent(MainActivityNew.this,
						LockPwdActivity.class);
				startActivity(i);
			}
		}
	}


	private GoogleApiClient client;
	/**
	 * Builds the App Indexing view action that onStart starts and onStop ends.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("MainActivityNew Page") // TODO: Define a title for the content shown.
				// TODO: Make sure this auto-generated URL is correct.
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the action starts, and the action is ended before
		// disconnecting in onStop.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	/**
	 * 处理外部数据
	 * */
	private void processExtraData() {

		try {
			// Shows the questionnaire prompt, which cannot be dismissed by touching outside;
			// confirming posts appAddTbQuestionnaire for the stored user.
			if(SharedPreferenceUtil.getSharedPreBoolean(ctx, "isQuestionnaire")){
				final BaseDialog dialogf = new BaseDialog(MainActivityNew.this,R.layout.wenjuandiaocha_dialog);
				dialogf.setTitle("");
				dialogf.hiddenLeftBtn();
				dialogf.hiddenMiddleBtn();
				dialogf.setRightBtn("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogf.dismiss();

						String url = MyApplication.SERVER_URL + "appAddTbQuestionnaire";
						Req_Cash bankInfo = new Req_Cash(
								SharedPreferenceUtil.getSharedPreString(
										MainActivityNew.this,
										"usernamef"));
						params = new HashMap();
						gson = new Gson();
						params.put("str", gson.toJson(bankInfo));

						((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).build()
								.execute(new Callback() {
											 @Override
											 public Object parseNetworkResponse(Response response, int id) throws Exception {
												 String string = response.body().string();
												 Res_us uu = new Gson().fromJson(string, Res_us.class);
												 return uu;
											 }

											 @Override
											 public void onError(Call call, Exception e, int id) {
												 ToastUtil.showShort("当前网络不佳,请您稍后重试");

											 }

											 @Override
											 public void onResponse(Object response, int id) {
												 Res_us infos = (Res_us) response;
												 // Only an empty status clears the flag and opens the
												 // risk assessment page in WebViewActivity; any other
												 // status keeps the flag, so the prompt returns on
												 // the next run.
												 if(infos.getStatus().equals("")){
													 SharedPreferenceUtil.saveSharedPreBoolean(
																 MainActivityNew.this,
																 "isQuestionnaire",
																 false);
													 Intent intent = new Intent();
													 intent.setClass(MainActivityNew.this,WebViewActivity.class);
													 intent.putExtra("activityCode",1003);
													 intent.putExtra("url","http://m.lender-portal.example/wap/personalCenter/riskAssessment.htm?custType=1&username="+SharedPreferenceUtil.getSharedPreString(MainActivityNew.this,"usernamef"));
													 startActivity(intent);
												 }

											 }
										 }
								);



					}
				});dialogf.show();dialogf.setCanceledOnTouchOutside(false);
			}
		}catch (Exception e){

		}

		// A missing extra yields -1; only 1 selects the first tab.
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag == 1) {
			setTab(0);
		}
		try{
			// A missing extra gives null, so contains throws and the catch restores "123"; the
			// third-step dialog opens only when the text contains 注册.
			registerSecond = getIntent().getStringExtra("registerSecond");
			if(registerSecond.contains("注册")){
				openThirdDialog = new OpenThirdDialog(this,0,0);
				openThirdDialog.onOpen();
			}
		} catch(Exception e) {
			registerSecond = "123";
		}

		try{
			// "tag" must be present: if it is null, po.equals throws before the recharge branch,
			// the catch resets every field, and no recharge or risk dialog shows.
			po = getIntent().getStringExtra("tag");
			recharge = getIntent().getStringExtra("recharge");
			bankName = getIntent().getStringExtra("bankName");
			bankNum = getIntent().getStringExtra("bankNum");
			bankMoney = getIntent().getStringExtra("bankMoney");
			flagMsg = getIntent().getStringExtra("flagMsg");

			if(po.equals("2")){
				setTab(2);
			}else if(po.equals("1")){
				setTab(1);
			}else if(po.equals("0")){
				setTab(0);
			}

			// Recharge takes precedence over flagMsg; text containing 充值成功 shows the bank details,
			// and any other recharge text is shown as a failure message.
			if(recharge != null){
				if(recharge.contains("充值成功")){
					openRechargeDialog = new OpenRechargeDialog(this,bankName,bankNum,bankMoney);
					openRechargeDialog.onOpen();
				}else {
					openRechargeDialog = new OpenRechargeDialog(this,recharge);
					openRechargeDialog.onOpenFail();
				}
			}else if(flagMsg != null){
				openFXDialog = new OpenFengXianDialog(this,flagMsg);
				openFXDialog.onOpenFail();
			}
		}catch (Exception e){
			po = "0";
			recharge = "123";
			bankName = "123";
			bankNum = "123";
			bankMoney = "123";
			flagMsg = "123";
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, so that getIntent inside processExtraData returns the new
		// extras rather than the ones from launch.
		setIntent(intent);
		processExtraData();
	}
}
