/*
 * Runs a recharge screen. It reads the balance, bank code and card number passed in the intent,
 * shows the balance with thousands separators, and previews the balance after the typed amount is
 * added. Bank details are fetched again from the server on every resume, and the card number and
 * reserved phone they return feed the SMS-code request. The sequence id that request returns is
 * later sent with the typed code when a recharge is submitted in a WebViewActivity. The fields
 * newyue, df and bd are set in init and initView and are read by every later listener and
 * callback.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.req.Req_OpenAccount;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.bean.res.Res_OpenAccount;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 新版充值页面
 */
public class RechargeNewActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Views bound in initView; ll_no_bank and ll_card_ll are switched against each other to show
     * either the add-card prompt or the bound card.
     */
    private LinearLayout ll_no_bank, ll_recharge_rule, ll_recharge_rule_text, ll_charge_send_code;
    private RelativeLayout ll_card, ll_card_ll;
    private ImageView img_del;
    private TextView tv_bank_logo, tv_bank_name, tv_bank_num, tv_after, btn_recharge_money, tv_user_can_use_money, tv_charge_code_btn, tv_charge_pho;
    private EditText edt_recharge_money, edt_charge_code;// 充值金额
    private String userName; // 用户名
    /**
     * Bank code and card number from the intent. Only initView reads them, and loadBankInfo resets
     * both to empty when the server reports no card.
     */
    private String bankid; // 银行卡id
    private String cardid; // 银行卡号
    /**
     * Filled only by the single-record branch of loadBankInfo, and sent by the SMS-code request,
     * so it is null until that response arrives.
     */
    private String cPhone; // 银行卡预留手机号，用于验证输入短信验证码
    Gson gson;
    /**
     * Rebuilt before each request. Every request posts one form field, str, holding the Gson JSON
     * of its request bean.
     */
    Map<String, String> params;
    String token;
    private String phoWeihao; // 充值中间手机号加密
    /**
     * Parsed in recharge from the amount box; it is 0.0 when the text is not a number.
     */
    private double money;  // 充值金额
    private String url;
    private String yue;
    /**
     * Balance from the intent with commas removed, or "0" when none was passed. It seeds bd, and
     * afterTextChanged adds the typed amount to it.
     */
    private String newyue;
    /**
     * Pattern "#,##0.00" groups thousands and always prints two decimals, so 1234.5 shows as
     * 1,234.50.
     */
    private DecimalFormat df;
    /**
     * Starting balance as a BigDecimal; img_del restores the after-recharge label from it. The
     * loadData callback and afterTextChanged declare a local bd that hides this field.
     */
    private BigDecimal bd;
    /**
     * "0" means the screen was opened after a payment failed for lack of balance; init defaults it
     * to "1", and loadData branches on it.
     */
    private String fail;
    /**
     * Bank code and card number returned by loadBankInfo; showBank renders them and the SMS
     * request sends the card number.
     */
    private String newbankid;
    private String newcardid;
    /**
     * Counts down after a code is sent, keeping the send row unclickable until it finishes.
     */
    private TimeCount time; //时间计数
    /**
     * Sequence id from a successful SMS response, sent as SmsSeq in the recharge URL; it stays
     * null until a code is requested successfully.
     */
    private String smsCode; // 短信验证码唯一标识


    @Override
    protected void init() {
        // Token and username are read from shared preferences here, and the token is reused by
        // every request on this screen.
        token = SharedPreferenceUtil.getSharedPreString(RechargeNewActivity.this, "tokenf");
        userName = SharedPreferenceUtil.getSharedPreString(RechargeNewActivity.this, "usernamef");
        yue = getIntent().getStringExtra("yue");  // 余额
        bankid = getIntent().getStringExtra("bankid");  // 银行卡识别id
        cardid = getIntent().getStringExtra("cardid");  // 银行卡号
        fail = getIntent().getStringExtra("fail");  // 是否是余额支付不足充值
        // CountDownTimer takes milliseconds, so this runs 60 seconds with a tick each second.
        time = new TimeCount(60000, 1000);
        // 余额初始化
        if (yue == null){
            // initView builds a BigDecimal from newyue, so it must be a parsable number even when
            // no balance was passed.
            newyue = "0";
        }else {
            if (yue.contains(",")){
                // Example: "1,234.50" becomes "1234.50", which BigDecimal and Double.valueOf
                // accept; both would throw on the comma form.
                newyue = yue.replaceAll(",", "");  // 将金额中的逗号去除后转化为Double类型
            }else {
                newyue = yue;
            }
        }
        if (fail == null){
            fail = "1";  //  初始化为从我的钱包进入
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_recharge_new);
        ll_no_bank = (LinearLayout) findViewById(R.id.ll_no_bank);
        ll_card = (RelativeLayout) findViewById(R.id.ll_card);
        tv_bank_logo = (TextView) findViewById(R.id.tv_bank_logo);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        edt_recharge_money = (EditText) findViewById(R.id.edt_recharge_money);
        tv_user_can_use_money = (TextView) findViewById(R.id.tv_user_can_use_money);
        tv_after = (TextView) findViewById(R.id.tv_after);
        btn_recharge_money = (TextView) findViewById(R.id.btn_recharge_money);
        ll_recharge_rule  = (LinearLayout) findViewById(R.id.ll_recharge_rule);
        ll_recharge_rule_text = (LinearLayout) findViewById(R.id.ll_recharge_rule_text);
        img_del  = (ImageView) findViewById(R.id.img_del);
        ll_card_ll = (RelativeLayout) findViewById(R.id.ll_card_ll);
        ll_charge_send_code = (LinearLayout) findViewById(R.id.ll_charge_send_code);
        edt_charge_code = (EditText) findViewById(R.id.edt_charge_code);
        tv_charge_code_btn = (TextView) findViewById(R.id.tv_charge_code_btn);
        tv_charge_pho = (TextView) findViewById(R.id.tv_charge_pho);

        // 充值金额初始化
        ll_recharge_rule_text.setVisibility(View.GONE);
        // Nothing is typed yet, so the available and after-recharge labels start equal. Example:
        // newyue "1234.5" shows as 1,234.50 in both.
        bd = new BigDecimal(newyue);
        df = new DecimalFormat("#,##0.00");
        tv_user_can_use_money.setText(df.format(Double.parseDouble(bd.toPlainString().replace(",", ""))));
        tv_after.setText(df.format(Double.parseDouble(bd.toPlainString().replace(",", ""))));


        // A null bank code leaves both card views untouched; an empty one shows the add-card
        // prompt. Any other code shows the card with its last four digits, and a code missing from
        // the chain below keeps the default background, logo and name.
        if (bankid != null){
            if (bankid.equals("")){
                // 显示添加银行卡业务  —— 没有绑定的银行卡
                ll_no_bank.setVisibility(View.VISIBLE);
            }else {
                ll_card_ll.setVisibility(View.VISIBLE);
                // 显示银行卡信息
                String b = cardid.substring(cardid.length() - 4, cardid.length());
                tv_bank_num.setText("尾号" + b);

                // Same bank table as showBank; a bank added to one chain must be added to the
                // other. A few codes reuse another bank's background drawable.
                if (bankid.equals("BOC")){ // 中国银行
                    ll_card.setBackgroundResource(R.drawable.zhongguobac);
                    tv_bank_logo.setBackgroundResource(R.drawable.zhongguo_logo);
                    tv_bank_name.setText("中国银行");
                } else if (bankid.equals("ABC")){ // 农业银行
                    ll_card.setBackgroundResource(R.drawable.nongyebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.nongye_logo);
                    tv_bank_name.setText("中国农业银行");
                } else if (bankid.equals("CCB")){ // 建设银行
                    ll_card.setBackgroundResource(R.drawable.jianshebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.jianshe_logo);
                    tv_bank_name.setText("中国建设银行");
                } else if (bankid.equals("CEB")){ // 光大银行
                    ll_card.setBackgroundResource(R.drawable.guangdabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.guangda_logo);
                    tv_bank_name.setText("中国光大银行");
                } else if (bankid.equals("CIB")){ // 兴业银行
                    ll_card.setBackgroundResource(R.drawable.xingyebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.xingye_logo);
                    tv_bank_name.setText("兴业银行");
                } else if (bankid.equals("CITIC")){ // 中信银行
                    ll_card.setBackgroundResource(R.drawable.zhongxinbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.zhongxin_logo);
                    tv_bank_name.setText("中信银行");
                } else if (bankid.equals("CMB")){ // 招商银行
                    ll_card.setBackgroundResource(R.drawable.zhaoshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.zhaoshang_logo);
                    tv_bank_name.setText("招商银行");
                } else if (bankid.equals("CMBC")){ // 民生银行
                    ll_card.setBackgroundResource(R.drawable.minshengbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.minsheng_logo);
                    tv_bank_name.setText("中国民生银行");
                } else if (bankid.equals("BOCOM")){ // 交通银行
                    ll_card.setBackgroundResource(R.drawable.jiaotong_bg);
                    tv_bank_logo.setBackgroundResource(R.drawable.jiaotong_logo);
                    tv_bank_name.setText("交通银行");
                } else if (bankid.equals("CGB")){ // 广发银行
                    ll_card.setBackgroundResource(R.drawable.guangdabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.guangfa_logo);
                    tv_bank_name.setText("广发银行");
                } else if (bankid.equals("ICBC")){ // 工商银行
                    ll_card.setBackgroundResource(R.drawable.gongshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.gongshang_logo);
                    tv_bank_name.setText("中国工商银行");
                } else if (bankid.equals("PSBC")){ // 邮政银行
                    ll_card.setBackgroundResource(R.drawable.youchubac);
                    tv_bank_logo.setBackgroundResource(R.drawable.youchu_logo);
                    tv_bank_name.setText("中国邮政储蓄银行");
                } else if (bankid.equals("PINGAN")){ // 平安银行
                    ll_card.setBackgroundResource(R.drawable.pinganbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.pingan_logo);
                    tv_bank_name.setText("中国平安银行");
                } else if (bankid.equals("SPDB")){ // 浦发银行
                    ll_card.setBackgroundResource(R.drawable.pufabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.pufa_logo);
                    tv_bank_name.setText("浦发银行");
                } else if (bankid.equals("CBHB")){ // 渤海银行
                    ll_card.setBackgroundResource(R.drawable.bohai_bgbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.bohai_logo);
                    tv_bank_name.setText("渤海银行");
                } else if (bankid.equals("BOS")){ // 上海银行
                    ll_card.setBackgroundResource(R.drawable.shanghaibac);
                    tv_bank_logo.setBackgroundResource(R.drawable.shanghai_logo);
                    tv_bank_name.setText("上海银行");
                } else if (bankid.equals("HXB")){ // 华夏银行
                    ll_card.setBackgroundResource(R.drawable.gongshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.hxl);
                    tv_bank_name.setText("华夏银行");
                }
            }
        }

    }

    @Override
    protected void loadData() {
        // 充值金额初始化  >>> 余额不足跳转而来
        if (fail.equals("0")){
            url = MyApplication.SERVER_URL + "getUsersAllMoneyByUserName"; // 获取用户余额
            Req_GetUName bankInfo = new Req_GetUName(SharedPreferenceUtil.getSharedPreString(this, "usernamef"), token);
            params = new HashMap<>();
            gson = new Gson();
            params.put("str" , gson.toJson(bankInfo)) ;
            OkHttpUtils.post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Res_MyQianBaProtery bean = new Gson().fromJson(string, Res_MyQianBaProtery.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures show a toast; a non-zero status in a parsed
                            // response is ignored without a message.
                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Res_MyQianBaProtery o = (Res_MyQianBaProtery) response;
                            if (o.getStatus().equals("0")) {
                                if (o.getData() != null) {
                                    Res_MyQianBaProtery.MyQianBaProtery myQianBaProtery = o.getData();
                                    String fn = myQianBaProtery.getAccountTotal();
                                    // Example: "5,000.00" becomes "5000.00" and prints as
                                    // 5,000.00. Only the label changes; newyue keeps the intent
                                    // value, so the preview still adds to that.
                                    BigDecimal bd = new BigDecimal(fn.replaceAll(",", ""));
                                    tv_user_can_use_money.setText(df.format(Double.parseDouble(bd.toPlainString())));
                                }
                            }
                        }
                    });
        }else {
            loadBankInfo();
        }
    }

    @Override
    protected void setEvent() {
        // Sets the title and wires the click, input and clear listeners; the watcher and img_del
        // use df and bd, so they rely on initView having run.
        setTitle("充值");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));

        btn_recharge_money.setOnClickListener(this);
        ll_recharge_rule.setOnClickListener(this);
        ll_no_bank.setOnClickListener(this);
        ll_charge_send_code.setOnClickListener(this);

        // 输入框监听
        edt_recharge_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. Example: "12.345" has the dot at index 2 and three
                // digits after it, so it is cut to subSequence(0, 5) = "12.34" and the cursor
                // moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        edt_recharge_money.setText(s);
                        edt_recharge_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_recharge_money.setText(s);
                    edt_recharge_money.setSelection(2);
                }

                // A leading zero must be followed by a dot: "05" is reset to "0", while "0.5" is
                // kept because its second character is the dot. Each setText here fires the
                // watcher again, and the rewritten text passes these checks.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_recharge_money.setText(s.subSequence(0, 1));
                        edt_recharge_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置充值按钮样式
                btn_recharge_money.setBackgroundColor(Color.parseColor("#3a83eb"));
                // An empty box leaves the preview as it was, which is why img_del resets it
                // itself.
                if (!edt_recharge_money.getText().toString().isEmpty()){
                    double inputMoney = Double.valueOf(edt_recharge_money.getText().toString());
                    double balance = Double.valueOf(newyue);
                    // Example: typed 100 with newyue "1234.5" gives 1334.5, rounded half up to two
                    // places, then shown as 1,334.50. new BigDecimal(double) keeps the exact
                    // binary value, so 0.1 + 0.2 rounds to 0.30.
                    double total = inputMoney + balance;
                    double ncc = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String totalText = Double.toString(ncc);
                    BigDecimal bd = new BigDecimal(totalText);
                    tv_after.setText(df.format(Double.parseDouble(bd.toPlainString())));
                }
            }
        });

        // 清空输入框
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, but its empty check skips the preview, so the
                // starting balance from bd is shown again here.
                edt_recharge_money.setText("");
                tv_after.setText(df.format(Double.parseDouble(bd.toPlainString())));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_bank:  //绑定银行卡
                // Tapping the no-card prompt only shows a toast; it opens no page.
                ToastUtil.showShort("请充值1元确定银行卡的真实性");
                break;
            case R.id.ll_charge_send_code:  // 短信验证码
                // 1. 获取短信验证码接口
                url = MyApplication.SERVER_URL + "appSendSmsCode";

                // The request sends the purpose "recharge", the card number and reserved phone
                // from loadBankInfo, the token and the username, so it depends on that response
                // having arrived first.
                Req_OpenAccount openAccount = new Req_OpenAccount("recharge", newcardid, cPhone, token, SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"));
                params =  new HashMap<>();
                gson = new Gson();
                params.put("str" , gson.toJson(openAccount)) ;
                OkHttpUtils.post()
                        .url(url)
                        .params(params)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                Res_OpenAccount res_openAccount = new Gson().fromJson(string, Res_OpenAccount.class);
                                return res_openAccount;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShort("当前网络不佳,请稍后再试");
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                Res_OpenAccount o = (Res_OpenAccount) response;
                                if (o.getStatus().equals("0")) {
                                    // The seq is kept for the recharge URL, and the countdown
                                    // starts, only when the server returns a non-empty SmsSeq. A
                                    // refused request shows the server's message.
                                    if (o.getData().getSmsSeq() != null && !o.getData().getSmsSeq().equals("")) {
                                        smsCode = o.getData().getSmsSeq();
                                        time.start();
                                    }
                                } else {
                                    ToastUtil.showShort(o.getMsg());
                                }
                            }
                        });

                break;

            case R.id.btn_recharge_money: // 充值
                // With the preference flag set, both an amount and an SMS code must be typed
                // before recharge runs; without it an activation dialog opens instead.
                if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isbosAcctivate")) {
                    if (edt_recharge_money.getText().toString().trim().equals("")) {
                        ToastUtil.showShort("请输入充值金额");
                    } else {
                        if (edt_charge_code.getText().toString().trim().equals("")){
                            ToastUtil.showShort("请输入短信验证码");
                        }else {
                            recharge();
                        }
                    }
                } else {
                    // 用户激活弹框
                    final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
                    // Only the right button stays visible, so activating or leaving the dialog are
                    // the two ways out.
                    dialogf.hiddenMiddleBtn();
                    dialogf.hiddenLeftBtn();
                    dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The activation page gets the username as a query parameter and opens
                            // in WebViewActivity; the dialog is dismissed afterwards.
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
            break;
            case R.id.ll_recharge_rule: // 充值规则
                 // Shows or hides the rule text, which initView starts hidden.
                 if (ll_recharge_rule_text.getVisibility()==View.GONE) {
                     ll_recharge_rule_text.setVisibility(View.VISIBLE);
                 } else {
                     ll_recharge_rule_text.setVisibility(View.GONE);
                  }
            break;
        }
    }

    /**
     * 充值
     */
    private void recharge() {
        try {
            // Any parse failure leaves money at 0.0, so it falls under the minimum check below.
            money = Double.valueOf(edt_recharge_money.getText().toString().trim());
        } catch (Exception e) {
            money = 0.0;
        }
        // Amounts under 10 are refused. Example: "abc" parses to 0.0 and "9.99" to 9.99, and both
        // get the toast.
        if (money < 10) {
            ToastUtil.showShort("充值金额不能少于10元");
        } else {
            // The preference flag chooses between the recharge page and the registration page.
            if (SharedPreferenceUtil.getSharedPreBoolean(mContext, "isOpenHF")) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("activityCode", 1003);
                // The amount goes in as Double's string form, so 100 is sent as "100.0". The SMS
                // sequence id and typed code are URL-encoded, and the activity code 1003 travels
                // as an extra.
                intent.putExtra("url", MyApplication.SERVER_URL + "appChinapnrCharge?tranAmt=" + money + "&userName=" + SharedPreferenceUtil.getSharedPreString(this,"usernamef") + "&org=1&flag=1&token=" + token + "&SmsSeq=" + Uri.encode(smsCode) + "&SmsCode=" + Uri.encode(edt_charge_code.getText().toString().trim()));
                startActivity(intent);
            } else {
                ToastUtil.showShort("您还未开通汇付请先开通汇付");
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("activityCode", 1000);
                // Registration opens for a result with request code 1000, and onActivityResult
                // handles its outcome.
                intent.putExtra("url", MyApplication.SERVER_URL + "appChinaPnrRegisterNew?userName=" + SharedPreferenceUtil.getSharedPreString(this,"usernamef") + "&flag=1&custtype=1&token=" + token);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked: result code 1003 reloads the amounts, and any other result,
        // including a cancelled page, closes this screen.
        if (resultCode == 1003) {
            loadData(); // 刷新金额
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a card bound elsewhere appears when the user comes back here.
        loadBankInfo();
    }

    /**
     * 获取用户银行卡信息
     *
     */
    private void loadBankInfo() {
        String url = MyApplication.SERVER_URL + "getBankInfo";
        // Posts the username, an empty second field and the stored token as the str JSON.
        Req_BankInfo bankInfo = new Req_BankInfo(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"), "", SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "tokenf"));
        params =  new HashMap<>();
        gson = new Gson();
        params.put("str" , gson.toJson(bankInfo)) ;
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_BankInfo bean = new Gson().fromJson(string, Res_BankInfo.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only dismisses the loading dialog; the card views stay as they
                        // were.
                        DialogUtil.dismissLoadingDialog();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        DialogUtil.dismissLoadingDialog();
                        Res_BankInfo infos = (Res_BankInfo)response;
                        // Status "0" with a data object shows that card with its masked phone.
                        // Status "0" with no object but a non-empty list shows the first list
                        // entry without a phone. Every other case, including status "1", shows the
                        // add-card prompt and blanks bankid and cardid.
                        if (infos.getStatus().equals("0")){
                            if (infos.getData()==null){
                                if (infos.getListdata() != null && !infos.getListdata().isEmpty()){
                                    // 有数据
                                    newbankid = infos.getListdata().get(0).getBankid();
                                    newcardid = infos.getListdata().get(0).getCardid();
                                    showBank();
                                }else {
                                    // 无数据
                                    ll_no_bank.setVisibility(View.VISIBLE);
                                    ll_card_ll.setVisibility(View.GONE);
                                    bankid = "";
                                    cardid = "";
                                }
                            }else {
                                // 有数据
                                newbankid = infos.getData().getBankid();
                                newcardid = infos.getData().getCardid();
                                cPhone = infos.getData().getcPhone();
                                // Masks characters 3 to 6, so "13800001111" shows as
                                // (138****1111); the phone needs at least seven characters.
                                StringBuffer phoneBuffer = new StringBuffer(cPhone);
                                tv_charge_pho.setText("(" + phoneBuffer.replace(3, 7, "****") + ")");

                                // 展示银行卡背景信息
                                showBank();

                                // Only the single-record branch saves the bank code and card
                                // number to preferences under "bankid" and "cardid".
                                SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication().getApplicationContext(), "bankid", infos.getData().getBankid()); // 银行卡识别id
                                SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication().getApplicationContext(), "cardid", infos.getData().getCardid()); // 银行卡号
                            }
                        } else if (infos.getStatus().equals("1")){
                            // 无数据
                            ll_no_bank.setVisibility(View.VISIBLE);
                            ll_card_ll.setVisibility(View.GONE);
                            bankid = "";
                            cardid = "";
                        } else {
                            // 其他状态
                            ll_no_bank.setVisibility(View.VISIBLE);
                            ll_card_ll.setVisibility(View.GONE);
                            bankid = "";
                            cardid = "";
                        }
                    }
                });
    }

    /**
     * 加载银行背景及名字信息
     */
    private void showBank() {
        // An empty code shows the add-card prompt but leaves the card view as it was. Otherwise
        // the card is shown with its last four digits, so newcardid needs at least four
        // characters, and an unknown code keeps the previous background, logo and name.
        if (newbankid.equals("")){
            // 显示添加银行卡业务  —— 没有绑定的银行卡
            ll_no_bank.setVisibility(View.VISIBLE);
        }else {
            ll_no_bank.setVisibility(View.GONE);
            ll_card_ll.setVisibility(View.VISIBLE);
            // 显示银行卡信息
            String b = newcardid.substring(newcardid.length() - 4, newcardid.length());
            tv_bank_num.setText("尾号" + b);

            if (newbankid.equals("BOC")){ // 中国银行
                ll_card.setBackgroundResource(R.drawable.zhongguobac);
                tv_bank_logo.setBackgroundResource(R.drawable.zhongguo_logo);
                tv_bank_name.setText("中国银行");
            } else if (newbankid.equals("ABC")){ // 农业银行
                ll_card.setBackgroundResource(R.drawable.nongyebac);
                tv_bank_logo.setBackgroundResource(R.drawable.nongye_logo);
                tv_bank_name.setText("中国农业银行");
            } else if (newbankid.equals("CCB")){ // 建设银行
                ll_card.setBackgroundResource(R.drawable.jianshebac);
                tv_bank_logo.setBackgroundResource(R.drawable.jianshe_logo);
                tv_bank_name.setText("中国建设银行");
            } else if (newbankid.equals("CEB")){ // 光大银行
                ll_card.setBackgroundResource(R.drawable.guangdabac);
                tv_bank_logo.setBackgroundResource(R.drawable.guangda_logo);
                tv_bank_name.setText("中国光大银行");
            } else if (newbankid.equals("CIB")){ // 兴业银行
                ll_card.setBackgroundResource(R.drawable.xingyebac);
                tv_bank_logo.setBackgroundResource(R.drawable.xingye_logo);
                tv_bank_name.setText("兴业银行");
            } else if (newbankid.equals("CITIC")){ // 中信银行
                ll_card.setBackgroundResource(R.drawable.zhongxinbac);
                tv_bank_logo.setBackgroundResource(R.drawable.zhongxin_logo);
                tv_bank_name.setText("中信银行");
            } else if (newbankid.equals("CMB")){ // 招商银行
                ll_card.setBackgroundResource(R.drawable.zhaoshangbac);
                tv_bank_logo.setBackgroundResource(R.drawable.zhaoshang_logo);
                tv_bank_name.setText("招商银行");
            } else if (newbankid.equals("CMBC")){ // 民生银行
                ll_card.setBackgroundResource(R.drawable.minshengbac);
                tv_bank_logo.setBackgroundResource(R.drawable.minsheng_logo);
                tv_bank_name.setText("中国民生银行");
            } else if (newbankid.equals("BOCOM")){ // 交通银行
                ll_card.setBackgroundResource(R.drawable.jiaotong_bg);
                tv_bank_logo.setBackgroundResource(R.drawable.jiaotong_logo);
                tv_bank_name.setText("交通银行");
            } else if (newbankid.equals("CGB")){ // 广发银行
                ll_card.setBackgroundResource(R.drawable.guangdabac);
                tv_bank_logo.setBackgroundResource(R.drawable.guangfa_logo);
                tv_bank_name.setText("广发银行");
            } else if (newbankid.equals("ICBC")){ // 工商银行
                ll_card.setBackgroundResource(R.drawable.gongshangbac);
                tv_bank_logo.setBackgroundResource(R.drawable.gongshang_logo);
                tv_bank_name.setText("中国工商银行");
            } else if (newbankid.equals("PSBC")){ // 邮政银行
                ll_card.setBackgroundResource(R.drawable.youchubac);
                tv_bank_logo.setBackgroundResource(R.drawable.youchu_logo);
                tv_bank_name.setText("中国邮政储蓄银行");
            } else if (newbankid.equals("PINGAN")){ // 平安银行
                ll_card.setBackgroundResource(R.drawable.pinganbac);
                tv_bank_logo.setBackgroundResource(R.drawable.pingan_logo);
                tv_bank_name.setText("中国平安银行");
            } else if (newbankid.equals("SPDB")){ // 浦发银行
                ll_card.setBackgroundResource(R.drawable.pufabac);
                tv_bank_logo.setBackgroundResource(R.drawable.pufa_logo);
                tv_bank_name.setText("浦发银行");
            } else if (newbankid.equals("CBHB")){ // 渤海银行
                ll_card.setBackgroundResource(R.drawable.bohai_bgbac);
                tv_bank_logo.setBackgroundResource(R.drawable.bohai_logo);
                tv_bank_name.setText("渤海银行");
            } else if (newbankid.equals("BOS")){ // 上海银行
                ll_card.setBackgroundResource(R.drawable.shanghaibac);
                tv_bank_logo.setBackgroundResource(R.drawable.shanghai_logo);
                tv_bank_name.setText("上海银行");
            } else if (newbankid.equals("HXB")){ // 华夏银行
                ll_card.setBackgroundResource(R.drawable.gongshangbac);
                tv_bank_logo.setBackgroundResource(R.drawable.hxl);
                tv_bank_name.setText("华夏银行");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the views after the activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    // 定义一个倒计时的内部类
    private class TimeCount extends CountDownTimer {
        /**
         * Wraps CountDownTimer so its callbacks can update the send-code row of the enclosing
         * activity.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the count ends the row can be tapped again to request a new code.
            tv_charge_code_btn.setText("重新验证");
            ll_charge_send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the row unclickable and shows whole seconds left by integer
            // division, so 59999 ms shows as 59秒.
            ll_charge_send_code.setClickable(false);
            tv_charge_code_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
