/*
 * Account settings screen: it shows the user's name, avatar, bank card count and two switches, and
 * routes to the other account pages. init takes the name and avatar URL from the launching intent
 * and the token from shared preferences. onResume sends a logged-out user to LoginActivity with
 * request 1005, and onActivityResult either reloads or closes. loadData sets the message switch
 * from the "isOpenMsgTag" preference and asks the getBankInfo endpoint whether a card is bound.
 * setEvent wires the rows: the message toggle, the bank-card web page, the center and safety
 * pages, logout, and lock-password setup.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_OpenMsg;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人设置
 */
public class MyQianBaPersonActivity extends BaseActivity {

	private TextView tv_icons_person_center;
	private TextView tv_icons_person_safe;
	private TextView tv_icons_person_message;
	private TextView tv_icons_person_bank_card;

	private TextView tv_switch;
	private TextView sw_lock_pwd;
	private TextView tv_person_name;
	private TextView tv_person_bank_card;

	private ImageView img_person_head;

	private ButtonRectangle btn_login_out;

	private RelativeLayout btn_person_center;
	private RelativeLayout btn_person_message;
	private RelativeLayout btn_person_safe;
	private RelativeLayout btn_person_bank_card;
	private RelativeLayout btn_lock_pwd;

	/**
	 * Both start empty, are overwritten from the intent in init, and are saved and restored under
	 * the same keys.
	 */
	private String userXingMing = "";
	private String userImg = "";

	/**
	 * Filled from the getBankInfo response; when both are empty, the card count reads zero.
	 */
	private String cardid;
	private String bankid;

	/**
	 * Read from the "token" preference in init and again in loadData; sent with the bank-info
	 * request and appended to the bank-card page URL.
	 */
	private String token;

	private String userName;

	@Override
	protected void init() {

		userXingMing = getIntent().getStringExtra("userXingMing");
		userImg = getIntent().getStringExtra("userImg");

		token = SharedPreferenceUtil.getSharedPreString(this, "token");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match the intent extras, so restoreSaveInstance brings back the same values
		// after the activity is recreated.
		outState.putString("userXingMing", userXingMing);
		outState.putString("userImg", userImg);
	}

	@Override
	protected void restoreSaveInstance(Bundle savedInstanceState) {
		super.restoreSaveInstance(savedInstanceState);
		// Null on a fresh start, in which case the values read from the intent in init stay.
		if (savedInstanceState != null) {
			userXingMing = savedInstanceState.getString("userXingMing");
			userImg = savedInstanceState.getString("userImg");
		}
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_qianba_person);

		tv_icons_person_center = (TextView) findViewById(R.id.tv_icons_person_center);
		tv_icons_person_safe = (TextView) findViewById(R.id.tv_icons_person_safe);
		tv_icons_person_message = (TextView) findViewById(R.id.tv_icons_person_message);
		tv_icons_person_bank_card = (TextView) findViewById(R.id.tv_icons_person_bank_card);

		tv_switch = (TextView) findViewById(R.id.tv_switch);
		sw_lock_pwd = (TextView) findViewById(R.id.sw_lock_pwd);
		tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		tv_person_bank_card = (TextView) findViewById(R.id.tv_person_bank_card);

		img_person_head = (ImageView) findViewById(R.id.img_person_head);

		btn_login_out = (ButtonRectangle) findViewById(R.id.btn_login_out);

		btn_person_message = (RelativeLayout) findViewById(R.id.btn_person_message);
		btn_person_center = (RelativeLayout) findViewById(R.id.btn_person_center);
		btn_person_safe = (RelativeLayout) findViewById(R.id.btn_person_safe);
		btn_person_bank_card = (RelativeLayout) findViewById(R.id.btn_person_bank_card);
		btn_lock_pwd = (RelativeLayout) findViewById(R.id.btn_lock_pwd);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A logged-out user is sent to login with request code 1005; onActivityResult then decides
		// whether this screen reloads or closes.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1005);
			startActivityForResult(intent, 1005);
			ToastUtil.showShort("请先登录");
		} else {
			// Re-evaluated on every resume, so returning from SetLockPwdActivity shows the current
			// lock-password state (switch_kai on, switch_guan off).
			if (MyApplication.getApplication().IsOpenLockPwd()) {
				sw_lock_pwd.setBackgroundResource(R.drawable.switch_kai);
			} else {
				sw_lock_pwd.setBackgroundResource(R.drawable.switch_guan);
			}
		}
	}

	@Override
	protected void loadData() {

		// The message-reminder state is kept only in the local "isOpenMsgTag" preference, and this
		// switch mirrors it.
		if (SharedPreferenceUtil.getSharedPreBoolean(this, "isOpenMsgTag")) {
			tv_switch.setBackgroundResource(R.drawable.switch_kai);
		} else {
			tv_switch.setBackgroundResource(R.drawable.switch_guan);
		}

		// This userName is the one sent by the bank-info, remind and logout requests and placed in
		// the bank-card URL.
		userName = MyApplication.getApplication().getLoginUser().getUsername();
		token = SharedPreferenceUtil.getSharedPreString(this, "token");

		checkBandInfo();
	}

	private void checkBandInfo() {

		// Sends the username, an empty string and the token. The response fills bankid and cardid
		// and sets the card count text.
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
				+ "getBankInfo", new Req_BankInfo(this.userName, "", token),
				new BaseAjaxCallBack<Res_BankInfo>() {

					@Override
					public void callBeanBack(Res_BankInfo o) {
						// Status "0" marks success; on any other status the count text is left
						// unchanged.
						if (o.getStatus().equals("0")) {

							bankid = o.getData().getBankid();
							cardid = o.getData().getCardid();

							// For example, bankid "" and cardid "" give "0张"; if either one holds
							// a value, the text is "1张".
							if (bankid.equals("") && cardid.equals("")) {
								tv_person_bank_card.setText("0张");
							} else {
								tv_person_bank_card.setText("1张");
							}
						}
						// Runs on every response, whatever its status.
						DialogUtil.dismissLoadingDialog();
					}
				});

	}

	/**
	 * Sends the new reminder flag ("1" on, "0" off) to remindSet. The response body is ignored, so
	 * the local preference stays as the click handler set it.
	 */
	private void openMsg(String flag) {
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "remindSet",
				new Req_OpenMsg(this.userName, flag),
				new BaseAjaxCallBack<Res_MyQianBaProtery>() {

					@Override
					public void callBeanBack(Res_MyQianBaProtery o) {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: 1005 reloads the data, and any other result, such as a
		// cancelled login, closes this screen.
		if (resultCode == 1005) {
			loadData();
		} else {
			finish();
		}
	}

	@Override
	protected void setEvent() {
		setTitle("账户设置");
		tv_person_name.setText(userXingMing);
		tv_icons_person_center.setText(getResources().getString(
				R.string.icons_person_person));
		tv_icons_person_safe.setText(getResources().getString(
				R.string.icons_person_safe));
		tv_icons_person_message.setText(getResources().getString(
				R.string.icons_more_suona));
		tv_icons_person_bank_card.setText(getResources().getString(
				R.string.icons_person_bank_card));

		TextUtil.setTypeface(tv_icons_person_center);
		TextUtil.setTypeface(tv_icons_person_safe);
		TextUtil.setTypeface(tv_icons_person_message);
		TextUtil.setTypeface(tv_icons_person_bank_card);

		ImageLoader.getInstance().displayImage(userImg, img_person_head);

		btn_person_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MLogUtil.e("SharedPreferenceUtil.getSharedPreBoolean "
						+ SharedPreferenceUtil.getSharedPreBoolean(
								MyQianBaPersonActivity.this,
								"isOpenMsgTag"));
				// Flips the stored flag: if it was true, the switch goes off, false is saved and
				// "0" is sent; otherwise it goes on, true is saved and "1" is sent. The local
				// state changes before the request is made.
				if (SharedPreferenceUtil.getSharedPreBoolean(
						MyQianBaPersonActivity.this,
						"isOpenMsgTag")) {
					tv_switch.setBackgroundResource(R.drawable.switch_guan);
					SharedPreferenceUtil.saveSharedPreBoolean(
							MyQianBaPersonActivity.this,
							"isOpenMsgTag", false);
					openMsg("0");
				} else {
					tv_switch.setBackgroundResource(R.drawable.switch_kai);
					SharedPreferenceUtil.saveSharedPreBoolean(
							MyQianBaPersonActivity.this,
							"isOpenMsgTag", true);
					openMsg("1");
				}
			}
		});

		// 我的银行卡
		btn_person_bank_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mContext, WebViewActivity.class);
				// The bank page is opened in WebViewActivity with the username, from=app and the
				// token in its query string.
				intent.putExtra(
						"url",
						MyApplication.SERVER_WEIXIN_HOST
								+ "bank-app.php?username=" + userName
								+ "&from=" + "app"
								+ "&token=" + token);
				MyQianBaPersonActivity.this.startActivity(intent);
			}
		});

		btn_person_center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,
						MyQianBaPersonCenterActivity.class));
			}
		});

		btn_person_safe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,
						MyQianBaPersonSafeActivity.class));
			}
		});

		btn_login_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading dialog shown here is dismissed in the callback, whatever the
				// outcome.
				DialogUtil.showLoadingDialog(MyQianBaPersonActivity.this, "");
				FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
						+ "loginOut", new Req_Register(userName),
						new BaseAjaxCallBack<Res_BaseBean>() {

							@Override
							public void callBeanBack(Res_BaseBean o) {
								// On status "0", the in-memory login user, lock password and
								// locked flag are cleared, and the stored token and "isActive" are
								// reset; then login opens and this screen finishes. The server
								// message is shown in either case.
								if (o.getStatus().equals("0")) {
									MyApplication.getApplication()
											.setLoginUser(null);
									MyApplication.getApplication()
											.setLockPwd(null);
									MyApplication.getApplication()
									.setLocked(false);
									SharedPreferenceUtil.saveSharedPreString(
											mContext, "token", "");

									SharedPreferenceUtil.saveSharedPreBoolean(
											mContext,
											"isActive", false);

									Intent intent = new Intent(mContext,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
								ToastUtil.showShort(o.getMsg());
								DialogUtil.dismissLoadingDialog();
							}
						});
			}
		});
		
		btn_lock_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(SetLockPwdActivity.class);
			}
		});

	}
}
