/*
 * Shows the user's bound bank card, or a "no card" panel that leads to the recharge screen. Values
 * are read from the launching Intent and shared preferences in init. Views are looked up in
 * initView, and loadData needs both of these done before it runs. When no bank code is passed,
 * loadData posts a request for the user's account and keeps the returned total in yue, which the
 * no-card click hands to the recharge screen. Otherwise it styles the card panel for the bank code
 * and shows the card's last four digits.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.res.Res_MyQianbaList;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BankListActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_bank_no;// 未绑定银行卡时显示，点击进入充值
	private RelativeLayout rl_bank;
	private TextView tv_bank_xml_logo, tv_bank_text, tv_bank_num;
	/**
	 * bankidn and cardid come from the Intent extras and token from preferences. yue is filled
	 * only by the asynchronous response and stays null until a successful reply with data arrives.
	 */
	private String token, bankidn,cardid,yue;
	/**
	 * Both are created only in the no-card branch of loadData, so they stay null when a card is
	 * shown.
	 */
	Map<String, String> params;
	Gson gson;
	@Override
	protected void init() {
		// 传过来的银行卡归属的银行
		bankidn = getIntent().getStringExtra("bankidn");
		// 银行卡卡号
		cardid=getIntent().getStringExtra("cardid");

		// Sent together with the stored user name in the account request.
		token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
	}

	@Override
	protected void initView() {
		// The layout must be inflated before the findViewById lookups below, or they would return
		// null.
		addContentView(R.layout.activity_bank_list);
		ll_bank_no = (LinearLayout) findViewById(R.id.ll_bank_no);
		rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
		tv_bank_xml_logo = (TextView) findViewById(R.id.tv_bank_xml_logo);
		tv_bank_text = (TextView) findViewById(R.id.tv_bank_text);
		tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);

	}

	@Override
	protected void loadData() {
		// An empty bank code means no card is bound. The caller must pass the "bankidn" extra:
		// getStringExtra returns null when it is absent, and this equals call would then throw.
		if (bankidn.equals("")) {
			ll_bank_no.setVisibility(View.VISIBLE);
			String url = MyApplication.SERVER_URL + "getUserListByUserNameApp";
			Req_GetUName entity = new Req_GetUName(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), token);
			params = new HashMap<>();
			gson = new Gson();
			// The whole request entity travels as one JSON string under the single form field
			// "str".
			params.put("str", gson.toJson(entity));
			OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
				@Override
				public Object parseNetworkResponse(Response response, int flag) throws Exception {
					String resposeJson = response.body().string();
					Gson gson1 = new Gson();
					Res_MyQianbaList  data1 = gson1.fromJson(resposeJson, Res_MyQianbaList .class);
					return data1;
				}

				@Override
				public void onError(Call call, Exception e, int flag) {
					ToastUtil.showShort("当前网络不佳,请稍后再试");
				}

				@Override
				public void onResponse(Object response, int flag) {
					Res_MyQianbaList  o = (Res_MyQianbaList ) response;
					// Status "0" is treated as success. The total is stored only when data is
					// present, so a success with null data leaves yue null. Any other status shows
					// the server's message instead.
					if (o.getStatus().equals("0")) {
						if (o.getData()!=null){
							yue=o.getData().getAccountTotal();

						}
					} else {
						ToastUtil.showShort(o.getMsg());
					}
				}
			});
		}else{
			rl_bank.setVisibility(View.VISIBLE);
			int a=4;
			// 显示卡号后四位
			String cardTail=cardid.substring(cardid.length()-a,cardid.length());
			tv_bank_num.setText(cardTail);
			// Maps each bank code to a card background, a logo and a display name. CGB reuses the
			// guangdabac background and HXB reuses gongshangbac. An unmatched code sets only the
			// card number and leaves the layout's defaults in place.
			if (bankidn.equals("BOC")) {
				rl_bank.setBackgroundResource(R.drawable.zhongguobac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.zhongguo_logo);
				tv_bank_text.setText("中国银行");
			} else if (bankidn.equals("ABC")) {
				rl_bank.setBackgroundResource(R.drawable.nongyebac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.nongye_logo);
				tv_bank_text.setText("中国农业银行");
			} else if (bankidn.equals("CCB")) {
				rl_bank.setBackgroundResource(R.drawable.jianshebac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.jianshe_logo);
				tv_bank_text.setText("中国建设银行");
			} else if (bankidn.equals("CEB")) {
				rl_bank.setBackgroundResource(R.drawable.guangdabac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.guangda_logo);
				tv_bank_text.setText("中国光大银行");
			} else if (bankidn.equals("CIB")) {
				rl_bank.setBackgroundResource(R.drawable.xingyebac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.xingye_logo);
				tv_bank_text.setText("兴业银行");
			} else if (bankidn.equals("CITIC")) {
				rl_bank.setBackgroundResource(R.drawable.zhongxinbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.zhongxin_logo);
				tv_bank_text.setText("中信银行");
			} else if (bankidn.equals("CMB")) {
				rl_bank.setBackgroundResource(R.drawable.zhaoshangbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.zhaoshang_logo);
				tv_bank_text.setText("招商银行");
			} else if (bankidn.equals("CMBC")) {
				rl_bank.setBackgroundResource(R.drawable.minshengbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.minsheng_logo);
				tv_bank_text.setText("中国民生银行");
			} else if (bankidn.equals("BOCOM")) {
				rl_bank.setBackgroundResource(R.drawable.jiaotong_bg);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.jiaotong_logo);
				tv_bank_text.setText("交通银行");
			} else if (bankidn.equals("CGB")) {
				rl_bank.setBackgroundResource(R.drawable.guangdabac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.guangfa_logo);
				tv_bank_text.setText("广发银行");
			} else if (bankidn.equals("ICBC")) {
				rl_bank.setBackgroundResource(R.drawable.gongshangbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.gongshang_logo);
				tv_bank_text.setText("中国工商银行");
			} else if (bankidn.equals("PSBC")) {
				rl_bank.setBackgroundResource(R.drawable.youchubac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.youchu_logo);
				tv_bank_text.setText("中国邮政储蓄银行");
			} else if (bankidn.equals("PINGAN")) {
				rl_bank.setBackgroundResource(R.drawable.pinganbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.pingan_logo);
				tv_bank_text.setText("中国平安银行");
			} else if (bankidn.equals("SPDB")) {
				rl_bank.setBackgroundResource(R.drawable.pufabac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.pufa_logo);
				tv_bank_text.setText("浦发银行");
			} else if (bankidn.equals("CBHB")) {
				rl_bank.setBackgroundResource(R.drawable.bohai_bgbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.bohai_logo);
				tv_bank_text.setText("渤海银行");
			} else if (bankidn.equals("BOS")) {
				rl_bank.setBackgroundResource(R.drawable.shanghaibac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.shanghai_logo);
				tv_bank_text.setText("上海银行");
			} else if (bankidn.equals("HXB")) {
				rl_bank.setBackgroundResource(R.drawable.gongshangbac);
				tv_bank_xml_logo.setBackgroundResource(R.drawable.hxl);
				tv_bank_text.setText("华夏银行");
			}
		}
	}

	@Override
	protected void setEvent() {
		setTitle("银行卡");
		setTitleColorTop(getResources().getColor(R.color.blue_nn));
		// yue may still be null here if the account request has not returned, failed, or carried
		// no data. The recharge screen is always given an empty bankid from this panel.
		ll_bank_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, RechargeNewActivity.class);
				intent.putExtra("yue",yue);//余额
				intent.putExtra("bankid","");//银行ID
				startActivity(intent);
			}
		});
		// The right title button opens an information dialog with no standard buttons. Its own
		// tv_bank_ok text is the only way to close it from this code.
		setImgRightButton(R.drawable.inf_icotwo, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declared final so the inner click listener can dismiss this same dialog
				// instance.
				final BaseDialog dialog = new BaseDialog(mContext, R.layout.add_bank_text);
				dialog.setTitle("");
				dialog.hiddenAllBtn();
				TextView tv_bank_ok = (TextView) dialog.findViewById(R.id.tv_bank_ok);
				tv_bank_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

}
