/*
 * Account settings screen that shows the masked phone number, the account-verification state, the
 * bank-card state and the risk-test label, and opens the screens that change them. init reads the
 * token, user name and intent extras that initView and the requests depend on, so init has to run
 * first. loadData and onResume both post the same accountSettings request and fill the phone and
 * verification rows from its reply. Clicks on every row go to one onClick switch that opens other
 * activities, the update check, the dial dialog or the logout dialog. Logout asks for
 * confirmation, posts loginOut, and on success clears the stored session and the push alias before
 * returning to LoginActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_Cash;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.res.Res_AccountSet;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.PhotoUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.SystemUtils;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.util.UpdateApk;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class MyQianBaPersonNewActicity extends BaseActivity implements
		OnClickListener {

	public static final String TMP_PATH = "clip_temp.jpg";

	private LinearLayout ll_zhanghu_renzheng;
	private TextView tv_qu_kaihu;
	private LinearLayout ll_gaibang_shouji;
	private TextView tv_user_phone;
	private LinearLayout ll_bank;
	private TextView tv_bank_weibangding;
	private LinearLayout ll_login_password;
	private LinearLayout ll_shoushi_mima;
	private LinearLayout ll_code;
	private TextView tv_code;
	private LinearLayout ll_service_phone;
	private LinearLayout ll_yijian_fankui;
	private Button btn_login_out;
	private LinearLayout ll_fengxian_ceping;
	private TextView tv_fengxian;
	/**
	 * Filled by init from the intent extra "flagMsg", which has first claim on the risk-test label
	 * in initView.
	 */
	private String flagMsg;
	/**
	 * Stored risk-test label under the preference key of the same name, used when no flagMsg extra
	 * was passed.
	 */
	private String tiaoguofengxianceping;
	/**
	 * Bank id from the intent; initView uses it to pick the bound or unbound text, and the bank
	 * row forwards it to BankListActivity.
	 */
	private String bankid;
	private String bankidn;
	private String cardid;

	private LinearLayout ll_user_head;
	private CircleImageView img_user_head;
	private Bitmap bitmappp;
	private Bitmap headBitmap;
	Gson gson;
	private String token;
	private String userName;
	/**
	 * Form parameters rebuilt by each request method; every request replaces the map, so a request
	 * never reuses the fields of an earlier one.
	 */
	Map<String, String> params;
	private String userPic;
	private String chinapnrUsrcustid;
	private String uiPhone;
	private String alias;
	private String path;
	
	private LinearLayout ll_zhiwen_mima;//指纹密码
	
	private TextView tv_text;
	
	private String[] items = {"从手机相册选", "拍照"};
	private String headPicPath = null;
	private final int START_ALBUM_REQUESTCODE = 1;
	private final int CAMERA_WITH_DATA = 2;
	private final int CROP_RESULT_CODE = 3;
	
	/**
	 * Universal Image Loader options: caching in memory and on disc, with the default head
	 * drawable shown while loading and when the URI is empty.
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.showImageOnLoading(R.drawable.head)
			.showImageForEmptyUri(R.drawable.head)
			.resetViewBeforeLoading(true).build();
	
	private static final int CAMERA_QUERY_CODE = 0;
	private static final int PHOTOS_QUERY_CODE = 1;
	/* 请求码 */
	private static final int CODE_GALLERY_REQUEST = 0xa0;
	
	/**
	 * Built by userImage; each of its three buttons dismisses it through this field.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void init() {
		// The token and user name are the only request fields for both accountSettings and
		// loginOut.
		token = SharedPreferenceUtil.getSharedPreString(mContext, "tokenf");
		userName = SharedPreferenceUtil.getSharedPreString(mContext,
				"usernamef");
		flagMsg=getIntent().getStringExtra("flagMsg");
		tiaoguofengxianceping=SharedPreferenceUtil.getSharedPreString(mContext, "tiaoguofengxianceping");
		bankid=getIntent().getStringExtra("bankid");
		cardid=getIntent().getStringExtra("cardid");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_my_qianba_person_new);
		ll_zhanghu_renzheng = (LinearLayout) findViewById(R.id.ll_zhanghu_renzheng);
		tv_qu_kaihu = (TextView) findViewById(R.id.tv_qu_kaihu);
		ll_gaibang_shouji = (LinearLayout) findViewById(R.id.ll_gaibang_shouji);
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		tv_bank_weibangding = (TextView) findViewById(R.id.tv_bank_weibangding);
		ll_login_password = (LinearLayout) findViewById(R.id.ll_login_password);
		ll_shoushi_mima = (LinearLayout) findViewById(R.id.ll_shoushi_mima);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		ll_service_phone = (LinearLayout) findViewById(R.id.ll_service_phone);
		ll_yijian_fankui = (LinearLayout) findViewById(R.id.ll_yijian_fankui);
		btn_login_out = (Button) findViewById(R.id.btn_login_out);
		ll_fengxian_ceping=(LinearLayout)findViewById(R.id.ll_fengxian_ceping);
		tv_fengxian=(TextView)findViewById(R.id.tv_fengxian);
		tv_code.setText("当前版本: "+SystemUtils.getAppVersionNumber());
		
		// The label comes from the first source that has a value. A non-null flagMsg extra wins;
		// otherwise a non-empty stored skip value is used; otherwise the stored customerType. With
		// no extra and an empty skip value, customerType is shown.
		if(flagMsg!=null){
			tv_fengxian.setText(flagMsg);
		}else if(!"".equals(tiaoguofengxianceping)){
			tv_fengxian.setText(tiaoguofengxianceping);
		}else{
			tv_fengxian.setText(SharedPreferenceUtil.getSharedPreString(mContext, "customerType"));
		}
		
		// The bank row is shown only when the stored isOpenHF flag is true; a missing flag counts
		// as false.
		if(!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isOpenHF")){
			ll_bank.setVisibility(View.GONE);
		}else{
			ll_bank.setVisibility(View.VISIBLE);
		}
		
		// Only an empty string shows the unbound text; a missing extra is null and takes the bound
		// branch.
		if("".equals(bankid)){
			tv_bank_weibangding.setText("未绑定");
		}else{
		tv_bank_weibangding.setText("已绑定");
		}
	}

	@Override
	protected void loadData() {
		// The loading dialog is dismissed in both onError and onResponse, so it is never left
		// open.
		DialogUtil.showLoadingDialog(this, "加载中");
		String url = MyApplication.SERVER_URL + "accountSettings";
		Req_Cash bankInfo = new Req_Cash(userName, token);
		params = new HashMap<String, String>();
		gson = new Gson();
		// The server takes a single form field "str" that holds the JSON of the request object.
		params.put("str", gson.toJson(bankInfo));
		OkHttpUtils.post().url(url).params(params).build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response,
							int id) throws Exception {
						// The body is read once and parsed into Res_AccountSet, and that object is
						// what onResponse gets.
						String string = response.body().string();
						Res_AccountSet bean = new Gson().fromJson(string,
								Res_AccountSet.class);
						return bean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// On failure the rows keep whatever text they had.
						DialogUtil.dismissLoadingDialog();
					}

					@Override
					public void onResponse(Object response, int id) {
						DialogUtil.dismissLoadingDialog();
						Res_AccountSet o = (Res_AccountSet) response;
						// Fields are updated only when the status is "0" and data is present; any
						// other reply leaves the views untouched.
						if (o.getStatus().equals("0")) {
							if (o.getData() != null) {
								userPic = o.getData().getUserPic();
								chinapnrUsrcustid = o.getData()
										.getChinapnrUsrcustid();
								uiPhone = o.getData().getUiPhone();
								if (uiPhone != null) {
									// The fourth to seventh characters are replaced, so
									// "12345678901" becomes "123****8901"; a five-character value
									// "12345" becomes "123****" because the end index is clamped
									// to the length.
									StringBuffer phoneBuffer = new StringBuffer(
											uiPhone);
									tv_user_phone.setText(phoneBuffer
											.replace(3, 7, "****"));
								}
								// A non-null custid marks the account as verified and disables the
								// row, so openAccount can only be reached while it is null.
								if(chinapnrUsrcustid != null){
									tv_qu_kaihu.setText("已认证");
									ll_zhanghu_renzheng.setEnabled(false);
								}else{
									tv_qu_kaihu.setText("去开户");
									ll_zhanghu_renzheng.setEnabled(true);
								}
							}
						}
					}
				});
	}

	@Override
	protected void setEvent() {
		setTitle("账户设置");
		setTitleColorTop(getResources().getColor(R.color.blue_nn));
		// All rows share this activity as their listener, and onClick tells them apart by view id.
		ll_zhanghu_renzheng.setOnClickListener(this);
		ll_gaibang_shouji.setOnClickListener(this);
		ll_bank.setOnClickListener(this);
		ll_login_password.setOnClickListener(this);
		ll_shoushi_mima.setOnClickListener(this);
		ll_code.setOnClickListener(this);
		ll_service_phone.setOnClickListener(this);
		ll_yijian_fankui.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);
		ll_fengxian_ceping.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Intent intentf = null;
		switch (v.getId()) {
		
		
		case R.id.ll_fengxian_ceping://风险测评
			intentf=new Intent();
			intentf.setClass(this, WebViewActivity.class);
			intentf.putExtra("activityCode", 1003);
			// The risk-test page opens in WebViewActivity with activity code 1003, and the stored
			// user name is appended to the query.
			intentf.putExtra("url", "http://m.lender.example/wap/personalCenter/riskAssessment.htm?custType=1&username="+SharedPreferenceUtil.getSharedPreString(this, "usernamef"));
			startActivity(intentf);
			break;
		case R.id.ll_zhanghu_renzheng:// 账户认证
			openAccount();
			break;
		case R.id.ll_gaibang_shouji:// 改绑手机

			intent = new Intent();
			intent.setClass(mContext, BindNewPhoneActivity.class);
			// Passes the unmasked number from the last accountSettings reply; it is null until a
			// reply has arrived.
			intent.putExtra("phonenumber", uiPhone);
			startActivity(intent);

			break;
		case R.id.ll_bank:// 绑定银行卡
			intent = new Intent();
			intent.setClass(mContext, BankListActivity.class);
			// The bank id received in the intent is forwarded under the key "bankidn", together
			// with the card id.
			intent.putExtra("bankidn", bankid);
			intent.putExtra("cardid", cardid);
			startActivity(intent);
			break;
		case R.id.ll_login_password:// 修改登录密码

			intent = new Intent();
			intent.setClass(mContext, ChangeLoginPasswordActivity.class);
			intent.putExtra("uiPhone", uiPhone);
			startActivity(intent);

			break;
		case R.id.ll_shoushi_mima:// 手势密码
			startActivity(HandPassWordActivity.class);
			break;
		case R.id.ll_code:// 当前版本
			// A fresh UpdateApk is created on each tap, and it runs its own update check.
			UpdateApk apk=new UpdateApk(mContext);
			apk.checkUpdate();
			break;
		case R.id.ll_service_phone:// 客服电话
			tellPhone();
			break;
		case R.id.ll_yijian_fankui:// 意见反馈
			startActivity(FeedBackActivity.class);
			break;
		case R.id.btn_login_out:// 退出
			doOutDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a bottom popup for choosing a head picture. Each option dismisses the popup before
	 * handing the activity to PhotoUtil, so the popup is gone before the gallery or camera screen
	 * appears. The cancel option only dismisses it.
	 */
	private void userImage() {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.layout_select_photo, null);
		
		// The last argument makes the popup focusable, so it takes key events such as back.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup dismiss it; the colour is
		// semi-transparent black.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		
		TextView paizhaoTextView = (TextView) view.findViewById(R.id.textView_paizhao);
		
		TextView xiangceTextView = (TextView) view
				.findViewById(R.id.textView_shouji);
		
		TextView quxiaoTextView = (TextView) view.findViewById(R.id.textView_quxiao);
		
		quxiaoTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		xiangceTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The false flag is passed through to PhotoUtil unchanged.
				PhotoUtil.doPickPhotoFromGallery(
						MyQianBaPersonNewActicity.this, false);
			}
		});
		
		paizhaoTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				PhotoUtil.doTakePhoto(MyQianBaPersonNewActicity.this);
			}
		});
		
	}

	
	/**
	 * 退出dialog
	 */
    private void doOutDialog() {
    	// Logout happens only through the right button; the left button just closes the dialog.
    	final BaseDialog dialog = new BaseDialog(mContext, R.layout.do_out_dialog);
		dialog.setTitle("退出提示");
		dialog.hiddenMiddleBtn();
		dialog.setRightBtn("退出",  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// doOut only starts the request, so the dialog closes right away and the loading
				// dialog covers the wait.
				doOut();
				dialog.dismiss();
			}
		});
		dialog.setLeftBtn("取消",new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
    
	private void openAccount() {
		Intent intent = null;
		intent = new Intent();
		// Uses the application context as the package context for the explicit intent; the
		// activity still starts it.
		intent.setClass(MyApplication.getApplication().getApplicationContext(),
				InformationCollectionActivity.class);
		startActivity(intent);
	}

	private void tellPhone(){
		// Outside touches are turned off, so only the call or cancel buttons close this dialog.
		final BaseDialog dialog = new BaseDialog(mContext, R.layout.service_dialog);
		dialog.setTitle("拨打客服电话");
		dialog.hiddenMiddleBtn();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setRightBtn("呼叫",  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				Uri uri = Uri.parse("tel:4000000000");
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				dialog.dismiss();
				
			}
		});
		dialog.setLeftBtn("取消",new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void doOut() {
		DialogUtil.showLoadingDialog(this, "");
		String url = MyApplication.SERVER_URL + "loginOut";
		// The loginOut body uses the same user name and token as accountSettings, wrapped in
		// Req_Register.
		Req_Register bankInfo = new Req_Register(userName, token);
		params = new HashMap<String, String>();
		gson = new Gson();
		params.put("str", gson.toJson(bankInfo));
		OkHttpUtils.post().url(url).params(params).build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response,
							int id) throws Exception {
						String string = response.body().string();
						Res_BaseBean bean = new Gson().fromJson(string,
								Res_BaseBean.class);
						return bean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						DialogUtil.dismissLoadingDialog();
						// A network failure keeps the user logged in and shows a retry message.
						ToastUtil.showShort("网络异常，退出失败，请稍后重试");
					}

					@Override
					public void onResponse(Object response, int id) {
						Res_BaseBean o = (Res_BaseBean) response;
						// Only a "0" status clears the local session; any other status leaves the
						// stored values as they are.
						if (o.getStatus().equals("0")) {
							MyApplication.getApplication().setLoginUser(null);
							// Each session key is reset to an empty string or false, so other
							// screens that read these keys find no token, user name, bank binding
							// or feature flags.
							SharedPreferenceUtil.saveSharedPreString(mContext,
									"tokenf", "");
							SharedPreferenceUtil.saveSharedPreString(mContext,
									"uiPhone", "");
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isActive", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isAutoKey", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isFristAutoKey", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isFristAutoKeyNew", false);
							SharedPreferenceUtil.saveSharedPreString(mContext,
									"userImagePic", "");
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isOpenHF", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,
									"isVip", false);
							SharedPreferenceUtil.saveSharedPreString(mContext, "BID", "");
							
							SharedPreferenceUtil.saveSharedPreString(mContext,
									"usernamef", "");
							SharedPreferenceUtil.saveSharedPreString(mContext,"bankid", "");
							SharedPreferenceUtil.saveSharedPreString(mContext,"cardid", "");
							
							SharedPreferenceUtil.saveSharedPreBoolean(mContext,"redKey", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext, "ischecked", false);
							SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isQuestionnaire", false);
							SharedPreferenceUtil.saveSharedPreString(mContext, "tiaoguofengxianceping", "");
							SharedPreferenceUtil.saveSharedPreString(mContext, "customerType", "");
							SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isbosAcctivate", false);
							
							// Setting an empty alias unbinds the push alias of this device; the
							// callback ignores the result code.
							alias = "";
							JPushInterface.setAlias(mContext, alias,
									new TagAliasCallback() {
										@Override
										public void gotResult(int code,
												String alias, Set<String> tags) {
										}
									});
							// LoginActivity is started and this screen finished, so back does not
							// return to the logged-out settings page.
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							startActivity(intent);
							finish();
						}
						// The server message is shown in both the success and failure branches,
						// and the loading dialog is closed last.
						ToastUtil.showShort(o.getMsg());
						DialogUtil.dismissLoadingDialog();
					}
				});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Posts the same accountSettings request on each resume, without a loading dialog and
		// ignoring errors, so phone or verification changes made in screens opened from here
		// appear on return.
		String url = MyApplication.SERVER_URL + "accountSettings";
		Req_Cash bankInfo = new Req_Cash(userName, token);
		params = new HashMap<String, String>();
		gson = new Gson();
		params.put("str", gson.toJson(bankInfo));
		OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response,
							int id) throws Exception {
						String string = response.body().string();
						Res_AccountSet bean = new Gson().fromJson(string,
								Res_AccountSet.class);
						return bean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(Object response, int id) {
						Res_AccountSet o = (Res_AccountSet) response;
						// Applies the same status check and masking as loadData, so both replies
						// leave the views in the same state.
						if (o.getStatus().equals("0")) {
							if (o.getData() != null) {
								userPic = o.getData().getUserPic();
								chinapnrUsrcustid = o.getData()
										.getChinapnrUsrcustid();
								uiPhone = o.getData().getUiPhone();
								if (uiPhone != null) {
									StringBuffer phoneBuffer = new StringBuffer(
											uiPhone);
									tv_user_phone.setText(phoneBuffer.replace(
											3, 7, "****"));
								}
								if(chinapnrUsrcustid != null){
									tv_qu_kaihu.setText("已认证");
									ll_zhanghu_renzheng.setEnabled(false);
								}else{
									tv_qu_kaihu.setText("去开户");
									ll_zhanghu_renzheng.setEnabled(true);
								}
							}
						}
					}
				});
	}

}
