/*
 * Binds a phone number to the account. If the intent has no phonenumber extra, the entry form
 * shows at once; otherwise the current number shows until the change button reveals the form.
 * Requesting a code posts the number and the stored token to sendPhoneCode, and on status 0 it
 * starts a 60-second countdown on the button and watches the SMS inbox to fill the code field.
 * Submitting posts the number, code and token to checkBindPhoneCode and closes the screen on
 * status 0. The timer is cancelled on destroy, and BaseActivity then releases the SMS observer.
 */
package com.bm.qianba.activity;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_ChangePhone;
import com.bm.qianba.bean.req.Req_ChangePhongNumber;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

public class BindPhoneActivity extends BaseActivity {
	private String token, code, phone, phonenumber;
	private TextView tv_phone_number, btn_get_verification_code, tv_titlename;
	private EditText edt_phone_number, edt_verification_code;
	private ButtonRectangle btn_bindphone;
	private LinearLayout lin_phone_number, lin_change_phone_number;
	private RelativeLayout btn_change_phone_number;
	private TimeCount time;

	@Override
	protected void init() {
		phonenumber = getIntent().getStringExtra("phonenumber");
		// Read once per screen and sent with both requests, so a token changed elsewhere is not
		// picked up until the screen is recreated.
		token = SharedPreferenceUtil.getSharedPreString(this, "token");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_bind_phone);
		tv_titlename = getViewById(R.id.tv_titlename);
		tv_phone_number = getViewById(R.id.tv_phone_number);
		btn_get_verification_code = getViewById(R.id.btn_get_verification_code);
		edt_phone_number = getViewById(R.id.edt_phone_number);
		edt_verification_code = getViewById(R.id.edt_verification_code);
		btn_bindphone = getViewById(R.id.btn_bindphone);
		lin_phone_number = getViewById(R.id.lin_phone_number);
		lin_change_phone_number = getViewById(R.id.lin_change_phone_number);
		btn_change_phone_number = getViewById(R.id.btn_change_phone_number);
	}

	@Override
	protected void loadData() {
		if (phonenumber == null) {
			lin_phone_number.setVisibility(View.GONE);
			lin_change_phone_number.setVisibility(View.VISIBLE);
		}
		tv_phone_number.setText(phonenumber);
		// Created here, before setEvent registers the listeners that start it; every successful
		// send reuses this one timer.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	protected void setEvent() {
		setTitle("绑定手机号码");
		btn_change_phone_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_phone_number.setVisibility(View.GONE);
				lin_change_phone_number.setVisibility(View.VISIBLE);
				tv_titlename.setText("绑定新手机号");
			}
		});
		btn_bindphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order phone empty, phone format, code empty; the first failure
				// shows a toast and nothing is sent. The code is only checked for being non-empty.
				code = edt_verification_code.getText().toString().trim();
				phone = edt_phone_number.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					ToastUtil.showShort("请输入手机号");
				} else if (!CheckUtils.isMobile(phone)) {
					ToastUtil.showShort("请输入正确的手机号");
				} else if (StringUtils.isEmpty(code)) {
					ToastUtil.showShort("请输入验证码");
				} else {
					DialogUtil.showLoadingDialog(BindPhoneActivity.this, "加载中..");
					FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "checkBindPhoneCode", new Req_ChangePhone(
							phone, code, token), new BaseAjaxCallBack<Res_Login>() {
						@Override
						public void callBeanBack(Res_Login res) {
							// The loading dialog is dismissed and the server message shown whether
							// or not the bind succeeded.
							if (res.getStatus().equals("0")) {
								BindPhoneActivity.this.finish();
							}
							DialogUtil.dismissLoadingDialog();
							ToastUtil.showShort(res.getMsg());
						}
					});
				}
			}
		});
		btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the phone is validated here; the code field may still be empty.
				phone = edt_phone_number.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					ToastUtil.showShort("请输入手机号");
				} else if (!CheckUtils.isMobile(phone)) {
					ToastUtil.showShort("请输入正确的手机号");
				} else {
					DialogUtil.showLoadingDialog(BindPhoneActivity.this, "加载中..");
					FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "sendPhoneCode",
							new Req_ChangePhongNumber(phone, "", token), new BaseAjaxCallBack<Res_BaseBean>() {
								@Override
								public void callBeanBack(Res_BaseBean res) {
									if (res.getStatus().equals("0")) {
										time.start();
										try {
											// watchSms replaces any observer left from an earlier
											// send, so repeated requests do not stack observers. A
											// failure here is swallowed, so the dialog is still
											// dismissed and the message still shown.
											SystemUtils.SmsContent content = new SystemUtils.SmsContent(
													BindPhoneActivity.this, new Handler(),
													edt_verification_code, "1069037904753047");
											watchSms(content);
										} catch (Exception e) {
										}
									}
									DialogUtil.dismissLoadingDialog();
									ToastUtil.showShort(res.getMsg());
								}
							});
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Cancelled so onTick and onFinish stop touching the button once the screen is gone;
			// super.onDestroy then releases the SMS observer.
			time.cancel();
		}
		super.onDestroy();
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_get_verification_code.setText("重新验证");
			btn_get_verification_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_get_verification_code.setClickable(false);
			// Integer division truncates, so 59,400 ms left shows as 59.
			btn_get_verification_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
