/*
 * Personal information screen: it loads the user's profile from getUserNameInfo and shows real
 * name, ID code, email, phone and payment-account status. If nobody is logged in, loadData sends
 * the user to LoginActivity with request 1007, and onActivityResult reloads after rereading the
 * token or closes the screen. Each filled row drops its compound drawables, and each empty row
 * shows placeholder text. The click handlers compare a row's displayed text with those
 * placeholders, so the text set in the callback decides what a tap does. toChinaPnrRegist opens
 * the registration web page with userName and token.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_PersonCenter;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.percent.layout.PercentLinearLayout;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

/**
 * 个人中心
 */
public class MyQianBaPersonCenterActivity extends BaseActivity {

	private RelativeLayout btn_person_center_real_name;
	private RelativeLayout btn_person_center_phone;
	private RelativeLayout btn_person_center_mail;
	private RelativeLayout btn_person_center_chinapnr;
	private RelativeLayout btn_person_center_identify;

	private TextView tv_person_center_real_name;
	private TextView tv_person_center_phone;
	private TextView tv_person_center_mail;
	private TextView tv_person_center_chinapnr;
	private TextView tv_person_center_user;
	private TextView tv_person_center_identify;

	/**
	 * Banner whose text and background color show whether real-name verification is done.
	 */
	private PercentLinearLayout ll_person_center_user;

	private String token;

	private String userName;
	
	/**
	 * Set only when the profile holds a phone number; it is passed to BindPhoneActivity.
	 */
	private String phonenumber;

	/**
	 * The token is read here, and again after a login, and sent with the profile request and the registration URL.
	 */
	@Override
	protected void init() {
		token = SharedPreferenceUtil.getSharedPreString(this, "token");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_qianba_person_center);

		tv_person_center_real_name = (TextView) findViewById(R.id.tv_person_center_real_name);
		tv_person_center_phone = (TextView) findViewById(R.id.tv_person_center_phone);
		tv_person_center_mail = (TextView) findViewById(R.id.tv_person_center_mail);
		tv_person_center_chinapnr = (TextView) findViewById(R.id.tv_person_center_chinapnr);

		tv_person_center_user = (TextView) findViewById(R.id.tv_person_center_user);
		tv_person_center_identify = (TextView) findViewById(R.id.tv_person_center_identify);

		btn_person_center_real_name = (RelativeLayout) findViewById(R.id.btn_person_center_real_name);
		btn_person_center_phone = (RelativeLayout) findViewById(R.id.btn_person_center_phone);
		btn_person_center_mail = (RelativeLayout) findViewById(R.id.btn_person_center_mail);
		btn_person_center_chinapnr = (RelativeLayout) findViewById(R.id.btn_person_center_chinapnr);
		btn_person_center_identify = (RelativeLayout) findViewById(R.id.btn_person_center_identify);

		
		ll_person_center_user = (PercentLinearLayout) findViewById(R.id.ll_person_center_user);
	}

	@Override
	protected void loadData() {

		// The request below runs only for a logged-in user; otherwise request 1007 goes to login.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1007);
			startActivityForResult(intent, 1007);
			ToastUtil.showShort("请先登录");
		} else {
			userName = MyApplication.getApplication().getLoginUser()
					.getUsername();
			// Uses the application context for the request; the response is handled in
			// callBeanBack.
			FastHttp.ajaxBeanWeb(getApplicationContext(), MyApplication.SERVER_URL
					+ "getUserNameInfo", new Req_UserInfo(userName, token),
					new BaseAjaxCallBack<Res_PersonCenter>() {

						@Override
						public void callBeanBack(Res_PersonCenter o) {

							// Rows are filled only when the status is "0" and data is present;
							// otherwise the server message is toasted and the rows keep their
							// layout defaults.
							if (o.getStatus().equals("0") && o.getData() != null) {
								// A non-empty real name removes the row's drawable, shows the
								// name, and sets the banner to verified with main_color. If it is
								// empty, the placeholder "未实名认证" is shown, and the row's click
								// handler checks for it.
								if (!StringUtils.isEmpty(o.getData()
										.getC_realName())) {
									tv_person_center_real_name
											.setCompoundDrawables(null, null, null, null);
									tv_person_center_real_name.setText(o
											.getData().getC_realName());
									tv_person_center_user.setText("您已通过实名认证");
									ll_person_center_user
											.setBackgroundColor(getResources()
													.getColor(R.color.main_color));
								} else {
									tv_person_center_real_name.setText("未实名认证");
									tv_person_center_user.setText("您尚未实名认证");
									ll_person_center_user
											.setBackgroundColor(getResources()
													.getColor(R.color.un_auth_color));
								}
								// The ID-code row uses the same placeholder as the real-name row,
								// so either row can open registration.
								if (!StringUtils.isEmpty(o.getData()
										.getC_IDcode())) {
									tv_person_center_identify
											.setCompoundDrawables(null, null, null, null);
									tv_person_center_identify.setText(o
											.getData().getC_IDcode());
								} else {
									tv_person_center_identify
											.setText("未实名认证");
								}
								if (!StringUtils.isEmpty(o.getData()
										.getC_Email())) {
									tv_person_center_mail
											.setCompoundDrawables(null, null, null, null);
									tv_person_center_mail.setText(o
											.getData().getC_Email());
								} else {
									tv_person_center_mail.setText("未绑定");
								}
								if (!StringUtils.isEmpty(o.getData()
										.getC_phone())) {
									tv_person_center_phone
											.setCompoundDrawables(null, null, null, null);
									tv_person_center_phone.setText(o
											.getData().getC_phone());
									// Kept for the phone row's click handler. When the phone field
									// is empty, this keeps its earlier value, or null.
									phonenumber=o
											.getData().getC_phone();
								} else {
									tv_person_center_phone.setText("未绑定");
								}
								// Only the exact value "1" counts as opened; any other value shows
								// "未开通", which makes the row open registration.
								if (o.getData().getIsPay().equals("1")) { // 是否开通
									tv_person_center_chinapnr
											.setCompoundDrawables(null, null, null, null);
									tv_person_center_chinapnr.setText("已开通");
								} else {
									tv_person_center_chinapnr.setText("未开通");
								}
							} else {
								ToastUtil.showShort(o.getMsg());
							}
						}
					});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The token is reread before reloading, because logging in may have stored a new one; any
		// other result code closes this screen.
		if (resultCode == 1007) {
			token = SharedPreferenceUtil.getSharedPreString(this, "token");
			loadData();
		} else {
			finish();
		}
	}

	@Override
	protected void setEvent() {

		setTitle("个人信息");

		btn_person_center_real_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration is offered only while the row still shows the unverified
				// placeholder; a filled row ignores taps.
				if (tv_person_center_real_name.getText().toString().trim()
						.equals("未实名认证"))
					toChinaPnrRegist();
			}
		});

		btn_person_center_identify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tv_person_center_identify.getText().toString().trim()
						.equals("未实名认证"))
					toChinaPnrRegist();
			}
		});

		btn_person_center_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens phone binding with the stored number, then finishes this screen.
				if(!tv_person_center_real_name.getText().toString().trim().equals("未绑定")){
					Intent intent=new Intent();
					intent.putExtra("phonenumber", phonenumber);
					intent.setClass(mContext, BindPhoneActivity.class);
					mContext.startActivity(intent);
					finish();
				}
			}
		});

		btn_person_center_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		btn_person_center_chinapnr
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Registration opens only while the status text reads "未开通".
						if (tv_person_center_chinapnr.getText().toString()
								.trim().equals("未开通"))
							toChinaPnrRegist();
					}
				});
	}

	private void toChinaPnrRegist() {

		// Repeats the login check, because the handlers can call this even after a load that ran
		// while logged out.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1007);
			startActivityForResult(intent, 1007);
			ToastUtil.showShort("请先登录");
		} else {
			// The URL carries userName and token from the last successful loadData, and fixed
			// flag=1 and custtype=1. It is started with startActivity, not startActivityForResult,
			// so onActivityResult does not run when the web page closes.
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("activityCode", 1007);
			intent.putExtra("url", MyApplication.SERVER_URL
					+ "appChinaPnrRegister?&userName="
					+ userName + "&flag=" + "1" + "&custtype=" + "1"
					+ "&token=" + token);

			mContext.startActivity(intent);
		}
	}
}
