/*
 * Shows one investment product and lets a logged-in user buy it, in one of two modes set by the
 * buyType intent extra: a wallet product when buyType contains "qianbao", otherwise a fixed-term
 * preferred plan. On each onResume or pull-to-refresh, loadDatas fetches the product. It then
 * calls checkCanUseMoney, which loads the balance and whether the payment account is opened, and
 * that result decides whether buying and recharging are allowed. Typing an amount recomputes the
 * expected income through calculateMoney, and the buy button sends the request through BuyPrePlan
 * or buyQianBaoProduct. Fields such as borrowid, prePlanType, qbTypeSign and IR_id are filled by
 * network callbacks and read later by the purchase methods, so a purchase relies on a finished
 * load.
 */
package com.bm.qianba.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.RateCouponAdapter;
import com.bm.qianba.bean.req.Req_CdKey;
import com.bm.qianba.bean.req.Req_Cid;
import com.bm.qianba.bean.req.Req_GetInterest;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_IsOpenAuto;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.bean.res.Res_QianBaoList;
import com.bm.qianba.bean.res.Res_RateCoupon;
import com.bm.qianba.bean.res.Res_userPreAMinMoney;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MathUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.web.FastHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品购买页面
 */
@SuppressLint("NewApi")
public class BuyProductActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
	private LinearLayout lin_xinshou;
	private LinearLayout btn_buy_product_title;
	private LinearLayout include_chinapnr;
	/**
	 * Purchase amount input; its text changes drive the expected-income preview and its trimmed
	 * integer value is what both purchase methods submit.
	 */
	private EditText edt_user_buy_product;
	private ButtonRectangle btn_buy_product;
	/**
	 * Container whose measured width is the full length of the progress bar; the filled part is
	 * animated to a fraction of it.
	 */
	private FrameLayout fram_buy_product_progressbar;
	private LinearLayout ll_no_chinapnr;
	/**
	 * Pull-to-refresh wrapper; while it is refreshing, the loading dialog is not shown and the
	 * refresh indicator is what gets cleared when loading ends.
	 */
	private SwipeRefreshLayout pv_buy_product;

	private TextView tv_buy_product_name;
	private TextView tv_buy_product_rate;
	private TextView tv_buy_product_deadline;
	private TextView tv_buy_product_deadline_date;
	private TextView tv_buy_product_all_money;
	private TextView tv_buy_product_can_money;
	private TextView tv_user_can_use_money;
	/**
	 * Receives the formatted result of calculateMoney, or "0.00" when the amount field is empty.
	 */
	private TextView tv_buy_product_expected_rate;
	private TextView btn_recharge;
	private TextView tv_buy_product_rate_des;
	private TextView tv_buy_product_preplan;
	private TextView tv_icon_home_protery;
	private TextView tv_buy_product_icon;
	private TextView tv_home_protery;
	private TextView tv_icon_home_protect;
	private TextView tv_icon_home_identify;
	private TextView tv_buy_product_rate_coupon;
	private TextView tv_daijin;
	private Spinner sp_ratecoupon;
	private TextView tv_percentage;
	private LinearLayout lin_percentage;
	/**
	 * Filled part of the progress bar, resized through ViewWrapper by an ObjectAnimator on the
	 * "width" property.
	 */
	private View tv_buy_product_progressbar;
	private String buyType;// 购买类型，含 qianbao 为钱宝购买
	private String cid;
	private String token;
	// 百分点
	private String IC_quot = "0";
	// 理财加息卡ID
	private String IR_id;
	// 优选计划期限："12" 或 "3"
	private String prePlanType = "";
	/**
	 * Bid id of the first product returned by the load; both purchase requests send it to identify
	 * the product.
	 */
	private String borrowid;
	private String productUrl;
	/**
	 * Minimum amount for the 12-month plan, 50000 until getUsersMinMoney returns status "0" and
	 * replaces it with the user's own minimum.
	 */
	private float userPreAMinMoney = 50000;
	/**
	 * Annual rate text fed into the income preview: "12%" or "9%" for the preferred plans, the
	 * product's rate for wallet products.
	 */
	private String qbTypeSign = "";
	/**
	 * Coupon last picked in the spinner; its id is copied into IR_id and sent with wallet
	 * purchases.
	 */
	private Res_RateCoupon.RateCoupon ratecoupon;
	private RateCouponAdapter ratecouponAdapter;

	@Override
	protected void init() {
		try {
			// Reads the product id, detail page url and purchase mode supplied by the caller.
			cid = getIntent().getStringExtra("cid");
			productUrl = getIntent().getStringExtra("url");
			buyType = getIntent().getStringExtra("buyType");
		} catch (Exception e) {
			// Only cid and buyType get fallbacks; productUrl keeps whatever was read before the
			// failure.
			cid = "";
			buyType = "";
		}

		// Session token sent with most requests and appended to the web page urls.
		token = SharedPreferenceUtil.getSharedPreString(this, "token");

		ratecoupon = new Res_RateCoupon.RateCoupon();
		// Adapter is created once here and only refreshed with new items by loadSpinnerData.
		ratecouponAdapter = new RateCouponAdapter(this, R.layout.item_spinner);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The url is saved under "productUrl" rather than the intent key "url", and
		// restoreSaveInstance reads that same key back.
		outState.putString("cid", cid);
		outState.putString("productUrl", productUrl);
		outState.putString("buyType", buyType);
	}

	@Override
	protected void restoreSaveInstance(Bundle savedInstanceState) {
		super.restoreSaveInstance(savedInstanceState);
		// With no saved state the values from init are kept.
		if (savedInstanceState != null) {
			cid = savedInstanceState.getString("cid");
			productUrl = savedInstanceState.getString("productUrl");
			buyType = savedInstanceState.getString("buyType");
		}
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_buy_product);

		tv_buy_product_progressbar = findViewById(R.id.tv_buy_product_progressbar);
		pv_buy_product = (SwipeRefreshLayout) findViewById(R.id.pv_buy_product);
		edt_user_buy_product = (EditText) findViewById(R.id.edt_user_buy_product);
		btn_buy_product = (ButtonRectangle) findViewById(R.id.btn_buy_product);
		fram_buy_product_progressbar = (FrameLayout) findViewById(R.id.fram_buy_product_progressbar);
		ll_no_chinapnr = (LinearLayout) findViewById(R.id.ll_no_chinapnr);
		include_chinapnr = (LinearLayout) findViewById(R.id.include_chinapnr);
		btn_buy_product_title = (LinearLayout) findViewById(R.id.btn_buy_product_title);
		lin_xinshou = (LinearLayout) findViewById(R.id.lin_xinshou);

		tv_buy_product_name = (TextView) findViewById(R.id.tv_buy_product_name);
		tv_buy_product_rate = (TextView) findViewById(R.id.tv_buy_product_rate);
		tv_buy_product_deadline = (TextView) findViewById(R.id.tv_buy_product_deadline);
		tv_buy_product_deadline_date = (TextView) findViewById(R.id.tv_buy_product_deadline_date);
		tv_buy_product_all_money = (TextView) findViewById(R.id.tv_buy_product_all_money);
		tv_buy_product_can_money = (TextView) findViewById(R.id.tv_buy_product_can_money);
		tv_user_can_use_money = (TextView) findViewById(R.id.tv_user_can_use_money);
		tv_buy_product_expected_rate = (TextView) findViewById(R.id.tv_buy_product_expected_rate);
		btn_recharge = (TextView) findViewById(R.id.btn_recharge);
		tv_buy_product_rate_des = (TextView) findViewById(R.id.tv_buy_product_rate_des);
		tv_buy_product_preplan = (TextView) findViewById(R.id.tv_buy_product_preplan);

		tv_buy_product_icon = (TextView) findViewById(R.id.tv_buy_product_icon);
		tv_icon_home_protery = (TextView) findViewById(R.id.tv_icon_home_protery);
		tv_home_protery = (TextView) findViewById(R.id.tv_home_protery);
		tv_icon_home_protect = (TextView) findViewById(R.id.tv_icon_home_protect);
		tv_icon_home_identify = (TextView) findViewById(R.id.tv_icon_home_identify);
		sp_ratecoupon = (Spinner) findViewById(R.id.sp_ratecoupon);
		tv_daijin = (TextView) findViewById(R.id.tv_daijin);
		tv_percentage = (TextView) findViewById(R.id.tv_percentage);
		tv_buy_product_rate_coupon = (TextView) findViewById(R.id.tv_buy_product_rate_coupon);
		lin_percentage = (LinearLayout) findViewById(R.id.lin_percentage);

		// Default icons; loadDatas replaces most of them to match the loaded product type.
		tv_buy_product_icon.setText(getResources().getString(R.string.icons_house));
		tv_icon_home_protect.setText(getResources().getString(R.string.icons_home_protect));
		tv_icon_home_protery.setText(getResources().getString(R.string.icons_car));
		tv_icon_home_identify.setText(getResources().getString(R.string.icons_home_identify));
		// The icon views show glyphs from string resources, so they need the icon typeface set
		// here to render.
		TextUtil.setTypeface(tv_icon_home_protect);
		TextUtil.setTypeface(tv_icon_home_protery);
		TextUtil.setTypeface(tv_icon_home_identify);
		TextUtil.setTypeface(tv_buy_product_icon);

	}

	@Override
	protected void loadData() {
		
	}
	/**
	 * 加载代金券
	 */
	private void loadSpinnerData() {
		// Loads the user's vouchers; called only from the wallet branch of loadDatas, after the
		// product data has arrived.
		FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "daiJinValid",
				new Req_UName(MyApplication.getApplication().getLoginUser().getUsername(), token),
				new BaseAjaxCallBack<Res_RateCoupon>() {

					@Override
					public void callBeanBack(Res_RateCoupon t) {
						List<Res_RateCoupon.RateCoupon> rateList = new ArrayList<Res_RateCoupon.RateCoupon>();
						// Position 0 is always a "not used" entry with an empty id, so the spinner
						// always has at least one item and choosing it sends an empty IR_id.
						rateList.add(new Res_RateCoupon.RateCoupon("不使用", ""));
						// Server vouchers are added only when status is "0" and the list is
						// non-empty; any other reply leaves just the "not used" entry.
						if (!StringUtils.isEmpty(t.getStatus()) && t.getStatus().equals("0")) {
							if (t.getData().size() > 0) {
								rateList.addAll(t.getData());
							}
						}
						ratecouponAdapter.refresh(rateList);
						sp_ratecoupon.setAdapter(ratecouponAdapter);
						sp_ratecoupon.setSelection(0, true);
						// Ends the loading dialog for the wallet branch, alongside the one closed
						// in checkCanUseMoney.
						DialogUtil.dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the page, so the balance and account state are current after
		// recharging or opening the account elsewhere.
		loadDatas();
	}

	/**
	 * 访问网络数据
	 */
	protected void loadDatas() {

		// Without a logged-in user nothing is loaded; the login page is opened with request code
		// 1002, and onActivityResult closes this page unless the result code is 1002.
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1002);
			startActivityForResult(intent, 1002);
			ToastUtil.showShort("请先登录");
		} else {

			// During a pull-to-refresh the swipe indicator already shows progress, so the dialog
			// is only shown for the other loads.
			if (!pv_buy_product.isRefreshing()) {
				DialogUtil.showLoadingDialog(BuyProductActivity.this, "加载中...");
			}

			// Null, empty or any buyType without "qianbao" takes the preferred-plan path, which
			// hides the voucher spinner and its label.
			if (StringUtils.isEmpty(buyType) || !buyType.contains("qianbao")) {
				sp_ratecoupon.setVisibility(View.GONE);
				tv_daijin.setVisibility(View.GONE);
				lin_percentage.setVisibility(View.GONE);
				tv_buy_product_icon.setTextColor(getResources().getColor(R.color.color_product_rate));// 优选计划文字颜色
				FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "productYXContentByID", new Req_Cid(cid),
						new BaseAjaxCallBack<Res_QianBaoList>() {

							@Override
							public void callBeanBack(Res_QianBaoList o) {

								/**
								 * 优选计划
								 */
								if (o.getStatus().equals("0") && o.getData().size() > 0) {
									// Starts the balance and account check in parallel with
									// filling in the product views; that check is what ends the
									// loading dialog on success.
									checkCanUseMoney();
									Res_QianBaoList.Res_QianBao res_QianBao = o.getData().get(0);
									borrowid = res_QianBao.getBid();
									btn_buy_product.setText("购买");
									tv_buy_product_rate_des.setText("预期年化收益率");
									tv_icon_home_protery.setText(getResources()
											.getString(R.string.icons_home_protery));
									tv_buy_product_icon.setText(getResources().getString(R.string.icons_preplan));
									tv_home_protery.setText("本金复投");

									tv_buy_product_name.setText(res_QianBao.getTitle());
									tv_buy_product_rate.setText(res_QianBao.getRate());
									tv_buy_product_deadline.setText(res_QianBao.getNper());
									tv_buy_product_deadline_date.setText(" " + res_QianBao.getNperDW());
									tv_buy_product_preplan.setVisibility(View.VISIBLE);
									// Preferred plans show no total, remaining amount or progress
									// bar.
									tv_buy_product_all_money.setVisibility(View.GONE);
									tv_buy_product_can_money.setVisibility(View.GONE);
									tv_buy_product_progressbar.setVisibility(View.GONE);
									// Nper "12" selects the 12-month plan; any other value is
									// treated as the 3-month plan with a fixed 1000 minimum and a
									// 9% rate.
									if (res_QianBao.getNper().equals("12")) {
										// 优选12个月
										prePlanType = "12";
										qbTypeSign = "12%";
										edt_user_buy_product.setHint("不少于50000，且为100的倍数");
										// Fetches this user's own minimum for the 12-month plan;
										// on any status other than "0" the default 50000 and its
										// hint stay in place.
										FastHttp.ajaxBeanWeb(mContext,
												MyApplication.SERVER_URL + "getUsersMinMoney",
												new Req_CdKey(MyApplication.getApplication().getLoginUser()
														.getUsername()),
												new BaseAjaxCallBack<Res_userPreAMinMoney>() {

													@Override
													public void callBeanBack(Res_userPreAMinMoney o) {
														if (o.getStatus().equals("0")) {
															userPreAMinMoney = MathUtil
																	.stringToFloat((o.getData()));
															edt_user_buy_product.setHint("不少于" + o.getData()
																	+ "，且为100的倍数");
														}
													}
												});
									} else {
										// 优选3个月
										prePlanType = "3";
										qbTypeSign = "9%";
										edt_user_buy_product.setHint("不少于1000，且为100的倍数");
									}

								} else {

									// A failed load or empty list disables buying until a later
									// reload succeeds and clears both loading indicators.
									btn_buy_product.setEnabled(false);// 不可点击
									btn_buy_product.setText("数据异常请检查网络");
									pv_buy_product.setRefreshing(false);
									DialogUtil.dismissLoadingDialog();
								}
							}

						});
			} else {
				lin_percentage.setVisibility(View.GONE);
				tv_buy_product_icon.setTextColor(getResources().getColor(R.color.main_color));// 钱宝文字颜色设置
				FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "productQBContentByID", new Req_Cid(cid),
						new BaseAjaxCallBack<Res_QianBaoList>() {

							@Override
							public void callBeanBack(Res_QianBaoList o) {

								/**
								 * 加载钱宝列表
								 */
								if (o.getStatus().equals("0") && o.getData().size() > 0) {
									checkCanUseMoney();
									Res_QianBaoList.Res_QianBao res_QianBao = o.getData().get(0);

								// TYPE "1" shows the new-user section; other values leave its
								// visibility unchanged.
								if (res_QianBao.getTYPE( ).equals("1")) {
									lin_xinshou.setVisibility(View.VISIBLE);
								}
									
									borrowid = res_QianBao.getBid();
									// A product with no remaining amount (surplus 0 or less)
									// disables both the input and the button and labels it full.
									if (MathUtil.stringToFloat(res_QianBao.getSurplusMoney()) > 0) {
										edt_user_buy_product.setEnabled(true);
										btn_buy_product.setEnabled(true);
										btn_buy_product.setText("购买");
									} else {
										btn_buy_product.setEnabled(false);
										btn_buy_product.setText("已满额");
										edt_user_buy_product.setEnabled(false);
									}
									// Icon and guarantee text are chosen by title first ("产融",
									// then "信用"); other products use the collateral text, with the
									// house icon when it contains "房" and the car icon otherwise.
									if (res_QianBao.getTitle().contains("产融")) {// 产融贷判断
										tv_icon_home_protery.setText(getResources().getString(
												R.string.icons_home_chanrong));
										tv_buy_product_icon.setText(getResources().getString(
												R.string.icons_chanrong));
										tv_home_protery.setText("多重还款保障");
									} else if (res_QianBao.getTitle().contains("信用")) {// 信用贷判断
										tv_icon_home_protery.setText(getResources().getString(
												R.string.icons_home_chanrong));
										tv_buy_product_icon.setText(getResources().getString(
												R.string.icons_credit));
										tv_home_protery.setText("多重还款保障");
									} else {
										if (res_QianBao.getDyxx().contains("房")) {
											tv_icon_home_protery.setText(getResources().getString(
													R.string.icons_house));
											tv_buy_product_icon.setText(getResources().getString(
													R.string.icons_house));
										} else {
											tv_icon_home_protery.setText(getResources()
													.getString(R.string.icons_car));
											tv_buy_product_icon.setText(getResources().getString(
													R.string.icons_car));
										}
										tv_home_protery.setText(res_QianBao.getDyxx());
									} // end 产融判断

									// 加载代金券

									loadSpinnerData();
									tv_buy_product_name.setText(res_QianBao.getTitle());
									tv_buy_product_rate.setText(res_QianBao.getRate());
									tv_buy_product_deadline.setText(res_QianBao.getNper());
									tv_buy_product_deadline_date.setText(" " + res_QianBao.getNperDW());

									tv_buy_product_all_money.setText("总金额 " + res_QianBao.getMoneyAll() + " 元");
									tv_buy_product_can_money.setText("可投金额 "
											+ res_QianBao.getSurplusMoney() + " 元");
									// The wallet rate string becomes the base of the
									// expected-income preview.
									qbTypeSign = res_QianBao.getRate();
									// 进度条
									double per = (Double.valueOf(res_QianBao.getPer()
											.toString()) / 100) * fram_buy_product_progressbar.getMeasuredWidth();
									// With a single target value the animator reads the start
									// width through ViewWrapper.getWidth and animates to the
									// target over 1500 ms; ViewWrapper supplies the setter that
									// resizes the view.
									ObjectAnimator
											.ofInt(new ViewWrapper(tv_buy_product_progressbar), "width", (int) per)
											.setDuration(1500).start();
								} else {
									btn_buy_product.setEnabled(false);
									btn_buy_product.setText("数据异常请检查网络");
									pv_buy_product.setRefreshing(false);
									DialogUtil.dismissLoadingDialog();
								}
							}

						});

			}
		}
	}

	/**
	 * 检查可用金额
	 */
	private void checkCanUseMoney() {
		// Loads the user's balance, then whether the payment account is opened; the second result
		// controls include_chinapnr, which onClick checks before any recharge or purchase.
		FastHttp.ajaxBeanWeb(
				this,
				MyApplication.SERVER_URL + "getUsersAllMoneyByUserName",
				new Req_GetUName(MyApplication.getApplication().getLoginUser().getUsername(), token),
				new BaseAjaxCallBack<Res_MyQianBaProtery>() {

					@Override
					public void callBeanBack(Res_MyQianBaProtery o) {
						// The pay-account check runs only after a status "0" with data. Otherwise the
						// refresh spinner and the loading dialog end here.
						if (o.getStatus().equals("0") && o.getData() != null) {
							Res_MyQianBaProtery.MyQianBaProtery myQianBaProtery = o.getData();

							// The buy methods later parse this text, with commas removed, as the
							// available balance.
							tv_user_can_use_money.setText(String.valueOf(myQianBaProtery.getAccountTotal()));
							/**
							 * 判断是否开通了汇付天下
							 */
							FastHttp.ajaxBeanWeb(
									BuyProductActivity.this,
									MyApplication.SERVER_URL + "checkIsOpenChinaPnr",
									new Req_Register(MyApplication.getApplication().getLoginUser().getUsername()),
									new BaseAjaxCallBack<Res_BaseBean>() {

										@Override
										public void callBeanBack(Res_BaseBean o) {

											/**
											 * 成功则隐藏
											 */
											if (o.getStatus().equals("0")) {
												// Hiding this panel is the signal that the account
												// is opened; onClick treats a GONE panel as
												// permission to recharge or buy.
												include_chinapnr.setVisibility(View.GONE);
											} else {
												include_chinapnr.setVisibility(View.VISIBLE);
											}
											// 如果是刷新 只需取消加载中
											// 否则则是加载中时拒绝操作
											if (pv_buy_product.isRefreshing()) {
												pv_buy_product.setRefreshing(false);
											} else {
												DialogUtil.dismissLoadingDialog();
											}

										}
									});
						} else {
							pv_buy_product.setRefreshing(false);
							DialogUtil.dismissLoadingDialog();
						}

					}
				});

	}

	@Override
	protected void setEvent() {
		// Both the amount input and the coupon text share onTextChanged, which recomputes only
		// while the amount input has focus.
		edt_user_buy_product.addTextChangedListener(this);
		tv_buy_product_rate_coupon.addTextChangedListener(this);
		pv_buy_product.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

		pv_buy_product.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadDatas();
			}
		});
		btn_buy_product.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
		include_chinapnr.setOnClickListener(this);
		btn_buy_product_title.setOnClickListener(this);

		sp_ratecoupon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the picked coupon, including the "not used" entry at position 0 whose id
				// is empty.
				ratecoupon = (Res_RateCoupon.RateCoupon) ratecouponAdapter.getItem(position);
				IR_id = ratecoupon.getId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Focus check limits recalculation to user edits, so changes made while the amount field
		// is unfocused do not update the preview.
		if (edt_user_buy_product.isFocused()) {
			if (StringUtils.isEmpty(edt_user_buy_product.getText().toString().trim())) {
				tv_buy_product_expected_rate.setText("0.00");
			} else {
				// Deadline units containing "月" (month) divide the annual rate by 12, any other
				// unit by 360.
				if (tv_buy_product_deadline_date.getText().toString().contains("月")) {
					// Rate passed is (qbTypeSign + IC_quot) / 100, e.g. 12 + 0 gives 0.12 as a
					// fraction.
					tv_buy_product_expected_rate.setText(calculateMoney(edt_user_buy_product.getText().toString()
							.trim(), tv_buy_product_deadline.getText().toString().trim(),
							(MathUtil.stringToFloat(qbTypeSign) + MathUtil.stringToFloat(IC_quot)) / 100, "12"));

				} else {
					tv_buy_product_expected_rate.setText(calculateMoney(edt_user_buy_product.getText().toString()
							.trim(), tv_buy_product_deadline.getText().toString().trim(),
							(MathUtil.stringToFloat(qbTypeSign) + MathUtil.stringToFloat(IC_quot)) / 100, "360"));
				}
			}
		}
	}

	/**
	 * 预计收益公式 * + 加息券
	 * 
	 * @param moneys
	 *            钱数
	 * @param days
	 *            期限
	 * @param rate
	 *            利率
	 * @param dayLimit
	 *            计算基数 月12 日360
	 * @return
	 */
	private String calculateMoney(String moneys, String days, float rate, String dayLimit) {

		// 解析并转化String 为float
		// rate日息=年利率 0.12/360

		float money = 0, day = 0, limit = 0;
		// A parse failure resets only money; day and limit keep any value parsed before the
		// failure.
		try {
			money = Float.valueOf(moneys);
			day = Float.valueOf(days);
			limit = Float.valueOf(dayLimit);
		} catch (Exception e) {
			money = 0;
		}
		String s;
		// Zero is returned directly only when all four inputs are zero; otherwise a zero amount
		// still formats to "0.00".
		if (money == 0 && day == 0 && limit == 0 && rate == 0) {
			s = "0.00";
		} else {
			// 计算
			float income = rate / limit * day * money;

			// 保留两位小数
			s = String.format("%.2f", income);
		}
		return s;

	}

	/**
	 * 从其他页面返回，结果码不为1002时关闭当前页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result code other than 1002 closes the page, including when a login, account or
		// purchase page is left without returning 1002.
		if (resultCode != 1002) {
			finish();
		}

	}

	/**
	 * 购买存钱罐
	 */
	private void BuyPrePlan() {
		try {
			// Writes the class field money, not a local, because the network callback and url
			// built below read that field after this method returns.
			money = Integer.valueOf(edt_user_buy_product.getText().toString().trim());
		} catch (Exception e) {
			money = 0;
		}

		// Zero covers both an empty field and non-integer text, since a parse failure sets money
		// to 0.
		if (money == 0 || money % 100 != 0) {
			ToastUtil.showShort("请输入100的整数倍");
			return;
		}

		// An empty prePlanType falls to the 3-month minimum here, so the emptiness check below is
		// only reached for amounts of at least 1000.
		if (prePlanType.equals("12")) {
			// 12个月购买的最小金额
			if (money < userPreAMinMoney) {
				ToastUtil.showShort("锁定期12个月的优选投资金额不能低于" + String.format("%.2f", userPreAMinMoney) + "元，请重新输入!");
				return;
			}
		} else {
			if (money < 1000) {
				ToastUtil.showShort("锁定期3个月的优选投资金额不能低于1000元，请重新输入!");
				return;
			}
		}

		if (StringUtils.isEmpty(prePlanType)) {
			ToastUtil.showShort("数据异常，请刷新当前页面");

		} else {

			double userCanUseMoney = 0;
			try {
				userCanUseMoney = Double.valueOf(tv_user_can_use_money.getText().toString().trim().replaceAll(",", ""));
			} catch (Exception e) {

			}

			// Purchase needs automatic bidding; the server reply decides between buying directly
			// and opening the setup page.
			FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "opendAutoLoad", new Req_GetUName(MyApplication
					.getApplication().getLoginUser().getUsername(), token), new BaseAjaxCallBack<Res_IsOpenAuto>() {

				@Override
				public void callBeanBack(Res_IsOpenAuto o) {

					// 如果正常返回拿是否投标标志
					if (o.getStatus().equals("0") && o.getData() != null) {
						Res_IsOpenAuto.IsOpenAuto isOpenAuto = o.getData();
						// isAuto 为 1 时已开通自动投标
						if (isOpenAuto.getIsAuto() == 1) {

							// Direct purchase of the plan; whatever the status, its message is
							// shown on the result screen and this page closes.
							FastHttp.ajaxBeanWeb(mContext,MyApplication.SERVER_URL + "getInterestLendU", new Req_GetInterest(MyApplication.getApplication()
											.getLoginUser().getUsername(), money, "0",borrowid, prePlanType, token), new BaseAjaxCallBack<Res_BaseBean>() {

										@Override
										public void callBeanBack(Res_BaseBean o) {
											Intent intent = new Intent(mContext, BuyResultActivity.class);
											intent.putExtra("BuyResult", o.getMsg());
											startActivity(intent);
											finish();
										}
									});
						} else {
							// 未开通自动投标则进入网页开通
							Intent intent = new Intent();
							intent.setClass(mContext, WebViewActivity.class);
							intent.putExtra("activityCode", 1002);
							// Setup page gets the amount, user, plan length and token; it is
							// opened with request code 1002 so onActivityResult keeps this page
							// when that code comes back.
							intent.putExtra("url", MyApplication.SERVER_URL + "appchinapnrAutoTenderPlan?EachMoney="
									+ String.valueOf(money) + "&userName="
									+ MyApplication.getApplication().getLoginUser().getUsername() + "&flag=1"
									+ "&prePlanType=" + prePlanType + "&token=" + token);
							startActivityForResult(intent, 1002);
						}
					} else {
						// Covers any non-"0" status or missing data, not only network failures.
						ToastUtil.showShort("网络链接错误，请检查网络");
					}

				}
			});

		}
	}

	@Override
	public void onClick(View v) {

		// 非登录模式
		if (MyApplication.getApplication().getLoginUser() == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("activityCode", 1002);
			startActivityForResult(intent, 1002);
			ToastUtil.showShort("请先登录");
		} else {
			switch (v.getId()) {
			// 跳转充值界面
			case R.id.btn_recharge:
				// A visible include_chinapnr means the account is not opened (or the check has not
				// finished), so the notice shakes instead of navigating.
				if (include_chinapnr.getVisibility() == View.GONE) {
					startActivity(new Intent(mContext, RechargeActivity.class));
				} else {
					/** 如果未开通先启动了动画 **/
					Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake); // 加载动画资源文件
					ll_no_chinapnr.startAnimation(shake); // 给组件播放动画效果
				}
				break;
			// 购买
			case R.id.btn_buy_product:
				if (include_chinapnr.getVisibility() == View.GONE) {
					// Same mode test as loadDatas, so the purchase method always matches the
					// product type that was loaded.
					if (!StringUtils.isEmpty(buyType) && buyType.contains("qianbao")) {
						buyQianBaoProduct();
					} else {
						BuyPrePlan();
					}
				} else {
					/** 如果未开通先启动了动画 **/
					Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake); // 加载动画资源文件
					ll_no_chinapnr.startAnimation(shake); // 给组件播放动画效果
				}
				break;
			// 汇付天下未开通选中 区域
			case R.id.include_chinapnr:
				// 跳转到汇付天下开通页面
				Intent intent = new Intent();
				intent.setClass(mContext, WebViewActivity.class);
				intent.putExtra("activityCode", 1002);
				// Opens the account registration page with request code 1002; a 1002 result keeps
				// this page, and onResume then checks the account again.
				intent.putExtra("url", MyApplication.SERVER_URL + "appChinaPnrRegister?&userName="
						+ MyApplication.getApplication().getLoginUser().getUsername() + "&flag=1" + "&custtype=1"
						+ "&token=" + token);
				startActivityForResult(intent, 1002);
				break;

			// 跳转到标的详情
			case R.id.btn_buy_product_title:
				Intent intent1 = new Intent(mContext, ProductDetailActivity.class);
				intent1.putExtra("url", productUrl);
				intent1.putExtra("isProductActivity", true);
				intent1.putExtra("isBuyProduct", true);
				intent1.putExtra("cid", cid + "");
				// Brings an existing detail page to the front instead of stacking a new one.
				intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent1);
				break;
			}

		}
	}

	/**
	 * 理财计划购买
	 */

	int money;

	/**
	 * Validates the amount and balance, then requests a wallet purchase; on success the server
	 * message is a url opened in a web page with request code 1009.
	 */
	private void buyQianBaoProduct() {
		// This local shadows the class field money, so the field used by BuyPrePlan is not changed
		// here.
		int money = 0;
		try {
			money = Integer.valueOf(edt_user_buy_product.getText().toString().trim());
		} catch (Exception e) {
			money = 0;
		}

		if (buyType.contains("qianbao")) {
			// Wallet purchases must be a positive multiple of 50, e.g. 150 passes and 120 is
			// rejected; other types need multiples of 100.
			if (money == 0 || money % 50 != 0) {
				ToastUtil.showShort("请输入50的整数倍");

				return;

			}
		} else {
			if (money == 0 || money % 100 != 0) {
				ToastUtil.showShort("请输入100的整数倍");
				return;
			}
		}

		// 判断可用
		double userCanUseMoney = 0;
		// A balance that cannot be parsed stays 0, so any positive amount is then reported as
		// insufficient.
		try {
			userCanUseMoney = Double.valueOf(tv_user_can_use_money.getText().toString().trim().replaceAll(",", ""));
		} catch (Exception e) {

		}

		if (userCanUseMoney < money) {
			ToastUtil.showShort("余额不足，请及时充值");
		} else {// 20000限制
			// Products whose title contains "产融" accept at most 20000 per purchase.
			if (tv_buy_product_name.getText().toString().contains("产融") && money > 20000) {
				ToastUtil.showShort("限投金额20000元");
			} else {

				DialogUtil.showLoadingDialog(mContext, "加载中..");
				// Sends user, amount, bid id, token and the chosen coupon id IR_id; IR_id stays
				// null if no coupon was ever selected.
				FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL + "getInterestLend", new Req_GetInterest(
						MyApplication.getApplication().getLoginUser().getUsername(), money, "0", borrowid, token, IR_id,
						"1"), new BaseAjaxCallBack<Res_BaseBean>() {

					@Override
					public void callBeanBack(Res_BaseBean o) {
						if (o.getStatus().equals("0")) {
							// 弹出WebView
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("url", o.getMsg());
							intent.putExtra("activityCode", 1009);

							startActivityForResult(intent, 1009);
						} else {
							ToastUtil.showShort(o.getMsg());// 失败吐司
						}
						// Runs for success and failure, so the dialog shown before the request
						// always closes once a reply arrives.
						DialogUtil.dismissLoadingDialog();

					}
				});

			}
		}
	}

	/**
	 * Adapter that exposes a view's layout-param width and height as getter/setter pairs, so
	 * ObjectAnimator can animate them by property name.
	 */
	class ViewWrapper {
		/**
		 * View whose layout params are read and changed; it must already have layout params or the
		 * calls fail.
		 */
		private View mTarget;

		public ViewWrapper(View target) {
			mTarget = target;
		}

		public int getWidth() {
			return mTarget.getLayoutParams().width;
		}

		public void setWidth(int width) {
			// Changing the layout params alone does not resize the view; requestLayout makes the
			// new width take effect on the next layout pass.
			mTarget.getLayoutParams().width = width;
			mTarget.requestLayout();
		}

		public int getHeight() {
			return mTarget.getLayoutParams().height;
		}

		public void setHeight(int height) {
			// Same pattern for height: update the layout param, then request a new layout.
			mTarget.getLayoutParams().height = height;
			mTarget.requestLayout();
		}
	}

}
