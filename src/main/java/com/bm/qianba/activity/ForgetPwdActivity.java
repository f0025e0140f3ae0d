/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * and submits the code to be checked. A successful send starts a 60-second countdown on the
 * get-code text and registers an SMS observer aimed at the code field. A successful check opens
 * ResetPwd with the phone and code as extras and closes this page. The phone and code fields are
 * filled at click time and read again by the response callbacks.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Mark;
import com.bm.qianba.bean.req.Req_Vercode;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText edt_forget_phone; // 手机号码
	private EditText edt_forget_vercode; // 验证码
	private ButtonRectangle btn_forget_next; // 下一步
	private TextView tv_forget_pwd_change; // 账户密码登录
	private TextView tv_forget_vercode; // 获取验证码

	private String phone;
	private String code;
	private TimeCount time;

	@Override
	protected void initView() {
		addContentView(R.layout.activity_base_login);
		RelativeLayout rl_base_login_content = (RelativeLayout) findViewById(R.id.rl_base_login_content);
		// The form is inflated without a parent and added at full size to the shared login frame's
		// content container, so its views are looked up on view, not on the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.activity_forget_pwd, null);
		rl_base_login_content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		edt_forget_phone = (EditText) view.findViewById(R.id.edt_forget_phone);
		edt_forget_vercode = (EditText) view.findViewById(R.id.edt_forget_vercode);
		btn_forget_next = (ButtonRectangle) view.findViewById(R.id.btn_forget_next);
		tv_forget_vercode = (TextView) view.findViewById(R.id.tv_forget_vercode);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setEvent() {
		setTitle("忘记密码");
		// Pre-fills the phone field with the number SystemUtils reads from the device.
		edt_forget_phone.setText(SystemUtils.getPhoneNumber(mContext));
		tv_forget_vercode.setOnClickListener(this);
		btn_forget_next.setOnClickListener(this);

	}

	@Override
	protected void init() {
		// 60000 ms in total with a 1000 ms tick, so the label counts down once per second.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_vercode:
			phone = edt_forget_phone.getText().toString().trim();
			// The send path checks the number with checkPhone, while the next-step path uses
			// isMobile.
			if (!CheckUtils.checkPhone(phone)) {
				ToastUtil.showShort("请输入正确的手机号");
				return;
			}
			DialogUtil.showLoadingDialog(this, "");
			FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "sendUpdatePwdCode", new Req_Mark(phone),
					new BaseAjaxCallBack<Res_BaseBean>() {

						@Override
						public void callBeanBack(Res_BaseBean o) {
							// The server's message is shown for any status; only "0" starts the
							// countdown and the SMS watch.
							ToastUtil.showShort(o.getMsg());
							DialogUtil.dismissLoadingDialog();
							if (o.getStatus().equals("0")) {
								time.start();
								// 监听短信，自动填入验证码
								watchSms(new SystemUtils.SmsContent(ForgetPwdActivity.this, new Handler(),
										edt_forget_vercode, "1069037904753047"));
							}
						}

					});
			break;
		case R.id.btn_forget_next:
			code = edt_forget_vercode.getText().toString().trim();
			phone = edt_forget_phone.getText().toString().trim();
			// Checks stop at the first failure, phone before code, each with its own toast and no
			// request sent.
			if (!CheckUtils.isMobile(phone)) {
				ToastUtil.showShort("请输入正确的手机号");
				return;
			}
			if (StringUtils.isEmpty(code)) {
				ToastUtil.showShort("请输入验证码");
				return;
			}
			DialogUtil.showLoadingDialog(this, "");
			FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "checkPwdVerifyCode", new Req_Vercode(phone,
					code), new BaseAjaxCallBack<Res_BaseBean>() {

				@Override
				public void callBeanBack(Res_BaseBean o) {
					ToastUtil.showShort(o.getMsg());
					DialogUtil.dismissLoadingDialog();
					if (o.getStatus().equals("0")) {
						// ResetPwd receives the phone and code from this click as extras; finish
						// removes this page so back does not return to it.
						Intent intent = new Intent(mContext, ResetPwd.class);
						intent.putExtra("phone", phone);
						intent.putExtra("code", code);
						startActivity(intent);
						finish();
					}
				}
			});
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from updating the text view of a destroyed activity.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * All three TextWatcher callbacks do nothing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Countdown that makes the get-code text unclickable while running and clickable again when
	 * done.
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once finished the text reads "重新验证" and can be tapped again to request a new code.
			tv_forget_vercode.setText("重新验证");
			tv_forget_vercode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_forget_vercode.setClickable(false);
			// Integer division gives whole seconds, e.g. 45300 ms left shows "45秒".
			tv_forget_vercode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
