/*
 * Lets a signed-in user buy into one lending product. init builds a Req_Id from the cid extra and
 * the stored login. loadData posts it to bidDetails and fills the String fields (SURPLUSMONEY,
 * ACCOUNTTOTAL, TYPE, REPAYMODE, rates) that every later handler reads, so those handlers depend
 * on that response having arrived. Typing an amount recomputes expected interest through
 * calculateMoney or the static equal-installment helpers. The full, voucher and red-packet buttons
 * set the amount, IR_id or shown bonus. Buying passes through the risk notice, premium notice,
 * btnBuyProduct, checkjihuo and checkC before buyQianBaoProduct or NewIdBuyProduct posts
 * getInterestLendSj and opens the returned URL in WebViewActivity.
 */
package com.bm.qianba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_CheckDaiJinQuan;
import com.bm.qianba.bean.req.Req_GetInterest;
import com.bm.qianba.bean.req.Req_HongBaoJiHuoMoney;
import com.bm.qianba.bean.req.Req_Id;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.req.Req_us;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_HonBaoJiHuoMoney;
import com.bm.qianba.bean.res.Res_ProductBuyList;
import com.bm.qianba.bean.res.Res_RateCoupon;
import com.bm.qianba.bean.res.Res_us;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.util.MathUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.view.StringUtils;
import com.bm.qianba.widget.CustomDialog;
import com.bm.qianba.widget.WheelView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is itself the TextWatcher for the amount field and the click listener for most
 * buttons. onTextChanged and onClick therefore act on every registered view, and onClick tells
 * them apart by view id.
 */
public class BuyProductThreeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Product id read from the launching intent and sent inside Req_Id to bidDetails. It becomes
     * an empty string if reading the extra throws.
     */
    private String cid;
    private Req_Id req_id;
    private String url;
    private String BORROWMONEY;
    private String ADDED_INTEREST;
    private String DATELINE;
    private String MINRATE;
    private String BORROWTITLE;
    /**
     * Bid id from the first detail record. It is sent with the red-packet query, every
     * getInterestLendSj purchase request and the detail screen opened from the title bar.
     */
    private String BORROWID;
    /**
     * Amount still open for investment on this bid, as text. Every comparison parses it with
     * Long.parseLong, so the purchase and full-amount paths expect an integer string here.
     */
    private String SURPLUSMONEY;
    /**
     * Progress percentage from the server, parsed with Integer.parseInt for the progress bar and
     * shown with a trailing percent sign.
     */
    private String SCHEDULE;
    private Button btn_buy_product;
    private TextView tv_buy_product_all_money_qb;
    private TextView tv_buy_product_can_money_qb;
    private TextView tv_buy_product_new_rate_qb;
    private TextView tv_buy_product_per_qb;
    private ProgressBar fram_buy_product_progressbar_new;
    private TextView tv_buy_product_expected_rate_qb;
    private TextView tv_user_can_use_money_qb;
    private float progressA;
    private TextView tv_full_purchase_qb;
    private String purchaseMoney;
    private String canMoney;
    private String canUseMoney;
    /**
     * User's available balance as text from the fourth data record. It may carry a decimal part,
     * and FullPurchase keeps only the characters before the dot.
     */
    private String ACCOUNTTOTAL;
    /**
     * Term length from the first detail record. calculateMoney uses it as the number of periods,
     * either months (divisor 12) or days (divisor 360).
     */
    private String LINE;
    private TextView edt_user_buy_product_qb;
    /**
     * Bid kind from the server. "1" hides vouchers and red packets and routes buying through
     * NewIdBuyProduct. "3" with a password needs the password dialog. "5" refuses manual buying.
     * Every other value goes to buyQianBaoProduct.
     */
    private String TYPE;
    /**
     * Voucher labels for the picker wheel. Index 0 is the "不使用" (do not use) entry added before
     * the server items.
     */
    private List djq_TEMP;
    /**
     * Activity info per voucher, filled in server order. It has no leading "do not use" entry, so
     * it is one item shorter than djq_TEMP and djq_ID.
     */
    private List djq_ACTIVEINFO;
    /**
     * Voucher ids parallel to djq_TEMP. Index 0 is "0" for the "do not use" entry, so
     * djq_ID.get(k) belongs to the label djq_TEMP.get(k).
     */
    private List djq_ID;
    Gson gson;
    private LinearLayout ll_daijinquan_qb;
    private String token;
    private String userName;
    Map<String, String> params;
    private SelectPicPopupWindow menuWindow;
    private List ll;
    private List<Res_RateCoupon.RateCoupon> rateList;
    /**
     * Wheel position last reported by the picker. The confirm button reads djq_ID at wheelIndex -
     * 1, so position 1 maps to the "do not use" entry at list index 0.
     */
    private int wheelIndex;
    private TextView tv_daijinquan_btn;
    private String payMoney;
    private String password;
    private String input;
    /**
     * Chosen voucher id. It stays null until the picker is confirmed and becomes "" when "do not
     * use" is chosen. btnBuyProduct sends it to judgeVoucher only when non-empty. Every purchase
     * request carries it.
     */
    private String IR_id;
    /**
     * Purchase amount in whole units, parsed from the amount field. The purchase methods set it to
     * 0 when parsing fails, and 0 then fails the multiple-of-50 check.
     */
    private int money;
    private int yumoney;
    private String vip;
    private LinearLayout ll_no_chinapnr;
    private TextView yu_e_money;
    /**
     * Integer part of the displayed balance, kept as text by buyQianBaoProduct. It is compared
     * with the amount and passed to the recharge screen as "yue".
     */
    private String newUserCanUseMoney;
    private TextView tv_beyong_money;
    /**
     * How much this user may still invest in a TYPE "1" bid, from the fourth data record. "0"
     * makes NewIdBuyProduct refuse with the not-a-newcomer message.
     */
    private String new_SURPLUSMONEY;
    private String newA;
    private String newItem;
    private TextView redmoney;
    private TextView tv_new_id_buy_money;
    private String GETMONEY;
    private TextView tv_btn_red;
    private int moneyss;
    private TextView auto_mark_tv;
    private LinearLayout ll_red;
    /**
     * Extra annual rate in percent, added to TOTALINTEREST in the simple-interest estimate. It
     * starts at "0", so the estimate then uses TOTALINTEREST alone.
     */
    private String IC_quot = "0";
    private String asd;
    private String bb;
    private int isautolend;
    private TextView tv_REPAYMODE;
    private String REPAYMODE;
    /**
     * dengEbenxililv is the annual rate as a fraction (percent × 0.01) used by the
     * equal-installment estimate. It is set in loadData from MINRATE plus any ADDED_INTEREST.
     */
    private double dengEbenxililv, a, b;
    /**
     * Annual rate in percent used by the simple-interest estimate in onTextChanged; it is divided
     * by 100 there.
     */
    private String TOTALINTEREST;
    private String c;
    private String DIFFER_VALUE;
    private List dd;
    private List hd_ID;
    private List hd_TEMP;
    private List hd_ACTIVEINFO;
    private TextView tv_web;
    /**
     * PERFORMRISK flag of the bid. "1" shows the guarantee icon and, for users without the stored
     * isActive flag, a premium notice before buying continues.
     */
    private String lvyuexian;
    private ImageView shouyi_lvyuexian;
    private TextView tv_web_zy;
    private String borrowid;
    private String editMoney;
    private LinearLayout ll_hot_web;
    private String noxiao;
    private String ss;
    private String title;
    private TextView title_store_name;

    @Override
    protected void init() {
        // Any exception while reading the extra falls back to an empty cid, so the detail request
        // is still sent.
        try {
            cid = getIntent().getStringExtra("cid");
        } catch (Exception e) {
            cid = "";
        }
        // When a stored login name is present, the name and token are cached in fields for later
        // requests, and the request carries both cid and user name. Otherwise only cid is sent.
        if (SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") != "") {
            userName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
            token = SharedPreferenceUtil.getSharedPreString(BuyProductThreeActivity.this, "tokenf");
            req_id = new Req_Id(cid, userName);
        } else {
            req_id = new Req_Id(cid);
        }
    }


    @Override
    protected void initView() {
        // Content is added through the base class. The loading dialog shown next is dismissed
        // later by loadData's error callback or by scheduleDismiss after a response.
        addContentView(R.layout.activity_buy_product_three);
        //启动loading
        DialogUtil.showLoadingDialog(this, "加载中....");
        tv_buy_product_new_rate_qb = (TextView) findViewById(R.id.tv_buy_product_new_rate_qb);
        tv_buy_product_all_money_qb = (TextView) findViewById(R.id.tv_buy_product_all_money_qb);
        fram_buy_product_progressbar_new = (ProgressBar) findViewById(R.id.fram_buy_product_progressbar_new);
        tv_buy_product_can_money_qb = (TextView) findViewById(R.id.tv_buy_product_can_money_qb);
        edt_user_buy_product_qb = (TextView) findViewById(R.id.edt_user_buy_product_qb);
        tv_full_purchase_qb = (TextView) findViewById(R.id.tv_full_purchase_qb);
        tv_daijinquan_btn = (TextView) findViewById(R.id.tv_daijinquan_btn);
        tv_buy_product_expected_rate_qb = (TextView) findViewById(R.id.tv_buy_product_expected_rate_qb);
        redmoney = (TextView) findViewById(R.id.redmoney);
        tv_user_can_use_money_qb = (TextView) findViewById(R.id.tv_user_can_use_money_qb);
        btn_buy_product = (Button) findViewById(R.id.btn_buy_product);
        tv_buy_product_deadline_qb = (TextView) findViewById(R.id.tv_buy_product_deadline_qb);
        ll_no_chinapnr = findViewById(R.id.ll_no_chinapnr);
        //include_chinapnr
        include_chinapnr = findViewById(R.id.include_chinapnr);

        tv_buy_product_per_qb = (TextView) findViewById(R.id.tv_buy_product_per_qb);
        ll_daijinquan_qb = (LinearLayout) findViewById(R.id.ll_daijinquan_qb);
        tv_btn_red = (TextView) findViewById(R.id.tv_btn_red);
        ll_red = (LinearLayout) findViewById(R.id.ll_red);
        tv_REPAYMODE = (TextView) findViewById(R.id.tv_REPAYMODE);
        tv_web = (TextView) findViewById(R.id.tv_web);
        tv_web_zy = (TextView) findViewById(R.id.tv_web_zy);
        shouyi_lvyuexian=(ImageView)findViewById(R.id.shouyi_lvyuexian);
        // Span indices count characters: the prefix "我已阅读并同意" is 7 characters and the bracketed
        // agreement title is 11, so the blue span 7..18 covers exactly the bracketed part of the
        // 18-character string.
        String str = "我已阅读并同意<<借款协议-抵押>>";
        String strzy = "<<借款协议-质押>>";
        SpannableStringBuilder mspzy = new SpannableStringBuilder(strzy);
        // The pledge agreement string is 11 characters long, so the span 0..11 colors all of it
        // blue.
        mspzy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_nn)), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder msp = new SpannableStringBuilder(str);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_nn)), 7, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_web.setText(msp);
        tv_web_zy.setText(mspzy);

        // Hint text sized at 10 in dip units, because the second AbsoluteSizeSpan argument is
        // true, across its whole length.
        SpannableString ss = new SpannableString("不少于50，且为50的倍数");
        AbsoluteSizeSpan as = new AbsoluteSizeSpan(10, true);
        ss.setSpan(as, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without the stored isbosAcctivate flag, the user sees a dialog that cannot be closed by
        // touching outside. Its only button opens the account-activation page in WebViewActivity.
        // checkjihuo shows the same dialog again at purchase time.
        if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isbosAcctivate")) {
            final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
            dialogf.hiddenMiddleBtn();
            dialogf.hiddenLeftBtn();
            dialogf.setTitle("激活账户");
            dialogf.setCanceledOnTouchOutside(false);
            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userName is only assigned in init when a stored login exists, so this query
                    // parameter depends on that branch having run.
                    String url = MyApplication.SERVER_URL + "bosAcctActivate/put?username=" + userName;
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    dialogf.dismiss();
                }
            });
            dialogf.show();

        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only while the amount field holds focus. Text set while it is unfocused leaves the
        // estimate and red-packet amount as they were.
        if (edt_user_buy_product_qb.isFocused()) {
            // Any edit resets the shown red-packet amount to "0", because the amount sent with the
            // red-packet query no longer matches the field.
            redmoney.setText("0");
            if (StringUtils.isEmpty(edt_user_buy_product_qb.getText().toString().trim())) {
                tv_buy_product_expected_rate_qb.setText("0.00");
                redmoney.setText("0");
            } else {
                // Repayment mode containing "等额本息" (equal principal-and-interest installments)
                // uses getInterestCount. The month count drops DATELINE's last character, so "6月"
                // gives 6.
                if (REPAYMODE.contains("等额本息")) {
                    double benjin = Double.parseDouble(edt_user_buy_product_qb.getText().toString().trim());
                    tv_buy_product_expected_rate_qb.setText(getInterestCount(benjin, dengEbenxililv, Integer.parseInt(DATELINE.substring(0, DATELINE.length() - 1))) + "");
                } else {
                    if (tv_buy_product_deadline_qb.getText().toString().contains("月")) {
                        tv_buy_product_expected_rate_qb.setText(calculateMoney(edt_user_buy_product_qb.getText().toString().trim(), LINE, (MathUtil.stringToFloat(TOTALINTEREST) + MathUtil.stringToFloat(IC_quot)) / 100, "12"));
                    } else {
                        tv_buy_product_expected_rate_qb.setText(calculateMoney(edt_user_buy_product_qb.getText().toString().trim(), LINE, (MathUtil.stringToFloat(TOTALINTEREST) + MathUtil.stringToFloat(IC_quot)) / 100, "360"));
                    }
                }
            }

        }
    }

    /**
     * @param moneys  投资金额
     * @param days    期限
     * @param rate    年化率
     * @param quotiet 每年多少天
     * @return 收益总金额
     */
    private String calculateMoney(String moneys, String days, float rate, String quotiet) {
        // Parses the three numeric strings in order. A failure sets only money to 0; qx and
        // dayLimit keep whatever was parsed before the failure.
        float dayLimit = 0;
        float qx = 0;
        float money;
        try {
            money = Float.valueOf(moneys);
            qx = Float.valueOf(days);
            dayLimit = Float.valueOf(quotiet);
        } catch (Exception e) {
            money = 0;
        }
        String s;
        float shzj;
        float zq;
        // Returns "0.00" only when all four inputs are zero. Any other combination goes through
        // the formula.
        if (money == 0 && qx == 0 && dayLimit == 0 && rate == 0) {
            s = "0.00";
        } else {
            // Simple interest: rate per period (annual rate divided by periods per year) times the
            // number of periods times principal.
            shzj = rate / dayLimit * qx * money;
            zq = shzj;
            // Rounds to cents by scaling by 100. For example 123.456 becomes 12345.6, rounds to
            // 12346 and divides back to 123.46. String concatenation then prints a float, so whole
            // results appear as "300.0", not "300.00".
            float zxz = Math.round(zq * 100) / 100f;
            s = "" + zxz;
        }
        return s;
    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        // Title-bar "详情" (details) button. Without a stored login it opens LoginActivity for
        // result with code 1002 and shows a login toast. Otherwise it opens the product detail
        // screen with BORROWID as "bid".
        setRightButton("详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") == "") {
                    //跳转页面登陆注册
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.putExtra("activityCode", 1002);
                    startActivityForResult(intent, 1002);
                    ToastUtil.showShort("请先登录");
                } else {
                    Intent intent = new Intent(BuyProductThreeActivity.this, ProductInvestDetialActivity.class);
                    intent.putExtra("bid", BORROWID);
                    startActivity(intent);
                }
            }
        });
        //给满按钮添加事件
        tv_full_purchase_qb.setOnClickListener(this);

        //给代金券添加事件
        tv_daijinquan_btn.setOnClickListener(this);

        //给立即购买添加事件
        btn_buy_product.setOnClickListener(this);

        //开通按钮事件
        include_chinapnr.setOnClickListener(this);

        //添加输入金额监听
        edt_user_buy_product_qb.addTextChangedListener(this);

        //添加红包事件
        tv_btn_red.setOnClickListener(this);
        tv_web_zy.setOnClickListener(this);
        tv_web.setOnClickListener(this);

    }

    /**
     * Hides the loading dialog one second after it is called. A Handler created with the
     * no-argument constructor posts to the looper of the calling thread.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 1000);
    }

    @Override
    protected void loadData() {
        // Posts the JSON of req_id under the form key "str", the request shape every call in this
        // activity uses. The body is turned into Res_ProductBuyList in parseNetworkResponse and
        // cast back in onResponse.
        url = MyApplication.SERVER_URL + "bidDetails";

        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(req_id));

        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Res_ProductBuyList parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_ProductBuyList bean = new Gson().fromJson(string, Res_ProductBuyList.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure only the loading dialog is closed and a toast shown. The
                // fields stay unset, so later handlers run without product data.
                DialogUtil.dismissLoadingDialog();
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_ProductBuyList o = (Res_ProductBuyList) response;
                // Status "0" means the detail data can be used. Any other status skips all
                // filling, but scheduleDismiss below still closes the loading dialog.
                if (o.getStatus().equals("0")) {
                    // For a logged-in user, a second request checks whether the payment account is
                    // open. Status "0" hides the banner, any other status shows it. A visible
                    // banner blocks full purchase and buying, which shake ll_no_chinapnr instead.
                    if (SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") != "") {
                        url = MyApplication.SERVER_URL + "checkIsOpenChinaPnr";
                        Req_Register req_register = new Req_Register(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), token);
                        Map<String, String> params = new HashMap<>();
                        params.put("str", new Gson().toJson(req_register));
                        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {

                            @Override
                            public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                return bean;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShort("当前网络不佳,请稍后再试");
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                Res_BaseBean o = (Res_BaseBean) response;
                                if (o.getStatus().equals("0")) {
                                    include_chinapnr.setVisibility(View.GONE);
                                } else {
                                    include_chinapnr.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    //判断是vip还是普通理财
                    vip = o.getVip();
                    if (vip != null) {
                        if (vip.contains("是")) {
                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isVip", true);
                        } else {
                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isVip", false);
                        }
                    } else {
                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isVip", false);
                    }
                    //可用金额
                    if ((o.getDateFourth() != null) && (o.getDateFourth().size() > 0)) {
                        Res_ProductBuyList.ProductBuyListFourth productBuyListFourth = o.getDateFourth().get(0);
                        new_SURPLUSMONEY = productBuyListFourth.getSURPLUSMONEY();
                        ACCOUNTTOTAL = productBuyListFourth.getACCOUNTTOTAL();
                        DIFFER_VALUE = productBuyListFourth.getDIFFER_VALUE();
                        tv_user_can_use_money_qb.setText(ACCOUNTTOTAL);
                    }

                    //标的信息与进度条
                    if ((o.getDataFirst() != null) && (o.getDataFirst().size() > 0)) {
                        Res_ProductBuyList.ProductBuyListFirst productBuyListFirst = o.getDataFirst().get(0);
                        BORROWMONEY = productBuyListFirst.getBORROWMONEY();
                        ADDED_INTEREST = productBuyListFirst.getADDED_INTEREST();
                        DATELINE = productBuyListFirst.getDATELINE();
                        MINRATE = productBuyListFirst.getMINRATE();
                        BORROWTITLE = productBuyListFirst.getBORROWTITLE();
                        BORROWID = productBuyListFirst.getBORROWID();
                        SURPLUSMONEY = productBuyListFirst.getSURPLUSMONEY();
                        SCHEDULE = productBuyListFirst.getSCHEDULE();
                        TYPE = productBuyListFirst.getTYPE();
                        LINE = productBuyListFirst.getLINE();
                        password = productBuyListFirst.getPASSWORD();
                        REPAYMODE = productBuyListFirst.getREPAYMODE();
                        TOTALINTEREST = productBuyListFirst.getTOTALINTEREST();
                        lvyuexian = productBuyListFirst.getPERFORMRISK();
                        //不显示代金券
                        if (TYPE.equals("1")) {
                            ll_red.setVisibility(View.GONE);
                            ll_daijinquan_qb.setVisibility(View.GONE);
                        } else {
                            ll_red.setVisibility(View.VISIBLE);
                            ll_daijinquan_qb.setVisibility(View.VISIBLE);
                        }
                        //加息的金额
                        if (ADDED_INTEREST.equals("0")) {
                            tv_buy_product_new_rate_qb.setText(MINRATE);
                            dengEbenxililv = Double.parseDouble(MINRATE) * 0.01;
                        } else {
                            tv_buy_product_new_rate_qb.setText(MINRATE + "+" + ADDED_INTEREST);
                            double dengEbenxililvss = Double.parseDouble(MINRATE) + Double.parseDouble(ADDED_INTEREST);
                            dengEbenxililv = dengEbenxililvss * 0.01;
                        }
                        // The guarantee icon shows only for PERFORMRISK "1"; null, "0" and any
                        // other value hide it.
                        if (productBuyListFirst.getPERFORMRISK() == null) {
                            shouyi_lvyuexian.setVisibility(View.GONE);
                        } else {
                            if (productBuyListFirst.getPERFORMRISK().equals("1")) {
                                shouyi_lvyuexian.setVisibility(View.VISIBLE);
                            } else if (productBuyListFirst.getPERFORMRISK().equals("0")) {
                                shouyi_lvyuexian.setVisibility(View.GONE);
                            } else {
                                shouyi_lvyuexian.setVisibility(View.GONE);
                            }
                        }
                        tv_REPAYMODE.setText(REPAYMODE);
                        tv_buy_product_all_money_qb.setText(BORROWMONEY);
                        tv_buy_product_deadline_qb.setText(DATELINE);
                        tv_buy_product_can_money_qb.setText(SURPLUSMONEY);
                        setTitle(BORROWTITLE);
                        fram_buy_product_progressbar_new.setProgress(Integer.parseInt(SCHEDULE));
                        tv_buy_product_per_qb.setText(SCHEDULE + "%");

                    }
                    // A null voucher list hides the voucher row. A non-empty list rebuilds the
                    // three parallel lists, each starting with "do not use"/"0" except the
                    // activity info. An empty list leaves the row visible and the lists as they
                    // were.
                    if (o.getDataThird()!=null) {

                        if (o.getDataThird().size()>0) {
                            djq_ID = new ArrayList();
                            djq_TEMP = new ArrayList();
                            djq_TEMP.add("不使用");
                            djq_ID.add("0");
                            djq_ACTIVEINFO = new ArrayList();
                            for (int i = 0; i < o.getDataThird().size(); i++) {
                                String D_ID = o.getDataThird().get(i).getID();
                                String D_TEMP = o.getDataThird().get(i).getTEMP();
                                String D_ACTIVEINFO = o.getDataThird().get(i).getACTIVEINFO();
                                djq_ID.add(D_ID);
                                djq_TEMP.add(D_TEMP);
                                djq_ACTIVEINFO.add(D_ACTIVEINFO);
                                djq_ID.toArray();
                                djq_TEMP.toArray();
                                djq_ACTIVEINFO.toArray();
                            }
                        }
                    }else{
                        ll_daijinquan_qb.setVisibility(View.GONE);
                    }

                    // Prefills the amount. Kind "1" takes the smaller of the newcomer allowance
                    // and SURPLUSMONEY, capped at 10000; for example allowance 5000 and remaining
                    // 20000 give 5000. Other kinds take SURPLUSMONEY capped at 10000.
                    if (TYPE.equals("1")) {
                        if (Long.parseLong(new_SURPLUSMONEY) > Long.parseLong(SURPLUSMONEY)) {
                            if (Long.parseLong(SURPLUSMONEY) > 10000) {
                                edt_user_buy_product_qb.setText("10000");
                            } else {
                                edt_user_buy_product_qb.setText(SURPLUSMONEY);
                            }

                        } else {
                            if (Long.parseLong(new_SURPLUSMONEY) > 10000) {
                                edt_user_buy_product_qb.setText("10000");
                            } else {
                                edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                            }
                        }


                    } else {
                        if (Long.parseLong(SURPLUSMONEY) > 10000) {
                            edt_user_buy_product_qb.setText("10000");
                        } else {
                            edt_user_buy_product_qb.setText(SURPLUSMONEY);
                        }

                    }
                    //剩余可投金额大于0时才可购买
                    if (MathUtil.stringToFloat(SURPLUSMONEY) > 0) {
                        edt_user_buy_product_qb.setEnabled(true);
                        btn_buy_product.setEnabled(true);
                        btn_buy_product.setText("立即购买");
                    } else {
                        btn_buy_product.setEnabled(false);
                        btn_buy_product.setText("已满额");
                        btn_buy_product.setBackgroundColor(getResources().getColor(R.color.text_hui));
                        edt_user_buy_product_qb.setEnabled(false);
                    }
                }
                // Runs for every response status, so the loading dialog always closes about a
                // second after the reply.
                scheduleDismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // The banner opens InformationCollectionActivity, started with the application
            // context.
            case R.id.include_chinapnr:
                intent = new Intent();
                intent.setClass(MyApplication.getApplication().getApplicationContext(), InformationCollectionActivity.class);
                startActivity(intent);
                break;
            // The full amount is filled only once the banner is gone. Otherwise the no-account row
            // shakes to draw attention.
            case R.id.tv_full_purchase_qb:  //满
                if (include_chinapnr.getVisibility() == View.GONE) {
                    FullPurchase();
                } else {
                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
                }
                break;
            case R.id.tv_btn_red://红包
                // The red-packet query needs an amount. It sends user name, BORROWID, the typed
                // amount and token, and shows the first returned entry's GETMONEY in place of the
                // "0" set by onTextChanged.
                if (StringUtils.isEmpty(edt_user_buy_product_qb.getText().toString().trim())) {
                    ToastUtil.showShort("请输入投资金额");
                } else {
                    url = MyApplication.SERVER_URL + "redPacketsQuery";
                    Req_HongBaoJiHuoMoney nn = new Req_HongBaoJiHuoMoney(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), BORROWID,
                            edt_user_buy_product_qb.getText().toString().trim(), SharedPreferenceUtil.getSharedPreString(mContext, "tokenf"));
                    params = new HashMap<>();
                    gson = new Gson();
                    params.put("str", gson.toJson(nn));

                    OkHttpUtils.post().url(url).params(params)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Res_HonBaoJiHuoMoney parseNetworkResponse(Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    Res_HonBaoJiHuoMoney bean = new Gson().fromJson(string, Res_HonBaoJiHuoMoney.class);
                                    return bean;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_HonBaoJiHuoMoney o = (Res_HonBaoJiHuoMoney) response;
                                    if (o.getStatus().equals("0")) {
                                        if (o.getData() != null) {
                                            // Only the first entry of the returned list is read. A
                                            // null list and a non-zero status both show the
                                            // no-red-packet toast.
                                            GETMONEY = o.getData().get(0).getGETMONEY();
                                            redmoney.setText(GETMONEY);
                                        } else {
                                            ToastUtil.showShort("暂无可激活红包");
                                        }

                                    } else {
                                        ToastUtil.showShort("暂无可激活红包");
                                    }
                                }
                            });
                }
                break;
            // Opens the voucher wheel built from the lists that loadData filled.
            case R.id.tv_daijinquan_btn://代金券
                //选择代金券
                daiJinQuan();
                break;
            // Both agreement links open BuyWebActivity. "xieyi" is "1" for the mortgage agreement
            // and "2" for the pledge agreement.
            case R.id.tv_web:
                Intent intentq = new Intent(this, BuyWebActivity.class);
                intentq.putExtra("xieyi", "1");
                startActivity(intentq);
                break;
            case R.id.tv_web_zy:
                Intent intentz = new Intent(this, BuyWebActivity.class);
                intentz.putExtra("xieyi", "2");
                startActivity(intentz);
                break;
            case R.id.btn_buy_product://立即购买
                // Without the stored isRiskInvestigation flag, a risk notice loaded from the
                // bundled asset page is shown first. Otherwise the flow goes straight to the
                // premium check.
                if (!SharedPreferenceUtil.getSharedPreBoolean(this, "isRiskInvestigation")) {
                    final BaseDialog dialogf = new BaseDialog(mContext, R.layout.dialog_fengxian_tishi);
                    dialogf.setTitle("风险提示");
                    dialogf.hiddenMiddleBtn();
                    dialogf.hiddenLeftBtn();
                    WebView webview = (WebView) dialogf.findViewById(R.id.webview_fengxian);
                    webview.loadUrl("file:///android_asset/riskwarning.html");
                    dialogf.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming posts the user name to appUpdateUserComplianceInfo and
                            // continues buying at once, without waiting for the reply.
                            String url = MyApplication.SERVER_URL + "appUpdateUserComplianceInfo";
                            Req_us bankInfo = new Req_us(SharedPreferenceUtil.getSharedPreString(BuyProductThreeActivity.this, "usernamef"));
                            params = new HashMap<>();
                            gson = new Gson();
                            params.put("str", gson.toJson(bankInfo));
                            OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
                                @Override
                                public Res_us parseNetworkResponse(Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    Res_us uu = new Gson().fromJson(string, Res_us.class);
                                    return uu;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_us infos = (Res_us) response;
                                    // The flag is saved and the notice dismissed only when the
                                    // reply message contains "成功" (success). On failure or a
                                    // network error the notice stays open.
                                    if (infos.getMsg().contains("成功")) {
                                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isRiskInvestigation", true);
                                        dialogf.dismiss();
                                    }
                                }
                            });

                            // For a PERFORMRISK "1" bid and a user without the isActive flag, a
                            // notice says 2% of the bid rate is deducted as a premium. Its "知道了"
                            // (got it) button continues to btnBuyProduct. Every other case
                            // continues directly.
                            if (lvyuexian.equals("1") && !SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
                                CustomDialog.Builder ibuilder = new CustomDialog.Builder(BuyProductThreeActivity.this);
                                ibuilder.setMessage("本次购买需要从标的利率中扣除2%作为承担的保费。");
                                ibuilder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        btnBuyProduct();
                                        dialogInterface.dismiss();
                                    }
                                });
                                ibuilder.create().show();
                            } else {
                                btnBuyProduct();
                            }
                        }
                    });
                    dialogf.show();
                    dialogf.setCanceledOnTouchOutside(false);

                } else {
                    // Same premium check as after the risk notice, used when risk was already
                    // acknowledged.
                    if (lvyuexian.equals("1") && !SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
                        CustomDialog.Builder ibuilder = new CustomDialog.Builder(BuyProductThreeActivity.this);
                        ibuilder.setMessage("本次购买需要从标的利率中扣除2%作为承担的保费。");
                        ibuilder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                btnBuyProduct();
                                dialogInterface.dismiss();
                            }
                        });
                        ibuilder.create().show();
                    } else {
                        btnBuyProduct();
                    }
                }
                break;
        }
    }

    /**
     * The banner must be gone before anything else runs. A non-empty voucher id is first checked
     * by judgeVoucher with the typed amount; status "0" continues to checkjihuo, anything else
     * shows the server message. With no voucher id, checkjihuo runs directly.
     */
    private void btnBuyProduct() {
        if (include_chinapnr.getVisibility() == View.GONE) {
            if (IR_id != null) {
                if (!IR_id.equals("")) {
                    //判断代金券
                    url = MyApplication.SERVER_URL + "judgeVoucher";
                    Req_CheckDaiJinQuan nn = new Req_CheckDaiJinQuan(edt_user_buy_product_qb.getText().toString().trim(), IR_id);
                    params = new HashMap<>();
                    gson = new Gson();
                    params.put("str", gson.toJson(nn));

                    OkHttpUtils.post().url(url).params(params)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                    return bean;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_BaseBean o = (Res_BaseBean) response;
                                    if (o.getStatus().equals("0")) {
                                        checkjihuo();
                                    } else {
                                        ToastUtil.showShort(o.getMsg());
                                    }
                                }
                            });
                } else {
                    checkjihuo();
                }
            } else {
                checkjihuo();
            }
        } else {
            ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
        }
    }

    /**
     * Stops at the activation dialog until isbosAcctivate is stored as true. Only then does checkC
     * pick the buying path by bid kind.
     */
    private void checkjihuo() {
        if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isbosAcctivate")) {
            final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
            dialogf.hiddenMiddleBtn();
            dialogf.hiddenLeftBtn();
            dialogf.setCanceledOnTouchOutside(false);
            dialogf.setTitle("激活账户");
            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = MyApplication.SERVER_URL + "bosAcctActivate/put?username=" + userName;
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    dialogf.dismiss();
                }
            });
            dialogf.show();
        } else {
            checkC();
        }
    }

    /**
     * Purchase for kind "1" bids, limited by the newcomer allowance in new_SURPLUSMONEY. An
     * allowance of "0" refuses at once with the not-a-newcomer message.
     */
    private void NewIdBuyProduct() {
        if (new_SURPLUSMONEY.equals("0")) {
            ToastUtil.showShort("抱歉，您已不是新手了，新手标仅限新手投资");
        } else {
            try {
                money = Integer.valueOf(edt_user_buy_product_qb.getText().toString().trim());
            } catch (Exception e1) {
                money = 0;
            }
            // The amount must be a non-zero multiple of 50. For example 120 is rejected with the
            // multiple-of-50 message and 150 passes.
            if ((money != 0) && (money % 50 == 0)) {
                // An amount above the allowance opens a dialog showing the allowance. Confirming
                // reads that text back into money and buys exactly the allowance; cancelling only
                // closes the dialog.
                if ((money > Long.parseLong(new_SURPLUSMONEY)) && !(new_SURPLUSMONEY.equals("0"))) {
                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.new_id_buy_toast);
                    tv_new_id_buy_money = (TextView) dialog.findViewById(R.id.tv_new_id_buy_money);
                    tv_new_id_buy_money.setText("" + new_SURPLUSMONEY);
                    dialog.setTitle("提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            money = Integer.valueOf(tv_new_id_buy_money.getText().toString().trim());

                            url = MyApplication.SERVER_URL + "getInterestLendSj";
                            Req_GetInterest nn = new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                            params = new HashMap<>();
                            gson = new Gson();
                            params.put("str", gson.toJson(nn));

                            OkHttpUtils.post().url(url).params(params)
                                    .build()
                                    .execute(new Callback() {
                                        @Override
                                        public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                            return bean;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            Res_BaseBean o = (Res_BaseBean) response;
                                            if (o.getStatus().equals("0")) {
                                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                                intent.putExtra("url", o.getMsg());
                                                intent.putExtra("activityCode", 1009);
                                                // On status "0" the server message is the payment
                                                // page address. It opens in WebViewActivity for
                                                // result with code 1009.
                                                startActivityForResult(intent, 1009);
                                            }
                                            DialogUtil.dismissLoadingDialog();
                                        }
                                    });

                            dialog.dismiss();
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    if (!new_SURPLUSMONEY.equals("0") && !new_SURPLUSMONEY.equals("")) {
                        // Both branches of the balance decimal-point test send the same
                        // getInterestLendSj request with the typed amount. They differ from the
                        // dialog path only in toasting the server message on failure.
                        if (ACCOUNTTOTAL.contains(".")) {
                            money = Integer.valueOf(edt_user_buy_product_qb.getText().toString().trim());
                            url = MyApplication.SERVER_URL + "getInterestLendSj";
                            Req_GetInterest nn = new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                            params = new HashMap<>();
                            gson = new Gson();
                            params.put("str", gson.toJson(nn));

                            OkHttpUtils.post().url(url).params(params)
                                    .build()
                                    .execute(new Callback() {
                                        @Override
                                        public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                            return bean;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            Res_BaseBean o = (Res_BaseBean) response;
                                            if (o.getStatus().equals("0")) {
                                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                                intent.putExtra("url", o.getMsg());
                                                intent.putExtra("activityCode", 1009);
                                                startActivityForResult(intent, 1009);
                                            } else {
                                                ToastUtil.showShort(o.getMsg());
                                            }
                                            DialogUtil.dismissLoadingDialog();
                                        }
                                    });
                        } else {
                            money = Integer.valueOf(edt_user_buy_product_qb.getText().toString().trim());
                            url = MyApplication.SERVER_URL + "getInterestLendSj";
                            Req_GetInterest nn = new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                            params = new HashMap<>();
                            gson = new Gson();
                            params.put("str", gson.toJson(nn));

                            OkHttpUtils.post().url(url).params(params)
                                    .build()
                                    .execute(new Callback() {
                                        @Override
                                        public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                            return bean;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            Res_BaseBean o = (Res_BaseBean) response;
                                            if (o.getStatus().equals("0")) {
                                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                                intent.putExtra("url", o.getMsg());
                                                intent.putExtra("activityCode", 1009);
                                                startActivityForResult(intent, 1009);
                                            } else {

                                                ToastUtil.showShort(o.getMsg());
                                            }
                                            DialogUtil.dismissLoadingDialog();
                                        }
                                    });
                        }
                    } else {
                        ToastUtil.showShort("抱歉，您已不是新手了，新手标仅限新手投资");
                    }
                }
            } else {
                ToastUtil.showShort("请输入50的整数倍");
            }
        }
    }

    /**
     * Purchase for bid kinds other than "1", "5" and password-protected "3". The amount is parsed
     * first, and any parse failure becomes 0.
     */
    private void buyQianBaoProduct() {

        try {
            money = Integer.valueOf(edt_user_buy_product_qb.getText().toString().trim());
        } catch (Exception e1) {
            money = 0;
        }
        // Same non-zero multiple-of-50 rule as NewIdBuyProduct.
        if ((money != 0) && (money % 50 == 0)) {
            try {
                // The balance comes from the shown label with commas removed, and only the digits
                // before the dot are kept. For example "1,234.56" becomes 1234.56 and then "1234".
                double userCanUseMoney = Double.valueOf(tv_user_can_use_money_qb.getText().toString().trim().replaceAll(",", ""));
                String NewUserCanUseMoney = userCanUseMoney + "";
                if (NewUserCanUseMoney.contains(".")) {
                    String newnoxiao = NewUserCanUseMoney.substring(0, NewUserCanUseMoney.indexOf("."));
                    newUserCanUseMoney = newnoxiao;
                } else {
                    newUserCanUseMoney = NewUserCanUseMoney;
                }
            } catch (Exception e1) {

            }
            int aaa = Integer.valueOf(newUserCanUseMoney);
            // A balance below the amount either refuses, when the amount also exceeds the
            // remaining amount, or offers the recharge screen with the balance passed as "yue".
            if (aaa < money) {
                if (money > Long.parseLong(SURPLUSMONEY)) {
                    ToastUtil.showLong("您的购买金额大于标的剩余可投金额，请重新输入购买金额！");
                } else {
                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.cashmoney);
                    dialog.hiddenMiddleBtn();
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转充值
                            Intent intetcz = new Intent();
                            intetcz.setClass(MyApplication.getApplication().getApplicationContext(), RechargeNewActivity.class);
                            intetcz.putExtra("yue", newUserCanUseMoney);
                            startActivity(intetcz);
                            dialog.dismiss();
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                //如果输入的金额大于剩余可投金额
                if (money > Long.parseLong(SURPLUSMONEY)) {
                    /*购买标的超出部分*/

                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.beyong_can_buy_money);
                    tv_beyong_money = (TextView) dialog.findViewById(R.id.tv_beyong_money);
                    // tv_beyong_money and yu_e_money are looked up by the same id, so both refer
                    // to the one label whose text becomes the purchase amount.
                    yu_e_money = (TextView) dialog.findViewById(R.id.tv_beyong_money);
                    yu_e_money.setText(SURPLUSMONEY);

                    dialog.setTitle("提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            money = Integer.valueOf(yu_e_money.getText().toString().trim());

                            url = MyApplication.SERVER_URL + "getInterestLendSj";
                            Req_GetInterest nn = new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                            params = new HashMap<>();
                            gson = new Gson();
                            params.put("str", gson.toJson(nn));

                            OkHttpUtils.post().url(url).params(params)
                                    .build()
                                    .execute(new Callback() {
                                        @Override
                                        public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                            String string = response.body().string();
                                            Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                            return bean;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(Object response, int id) {
                                            Res_BaseBean o = (Res_BaseBean) response;
                                            if (o.getStatus().equals("0")) {
                                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                                intent.putExtra("url", o.getMsg());
                                                intent.putExtra("activityCode", 1009);
                                                startActivityForResult(intent, 1009);
                                            }
                                            DialogUtil.dismissLoadingDialog();
                                        }
                                    });
                            dialog.dismiss();
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    //正常购买流程
                    new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                    // Normal path: the amount is within both balance and remaining amount, so the
                    // typed amount is sent directly.
                    url = MyApplication.SERVER_URL + "getInterestLendSj";
                    Req_GetInterest nn = new Req_GetInterest(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), money, "0", BORROWID, token, IR_id, "1");
                    params = new HashMap<>();
                    gson = new Gson();
                    params.put("str", gson.toJson(nn));

                    OkHttpUtils.post().url(url).params(params)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Res_BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    Res_BaseBean bean = new Gson().fromJson(string, Res_BaseBean.class);
                                    return bean;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_BaseBean o = (Res_BaseBean) response;
                                    if (o.getStatus().equals("0")) {
                                        Intent intent = new Intent(mContext, WebViewActivity.class);
                                        intent.putExtra("url", o.getMsg());
                                        intent.putExtra("activityCode", 1009);
                                        startActivityForResult(intent, 1009);
                                    } else {

                                        ToastUtil.showShort(o.getMsg());
                                    }
                                    DialogUtil.dismissLoadingDialog();
                                }
                            });

                }

            }
        } else {
            ToastUtil.showShort("请输入50的整数倍");
        }
    }

    /**
     * Shows the voucher wheel at the bottom of the window, using the progress bar only as the
     * anchor for its window. It also closes the loading dialog.
     */
    private void daiJinQuan() {
        menuWindow = new SelectPicPopupWindow(mContext, djq_TEMP, djq_ID, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.fram_buy_product_progressbar_new), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 1, 1);
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Fills the amount field with the largest purchase the checks allow and mirrors it in
     * purchaseMoney. Kind "1" is also bounded by the newcomer allowance. Other kinds fall back to
     * the remaining amount, capped at 10000, when the balance is too small.
     */
    private void FullPurchase() {

        if (TYPE.equals("1")) {
            // This toast does not return, so the balance checks below still run for a user with no
            // allowance.
            if (new_SURPLUSMONEY.equals("0")) {
                ToastUtil.showShort("抱歉，您已不是新手了，新手标仅限新手投资");
            }
            // A balance under 1 stops filling, since no multiple of 50 fits.
            if (Double.valueOf(ACCOUNTTOTAL) < 1) {
                ToastUtil.showShort("抱歉，您的可用余额小于1元");
            } else {
                // Decimal balance: only its integer part is used. When the remaining amount
                // exceeds the balance and the allowance also exceeds it, the balance is rounded
                // down to 50; for example 1234 / 50 = 24 and 24 × 50 = 1200. Otherwise the smaller
                // limit is used.
                if (ACCOUNTTOTAL.contains(".")) {
                    String nnew = ACCOUNTTOTAL.substring(0, ACCOUNTTOTAL.indexOf("."));
                    if (Long.parseLong(SURPLUSMONEY) > Long.parseLong(nnew)) {
                        if (Long.parseLong(new_SURPLUSMONEY) > Long.parseLong(nnew)) {
                            Long nu = Long.parseLong(nnew) / 50;
                            Long num = nu * 50;
                            String nnum = num + "";
                            purchaseMoney = nnum;
                            edt_user_buy_product_qb.setText(nnum);
                        } else {
                            purchaseMoney = new_SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                        }
                    } else {
                        if (Long.parseLong(new_SURPLUSMONEY) > Long.parseLong(SURPLUSMONEY)) {
                            purchaseMoney = SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(SURPLUSMONEY);
                        } else {
                            purchaseMoney = new_SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                        }
                    }
                } else {
                    //用户可用余额
                    if (Long.parseLong(SURPLUSMONEY) > Long.parseLong(ACCOUNTTOTAL)) {
                        // Whole-number balance with the same rounding. A balance under 50 rounds
                        // to 0, and the allowance is filled instead.
                        if (Long.parseLong(new_SURPLUSMONEY) > Long.parseLong(ACCOUNTTOTAL)) {
                            Long nu = Long.parseLong(ACCOUNTTOTAL) / 50;
                            Long num = nu * 50;
                            String nnum = num + "";
                            if (Long.parseLong(nnum) == 0) {
                                purchaseMoney = new_SURPLUSMONEY;
                                edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                            } else {
                                purchaseMoney = nnum;
                                edt_user_buy_product_qb.setText(nnum);
                            }

                        } else {

                            purchaseMoney = new_SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                        }

                    } else {
                        if (Long.parseLong(new_SURPLUSMONEY) > Long.parseLong(SURPLUSMONEY)) {
                            purchaseMoney = SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(SURPLUSMONEY);
                        } else {
                            purchaseMoney = new_SURPLUSMONEY;
                            edt_user_buy_product_qb.setText(new_SURPLUSMONEY);
                        }
                        // These lines replace whichever value the branch above set, so this path
                        // always ends with SURPLUSMONEY.
                        purchaseMoney = SURPLUSMONEY;
                        edt_user_buy_product_qb.setText(SURPLUSMONEY);
                    }
                }
            }

        } else {
            if (Double.valueOf(ACCOUNTTOTAL) < 1) {
                ToastUtil.showShort("抱歉，您的可用余额小于1元");
            } else {
                if (ACCOUNTTOTAL.contains(".")) {
                    String nnew = ACCOUNTTOTAL.substring(0, ACCOUNTTOTAL.indexOf("."));

                    if(nnew.contains(",")){
                        String c = canUseMoney.replaceAll(",", "");
                        int idx = c.lastIndexOf(".");
                        String strNum = c.substring(0, idx);
                        if (Long.parseLong(canMoney) > Long.parseLong(strNum)) {
                            Long nu = Long.parseLong(strNum) / 50;
                            Long num = nu * 50;
                            String nnum = num + "";
                            purchaseMoney = nnum;
                            edt_user_buy_product_qb.setText(nnum);
                        } else {
                            purchaseMoney = canMoney;
                            edt_user_buy_product_qb.setText(canMoney);
                        }
                    }else {
                        // A balance whose integer part is "0" shows the low-balance toast, yet
                        // still fills the remaining amount capped at 10000.
                        if (nnew.equals("0")) {
                            ToastUtil.showShort("抱歉，您的可用余额小于1元");
                            if (Long.parseLong(SURPLUSMONEY) > 10000) {
                                purchaseMoney = "10000";
                                edt_user_buy_product_qb.setText("10000");
                            } else {
                                purchaseMoney = SURPLUSMONEY;
                                edt_user_buy_product_qb.setText(SURPLUSMONEY);
                            }
                        } else {
                            if (Long.parseLong(nnew) == 0) {
                                if (Long.parseLong(SURPLUSMONEY) > 10000) {
                                    purchaseMoney = "10000";
                                    edt_user_buy_product_qb.setText("10000");
                                } else {
                                    purchaseMoney = SURPLUSMONEY;
                                    edt_user_buy_product_qb.setText(SURPLUSMONEY);
                                }
                            } else {
                                // Remaining amount above the balance: the balance is rounded down
                                // to a multiple of 50. A result of 0 (balance under 50, for
                                // example 30) fills the remaining amount capped at 10000, with an
                                // insufficient-balance toast only when the cap applies.
                                if (Long.parseLong(SURPLUSMONEY) > Long.parseLong(nnew)) {
                                    Long nu = Long.parseLong(nnew) / 50;
                                    Long num = nu * 50;
                                    String nnum = num + "";
                                    if (Long.parseLong(nnum) == 0) {
                                        if (Long.parseLong(SURPLUSMONEY) > 10000) {
                                            purchaseMoney = "10000";
                                            edt_user_buy_product_qb.setText("10000");
                                            ToastUtil.showShort("抱歉,您的可用余额不足");
                                        } else {
                                            purchaseMoney = SURPLUSMONEY;
                                            edt_user_buy_product_qb.setText(SURPLUSMONEY);
                                        }
                                    } else {
                                        purchaseMoney = nnum;
                                        edt_user_buy_product_qb.setText(nnum);
                                    }
                                } else {
                                    purchaseMoney = SURPLUSMONEY;
                                    edt_user_buy_product_qb.setText(SURPLUSMONEY);
                                }
                            }
                        }
                    }

                } else {

                    // Whole-number balance for other kinds: the same rule applies. Round the
                    // balance down to 50 when the remaining amount is larger, and fall back to the
                    // capped remaining amount when that gives 0.
                    if (Long.parseLong(SURPLUSMONEY) > Long.parseLong(ACCOUNTTOTAL)) {
                        Long nu = Long.parseLong(ACCOUNTTOTAL) / 50;
                        Long num = nu * 50;
                        String nnum = num + "";
                        if (Long.parseLong(nnum) == 0) {
                            if (Long.parseLong(SURPLUSMONEY) > 10000) {
                                purchaseMoney = "10000";
                                edt_user_buy_product_qb.setText("10000");
                            } else {
                                purchaseMoney = SURPLUSMONEY;
                                edt_user_buy_product_qb.setText(SURPLUSMONEY);
                            }
                        } else {
                            purchaseMoney = nnum;
                            edt_user_buy_product_qb.setText(nnum);
                        }

                    } else {

                        purchaseMoney = SURPLUSMONEY;
                        edt_user_buy_product_qb.setText(SURPLUSMONEY);

                    }
                }
            }

        }
    }

    /**
     * Required by TextWatcher and left empty; all amount handling happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void checkC() {
        // Kind "3" with a password: users without isActive are refused. VIP users type the
        // password, which must equal the server's value before buyQianBaoProduct runs, and a wrong
        // entry keeps the dialog open. Non-VIP users get a dialog whose confirm opens the phone
        // dialer.
        if (TYPE.equals("3") && password != null) {//密码标
            if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
                ToastUtil.showShort("抱歉,此标只能符合要求的用户才能购买");
            } else {
                if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isVip")) {
                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.direction_password_dialog);
                    dialog.setTitle("提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            EditText ed = (EditText) dialog.findViewById(R.id.direction_psw_dialog);
                            input = ed.getText().toString();
                            if (input.equals(password)) {
                                buyQianBaoProduct();
                                dialog.dismiss();
                            } else {
                                ToastUtil.showShort("密码输入错误,请重新输入");
                            }
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    final BaseDialog dialog = new BaseDialog(mContext, R.layout.vip_toast);
                    dialog.setTitle("提示");
                    dialog.hiddenMiddleBtn();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //客服号码
                            Uri uri = Uri.parse("tel:02100000000");
                            Intent phoneIntent = new Intent("android.intent.action.DIAL", uri);
                            startActivity(phoneIntent);
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

        } else if (TYPE.equals("5")) {//自动标
            final BaseDialog dialog = new BaseDialog(mContext, R.layout.auto_mark);
            auto_mark_tv = (TextView) dialog.findViewById(R.id.auto_mark_tv);
            if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isAutoKey")) {
                auto_mark_tv.setText("抱歉，此标为自动标，您不能进行手动购买，只能通过自动投标工具购买，去设置？");
            } else {
                auto_mark_tv.setText("抱歉，此标为自动标，您不能进行手动购买，只能通过自动投标工具购买，您已经开启了自动投标。");
            }
            dialog.setTitle("提示");
            dialog.hiddenMiddleBtn();
            dialog.setRightBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isAutoKey")) {
                        //跳转自动投标
                        Intent intentClose = new Intent();
                        intentClose.setClass(mContext, AutoTenderNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 0);
                        intentClose.putExtras(bundle);
                        startActivity(intentClose);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setLeftBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Every remaining case, including kind "3" whose password is null, takes the newcomer
            // path for kind "1" and the normal path otherwise.
            if (TYPE.equals("1")) {
                NewIdBuyProduct();
            } else {
                buyQianBaoProduct();
            }
        }
    }

    /**
     * Passed to SelectPicPopupWindow. Its switch has no case for any view id, so a click through
     * it changes nothing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
    private View mMenuView;
    /**
     * Banner from the include layout, shown while the payment account is not open. Buying and full
     * purchase require it to be GONE.
     */
    private LinearLayout include_chinapnr;
    private TextView tv_buy_product_deadline_qb;
    private TextView tv_ok;
    private TextView tv_cancle;
    private WheelView wva;

    //自定义PopupWindow
    public class SelectPicPopupWindow extends PopupWindow {


        /**
         * The inner popup writes the outer activity's newItem, wheelIndex, IR_id and the voucher
         * button text directly. Confirming is the only place a voucher choice reaches the purchase
         * requests.
         */
        public SelectPicPopupWindow(Activity context, List list, List listid, View.OnClickListener itemsOnClick) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.daijinquan_activity, null);
            wva = (WheelView) mMenuView.findViewById(R.id.main_wv);
            tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
            // Cleared on every construction, so confirming without turning the wheel picks the
            // first label.
            newItem = null;
            tv_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no wheel movement, the label is djq_TEMP[0] ("do not use") and
                    // wheelIndex is forced to 1, so the id read below is djq_ID[0] = "0".
                    if (newItem == null) {
                        newA = (String) djq_TEMP.get(0);
                        wheelIndex = 1;
                    } else {
                        newA = newItem;
                    }
                    tv_daijinquan_btn.setText(newA);
                    // Reads the id at wheelIndex - 1, matching the shown label only when
                    // wheelIndex counts from 1. For example wheelIndex 2 gives djq_ID[1], the
                    // first server voucher.
                    IR_id = (String) djq_ID.get(wheelIndex - 1);
                    // A "do not use" label clears IR_id to "", so btnBuyProduct skips judgeVoucher
                    // and requests carry an empty voucher id.
                    if (tv_daijinquan_btn.getText().toString().contains("不使用")) {
                        IR_id = "";
                    }
                    dismiss();
                }
            });

            wva.setOffset(1);
            wva.setItems(list);
            wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    MLogUtil.d("item:" + item);
                    newItem = item;
                    MLogUtil.d("selectedIndex:" + selectedIndex);
                    // Only stored here; the choice takes effect when the confirm button is
                    // pressed.
                    wheelIndex = selectedIndex;

                }
            });

            tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });

            //设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            //设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A touch released above the top of pop_layout dismisses the popup. Returning
                    // true consumes every touch on the menu view.
                    int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Interest for each month of an equal-installment loan. With r = yearRate / 12 and n months,
     * month i pays P·r·((1+r)^n − (1+r)^(i−1)) / ((1+r)^n − 1). The map keys run from 1 to n, so n
     * ≤ 0 gives an empty map.
     */
    public static Map<Integer, BigDecimal> getPerMonthInterest(double invest, double yearRate, int totalmonth) {
        Map<Integer, BigDecimal> map = new HashMap<Integer, BigDecimal>();
        double monthRate = yearRate / 12.0;
        for (int i = 1; i < totalmonth + 1; i++) {
            BigDecimal multiply = new BigDecimal(invest).multiply(new BigDecimal(monthRate));
            BigDecimal sub = new BigDecimal(Math.pow(1 + monthRate, totalmonth)).subtract(new BigDecimal(Math.pow(1 + monthRate, i - 1)));
            // Divides to 6 decimals and then truncates to 2, both rounding down. For example
            // 3.456789 becomes 3.45, so each month is never rounded up. With P 1200, yearRate 0.12
            // and n 1, the fraction reduces to 1 and the month pays 12.00.
            BigDecimal monthInterest = multiply.multiply(sub).divide(new BigDecimal(Math.pow(1 + monthRate, totalmonth) - 1), 6, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN);

            map.put(i, monthInterest);

        }
        return map;
    }


    /**
     * 计算总利息
     *
     * @param invest 投资额
     * @param yearRate 利率
     * @param totalmonth 月份
     * @return 总利息
     */
    public static double getInterestCount(double invest, double yearRate, int totalmonth) {
        // Sums the monthly interest. Map iteration order does not affect the sum. The double
        // result is shown by onTextChanged through string concatenation, for example "12.0".
        BigDecimal count = new BigDecimal(0);
        Map<Integer, BigDecimal> mapInterest = BuyProductThreeActivity.getPerMonthInterest(invest, yearRate, totalmonth);
        for (Map.Entry<Integer, BigDecimal> entry : mapInterest.entrySet()) {
            count = count.add(entry.getValue());

        }
        return count.doubleValue();
    }
}
