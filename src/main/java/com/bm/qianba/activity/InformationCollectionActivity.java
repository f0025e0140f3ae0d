/*
 * Collects the personal, card and bank-branch details needed to open an account, then hands them
 * to a web page that finishes the registration. init loads a province list from the spinner.json
 * asset, which feeds both the adapter and the bank dialog. The city picker fills ProvId and
 * AreaId, and the bank dialog fills bankId through shareSuccess. The send button posts an SMS
 * request, stores the returned sequence and starts a 60-second countdown. The confirm button
 * checks the form, builds a URL from all of these values, opens WebViewActivity and closes this
 * screen.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.BankArrayAdapter;
import com.bm.qianba.bean.req.Req_OpenAccount;
import com.bm.qianba.bean.res.Res_OpenAccount;
import com.bm.qianba.util.CheckUtils;
import com.bm.qianba.util.ConvertUtils;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BankDialog;
import com.bm.qianba.view.StringUtils;
import com.bm.qianba.widget.picker.AddressPickTask;
import com.bm.qianba.widget.picker.City;
import com.bm.qianba.widget.picker.County;
import com.bm.qianba.widget.picker.Province;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InformationCollectionActivity extends BaseActivity implements
		View.OnClickListener, BankDialog.Share {
	private LinearLayout ll_city, ll_open_bank, ll_send_btn;
	private Button collec_ok_btn;
	private EditText edt_name_text, edt_idnum_text, edt_banknum_text,
			edt_phonenum_text, edt_code_text;
	/**
	 * Values read from the form or set by callbacks, kept as fields so the confirm button can
	 * combine them in one URL; ProvId and AreaId come from the address picker, bankId from
	 * shareSuccess.
	 */
	private String edtUserName, edtIdNo, edtBankNum, edtPho, edtCode, bankName,
			bankAdd, bankId, smsCode, ProvId, AreaId, tokenf;
	private TextView edt_bankname_text, edt_city_text, tv_code_text;
	private TimeCount time;
	ArrayList<Province> data;
	BankArrayAdapter adapter;
	private ListView lv_group;
	/** post请求 */
	Map<String, String> params;
	/** 网络请求URL */
	private String url;
	/** json解析 */
	Gson gson;

	@Override
	protected void init() {
		// Read once here and reused by both the SMS request and the confirm URL.
		tokenf = SharedPreferenceUtil.getSharedPreString(MyApplication
				.getApplication().getApplicationContext(), "tokenf");
		data = new ArrayList<Province>();
		// If the asset cannot be opened or parsed, the stack trace is printed and data stays
		// empty, so the adapter and bank dialog get an empty list.
		try {
			String s = ConvertUtils.toString(mContext.getAssets().open(
					"spinner.json"));
			data.addAll(JSON.parseArray(s, Province.class));
			data.toArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

		adapter = new BankArrayAdapter(mContext, R.layout.spinner_item,
				R.id.sp_item_text, data);
		// 60000 ms in total with a tick every 1000 ms, so the label counts down about once per
		// second.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_infor_collect);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_open_bank = (LinearLayout) findViewById(R.id.ll_open_bank);
		collec_ok_btn = (Button) findViewById(R.id.collec_ok_btn);
		edt_name_text = (EditText) findViewById(R.id.edt_name_text);
		edt_idnum_text = (EditText) findViewById(R.id.edt_idnum_text);
		edt_banknum_text = (EditText) findViewById(R.id.edt_banknum_text);
		edt_bankname_text = (TextView) findViewById(R.id.edt_bankname_text);
		edt_city_text = (TextView) findViewById(R.id.edt_city_text);
		edt_phonenum_text = (EditText) findViewById(R.id.edt_phonenum_text);
		edt_code_text = (EditText) findViewById(R.id.edt_code_text);
		ll_send_btn = (LinearLayout) findViewById(R.id.ll_send_btn);
		tv_code_text = (TextView) findViewById(R.id.tv_code_text);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void setEvent() {
		setTitle("账户开户");
		setTitleColorTop(getResources().getColor(R.color.blue_nn));
		// All four views share this activity as listener; onClick tells them apart by view id.
		ll_city.setOnClickListener(this);
		ll_open_bank.setOnClickListener(this);
		collec_ok_btn.setOnClickListener(this);
		ll_send_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_open_bank:
			showDialog();
			break;
		case R.id.ll_city:
			AddressPickTask task = new AddressPickTask(mContext);
			// With the county level hidden, the callback uses only province and city and ignores
			// county.
			task.setHideCounty(true);
			task.setCallback(new AddressPickTask.Callback() {
				@Override
				public void onAddressInitFailed() {
					ToastUtil.showShort("数据初始化失败");
				}

				@Override
				public void onAddressPicked(Province province, City city,
						County county) {
					// Both area ids are kept for the confirm URL, while only the city name is
					// shown, and that text is what the confirm check tests.
					ProvId = province.getAreaId();
					AreaId = city.getAreaId();
					edt_city_text.setText(city.getAreaName());

				}
			});
			task.execute("城市", "城市");
			break;
		case R.id.ll_send_btn:
			// Only the card number and phone are required before requesting a code; the phone
			// format is checked only on confirm.
			edtBankNum = edt_banknum_text.getText().toString();
			edtPho = edt_phonenum_text.getText().toString();
			if (StringUtils.isEmpty(edtBankNum)) {
				ToastUtil.showShort("请输入银行卡号");
				return;
			} else if (StringUtils.isEmpty(edtPho)) {
				ToastUtil.showShort("请输入手机号");
				return;
			} else {
				url = MyApplication.SERVER_URL + "appSendSmsCode";
				Req_OpenAccount req = new Req_OpenAccount("user_register",
						edtBankNum, edtPho, tokenf, SharedPreferenceUtil.getSharedPreString(
								MyApplication.getApplication()
										.getApplicationContext(), "usernamef"));
				params = new HashMap<String, String>();
				gson = new Gson();
				// The whole request object is sent as JSON in a single form field named "str".
				params.put("str", gson.toJson(req));
				PostFormBuilder builder = OkHttpUtils.post();
				builder.url(url).params(params).build()
						.execute(new com.zhy.http.okhttp.callback.Callback() {

							@Override
							public Object parseNetworkResponse(Response response,
									int id) throws Exception {
								// The parsed Res_OpenAccount returned here is the object
								// onResponse receives, which is why it is cast back there.
								String photo = response.body().string();
								Res_OpenAccount res = new Gson().fromJson(
										photo, Res_OpenAccount.class);
								return res;
							}

							@Override
							public void onError(Call call, Exception e,
									int id) {
								ToastUtil.showShort("当前网络不佳,请稍后再试");
							}

							@Override
							public void onResponse(Object response, int id) {
								Res_OpenAccount obj = (Res_OpenAccount) response;
								// The countdown starts only on status "0" with a non-empty SmsSeq;
								// any other status shows the server's message.
								// smsCode holds that sequence, not the code the user types; it is
								// sent later as SmsSeq.
								if (obj.getStatus().equals("0")) {
									if (obj.getData().getSmsSeq() != null
											&& !obj.getData().getSmsSeq().isEmpty()) {
										smsCode = obj.getData().getSmsSeq();
										time.start();
									}
								} else {
									ToastUtil.showShort(obj.getMsg());
								}
							}

						});
			}
			break;
		case R.id.collec_ok_btn:
			// All fields are read again at click time, so edits made after the code was sent are
			// the values used.
			edtUserName = edt_name_text.getText().toString();
			edtIdNo = edt_idnum_text.getText().toString();
			edtBankNum = edt_banknum_text.getText().toString();
			edtPho = edt_phonenum_text.getText().toString();
			bankName = edt_bankname_text.getText().toString();
			bankAdd = edt_city_text.getText().toString();
			edtCode = edt_code_text.getText().toString();
			// The checks run in a fixed order and stop at the first failure; for example, with an
			// empty name and a malformed phone only the name message appears, because the phone
			// format is tested last.
			if (StringUtils.isEmpty(edtUserName)) {
				ToastUtil.showShort("姓名不能为空");
				return;
			} else if (StringUtils.isEmpty(edtIdNo)) {
				ToastUtil.showShort("身份证号不能为空");
				return;
			} else if (StringUtils.isEmpty(edtBankNum)) {
				ToastUtil.showShort("银行卡号不能为空");
				return;
			} else if (StringUtils.isEmpty(edtPho)) {
				ToastUtil.showShort("手机号不能为空");
				return;
			} else if (StringUtils.isEmpty(bankName)) {
				ToastUtil.showShort("银行名字不能为空");
				return;
			} else if (StringUtils.isEmpty(bankAdd)) {
				ToastUtil.showShort("请选择开户行地址");
				return;
			} else if (StringUtils.isEmpty(edtCode)) {
				ToastUtil.showShort("请输入短信验证码");
				return;
			} else if (!CheckUtils.isMobile(edtPho)) {
				ToastUtil.showShort("请输入正确的手机号");
				return;
			} else {
				// Free-text values go through encode, while bankId, ProvId, AreaId, smsCode, the
				// stored user name and tokenf are appended as they are.
				Intent it1=new Intent();
				it1.setClass(MyApplication
						.getApplication().getApplicationContext(), WebViewActivity.class);
				it1.putExtra("activityCode", 1000);
				it1.putExtra("url", MyApplication.SERVER_URL
						+ "appChinaPnrRegisterNew?userName="
						+ SharedPreferenceUtil.getSharedPreString(MyApplication
								.getApplication().getApplicationContext(),
								"usernamef") + "&flag=1&custType=" + 1
						+ "&token=" + tokenf
						+ "&IdNo=" + encode(edtIdNo) + "&UsrMp=" + encode(edtPho)
						+ "&CardId=" + encode(edtBankNum) + "&BankId=" + bankId
						+ "&ProvId=" + ProvId + "&AreaId=" + AreaId
						+ "&SmsCode=" + encode(edtCode) + "&SmsSeq=" + smsCode
						+ "&UsrName=" + encode(edtUserName));
				startActivityForResult(it1, 1000);
				// Closing right after the launch removes the form from the back stack, so leaving
				// the web page does not return here.
				finish();
			}
			break;
		}
	}

	/**
	 * Percent-encodes a query value as UTF-8, with spaces becoming "+": "a b" becomes "a+b". A
	 * null input returns null, and if the encoding is unavailable the raw value is returned.
	 */
	private static String encode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls from touching this screen's views
		// after it is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void showDialog() {
		// The dialog gets the same list loaded in init, and a pick calls back into shareSuccess.
		BankDialog bk = new BankDialog(this, data);
		bk.setShare(this);
		bk.onOpen();
	}

	@Override
	public void shareSuccess(String id, String name) {
		// Only the id goes into the URL; the name is shown and is what the non-empty check tests.
		bankId = id;
		edt_bankname_text.setText(name);
	}

	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Shows the retry label and lets the user request a new code.
			tv_code_text.setText("重新验证");
			ll_send_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ll_send_btn.setClickable(false);
			// Shows whole seconds left; for example, 45000 ms remaining is shown as "45秒".
			tv_code_text.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
