/*
 * Second step of registration: it takes the account name and invite code from the first step,
 * sends a verification code, and checks the entered code and password. It then registers the user
 * and logs them in at once with the same prefixed password. Clicks go through onClick to getCode
 * or register. A successful register call starts doLogin and opens RegisterActivitySuccess with
 * the server message. doLogin saves the user and token, posts a push alias through mHandler and
 * finishes. TimeCount locks the send-code label for 60 seconds after each code is sent.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Login;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.req.Req_SendRegistCode;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_Login;
import com.bm.qianba.util.RandomUtils;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.ASCIIUtils;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

import java.util.Set;

public class RegisterActivitySecond extends BaseActivity implements View.OnClickListener {
	private EditText edt_register_code;
	private EditText edt_register_pwd;
	private EditText edt_register_confirm_pwd;
	private TextView tv_register_vercode;
	private ButtonRectangle register;
	private TextView phone;
	private TextView code;
	private TimeCount time;
	private String registerCode;
	private String registerPwd;
	private String confirmPwd;
	/**
	 * Passed as the second argument to ASCIIUtils.encryptByShitfByte in register and doLogin, so
	 * both requests encode the password the same way.
	 */
	private Byte pos;
	/**
	 * Eight random characters followed by the confirmed password, built in register and reused by
	 * doLogin, so the login sends exactly the string that was registered.
	 */
	private String password;
	private String userName;
	/**
	 * Result code handed back to the caller on a successful login; 0, the default, means no result
	 * is set.
	 */
	private int activityCode = 0;
	private String token;
	private String alias;
	private String inviteCode;

	@Override
	protected void init() {
		activityCode = getIntent().getIntExtra("activityCode", 0);
		// 60-second countdown that ticks once a second, started only after the server accepts a
		// code request.
		time = new TimeCount(60000, 1000);
		pos = -2;
	}

	@Override
	protected void initView() {
		this.addContentView(R.layout.acticity_register_second);
		Bundle bundle = getIntent().getExtras();
		// Both extras come from the previous registration step; userName is used as the account
		// for the code, register and login requests.
		userName = bundle.getString("userName");
		inviteCode = bundle.getString("inviteCode");

		edt_register_code = (EditText) findViewById(R.id.edt_register_code);
		tv_register_vercode = (TextView) findViewById(R.id.tv_register_vercode);
		edt_register_pwd = (EditText) findViewById(R.id.edt_register_pwd);
		edt_register_confirm_pwd = (EditText) findViewById(R.id.edt_register_confirm_pwd);
		register = (ButtonRectangle) findViewById(R.id.register);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setEvent() {
		tv_register_vercode.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_vercode:
			getCode();
			break;
		case R.id.register:
			register();
			break;
		default:
			break;
		}
	}

	private void register() {
		registerCode = edt_register_code.getText().toString().trim();
		registerPwd = edt_register_pwd.getText().toString().trim();
		confirmPwd = edt_register_confirm_pwd.getText().toString().trim();
		// Built before validation and rebuilt on every tap, so each attempt sends a new
		// 8-character prefix.
		password = RandomUtils.getCharAndNumr(8) + confirmPwd;
		// Checks run in a fixed order and only the first failure is shown: missing code, either
		// password empty, length outside 8 to 20 (7 characters fails, 20 passes), a failed
		// CheckUtils.isPassWord check, then a mismatch.
		if (StringUtils.isEmpty(registerCode)) {
			ToastUtil.showShort("请输入验证码");
		} else if (StringUtils.isEmpty(registerPwd)||StringUtils.isEmpty(confirmPwd)) {
			ToastUtil.showShort("请输入密码");
		} else if (registerPwd.length()<8||registerPwd.length()>20) {
			ToastUtil.showShort("请输入8-20位密码");
		}else if (!CheckUtils.isPassWord(registerPwd)) {
			ToastUtil.showShort("请输入字母加数字的组合密码");
		}else if (!registerPwd.equals(confirmPwd)) {
			ToastUtil.showShort("密码不一致，请重新输入");
		}else {
			// Dismissed in the response callback, so each request shows it for its whole duration.
			DialogUtil.showLoadingDialog(RegisterActivitySecond.this, "");
			Req_Register req = new Req_Register(userName, ASCIIUtils.encryptByShitfByte(password, pos), registerCode,inviteCode,
					SystemUtils.getDeviceID(RegisterActivitySecond.this));
			MLogUtil.d(123123+SystemUtils.getDeviceID(this));
			FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "userRegister", req,
					new BaseAjaxCallBack<Res_Login>() {

						@Override
						public void callBeanBack(Res_Login o) {
							// Status "0" means the account was created; the message is passed on
							// because RegisterActivitySuccess picks its success or failure display
							// by looking for "成功" in it.
							if (o.getStatus().equals("0")) {

								doLogin();
								
								token = SharedPreferenceUtil.getSharedPreString(RegisterActivitySecond.this, "token");
								Intent intent = new Intent();
								intent.setClass(RegisterActivitySecond.this, RegisterActivitySuccess.class);
								intent.putExtra("registerSecond", o.getMsg());
								startActivity(intent);
							}
							// The server message is toasted whether or not registration succeeded.
							ToastUtil.showShort(o.getMsg());
							DialogUtil.dismissLoadingDialog();
						
							
						}

					});
		}
	}

	/**
	 * Handles MSG_SET_ALIAS by giving msg.obj to JPush as the alias with no tags. It is built on
	 * the activity's thread, so the call runs there even when it is posted from a network
	 * callback.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			}
		}
	};
	private static final int MSG_SET_ALIAS = 1001;
	// JPush
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// 结果不做处理
		}

	};

	/**
	 * Logs in with the name and encoded password from register, so it must run only after register
	 * has set password.
	 */
	private void doLogin() {
		FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "checkLoginInfoCustType",
				new Req_Login(userName, ASCIIUtils.encryptByShitfByte(password, pos),SystemUtils.getDeviceID(mContext)),
				new BaseAjaxCallBack<Res_Login>() {

					@Override
					public void callBeanBack(Res_Login o) {
						Log.e("oooooo", o + "");
						// A session is saved only when the status is "0" and data is present; any
						// other reply clears the logged-in user.
						if (o.getStatus().equals("0") && o.getData() != null) {
							// 保存登录后的用户信息
							MyApplication.getApplication().setLoginUser(o.getData());

							// 保存登录后原生接口需要的token
							SharedPreferenceUtil.saveSharedPreString(mContext, "token", o.getData().getToken());
							// 判断用户是否激活

							if (o.getData().getIsActive().equals("0")) {
								SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", true);
							} else {
								SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isActive", false);
							}

							alias = o.getData().getUsername();
							Log.e("alias", alias + "123456789" + o.getData().getUsername());
							// An empty username skips the push alias step.
							if (!StringUtils.isEmpty(alias)) {
								mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
							}
							if (activityCode != 0) {
								setResult(activityCode);
							}
							finish();
						} else {
							MyApplication.getApplication().setLoginUser(null);
							ToastUtil.showShort(o.getMsg());
						}
						// Runs on both branches, so the loading dialog never stays open after a
						// login reply.
						DialogUtil.dismissLoadingDialog();

					}
				});
	}

	// 获取验证码
	private void getCode() {
		// The account must pass as a mobile number or an email, or no request is sent.
		if (!CheckUtils.isMobile(userName) &&!CheckUtils.isEmail(userName)) {
			ToastUtil.showShort("请输入正确的手机号或邮箱");
		} else {
			DialogUtil.showLoadingDialog(RegisterActivitySecond.this, "");
			FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "sendRegisterCode", new Req_SendRegistCode("", userName),
					new BaseAjaxCallBack<Res_BaseBean>() {

						@Override
						public void callBeanBack(Res_BaseBean o) {
							ToastUtil.showShort(o.getMsg());
							DialogUtil.dismissLoadingDialog();
							// The countdown and the SMS watcher start only after the server
							// confirms the code was sent.
							if(o.getStatus().equals("0")){
								time.start();
								try {
									// Watches incoming SMS from the given sender and fills
									// edt_register_code; any exception here is ignored, so the
									// countdown still runs.
									SystemUtils.SmsContent content = new SystemUtils.SmsContent(RegisterActivitySecond.this, new Handler(), edt_register_code,"1069037904753047");// 短信发送方号码
									watchSms(content);

								} catch (Exception e) {
								}

							}

						}

					});
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the label after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 用于计时显示到接受验证码时间
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_register_vercode.setText("重新验证");
			tv_register_vercode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the label unclickable on every tick and shows whole seconds left, for example
			// 45300 ms shows "45秒" because integer division drops the rest.
			tv_register_vercode.setClickable(false);
			tv_register_vercode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
