/*
 * Runs the withdrawal screen. It shows the available balance and the bound bank card, gets a fee
 * quote, submits a withdrawal and opens the returned payment page in WebViewActivity. init reads
 * the session token and user name from shared preferences, and the balance, bank code and card
 * number from the launching intent. initView binds the views, loadData draws the card from those
 * values, and onResume asks the server for bank info. Any edit or mode change resets the quoted
 * fee to the "***" marker, and cash() refuses to submit while that marker shows, so a fee query
 * through check_cash_money has to follow.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_Cash;
import com.bm.qianba.bean.req.Req_CashNew;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_Cash;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.SystemUtilss;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as both the click listener for its controls and the TextWatcher for the amount field, so
 * onClick dispatches on view id and onTextChanged sees every edit of edt_cash_money.
 */
public class CashNewActivity extends BaseActivity implements OnClickListener,
        TextWatcher {
    /**
     * cash_another_day and cash_today are the two mode indicators whose backgrounds mark T1 or TS
     * as selected; cash_pay holds the quoted fee, and the literal "***" in it means no quote is
     * current.
     */
    private TextView tv_user_can_use_money, cash_another_day,
            cash_today, check_cash_money, cash_pay;
    private EditText edt_cash_money;
    /**
     * Amount parsed by cash(); it is a field because the confirmation dialog and the withdrawal
     * callbacks read it after cash() has returned.
     */
    private double money;
    /**
     * Balance reparsed in cash() from the formatted text of tv_user_can_use_money, with its commas
     * removed.
     */
    private double userCanUseMoney;
    private Button btn_cash_money;
    /**
     * Form for the next POST, replaced by a new map before each request; it carries the
     * Gson-serialized request under the single key "str".
     */
    Map<String, String> params;
    private String token, userName;
    /**
     * Withdrawal mode, "T1" or "TS". initView sets it to T1 and the two mode rows switch it; it
     * goes into the fee query and decides both the arrival text and the balance rule in cash().
     */
    private String mode;
    /**
     * Endpoint of the latest fee or withdrawal request, rebuilt before each call.
     */
    private String url;
    /**
     * Card number from the intent; it gets no default, so it may stay null, which hides the card
     * row in loadData.
     */
    private String cardid;
    /**
     * tv_shiji_jine shows amount minus fee after a quote and tv_time_daozhang the expected arrival
     * text; both go back to "***" whenever the quote is invalidated.
     */
    private TextView tv_time_daozhang, tv_shiji_jine;
    /**
     * ll_no_bank is the add-card prompt; ll_putong and ll_jishi are the rows that choose T1 and
     * TS.
     */
    private LinearLayout ll_no_bank, ll_putong, ll_jishi;
    /**
     * Balance formatter created in initView: thousands grouping and exactly two decimals.
     */
    private DecimalFormat df;
    /**
     * Balance string from the intent, possibly with comma grouping; commas are stripped before
     * every parse, and "0" replaces a missing extra.
     */
    private String yue;
    /**
     * Bank code from the intent, such as "ICBC". An empty string means no card and leads to the
     * add-card dialog in loadData, while a missing extra becomes "0".
     */
    private String bankid;
    Gson gson;
    /**
     * ll_do_bank is the card panel whose background is chosen per bank; rl_rl wraps the card row
     * and is hidden when no card number is known.
     */
    private RelativeLayout ll_do_bank, ll_yuji_time, rl_rl;
    private TextView tv_bank_num, tv_bank_logo, tv_bank_name;
    /**
     * Bank code and card number returned by getBankInfo in onResume, kept apart from bankid and
     * cardid, which come from the intent.
     */
    private String newbankid;
    private String newcardid;

    @Override
    protected void init() {
        // Session values stored under the keys "tokenf" and "usernamef"; both are sent with the
        // fee query and the withdrawal requests.
        token = SharedPreferenceUtil.getSharedPreString(mContext, "tokenf");
        userName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        yue = getIntent().getStringExtra("yue");
        bankid = getIntent().getStringExtra("bankid");
        cardid = getIntent().getStringExtra("cardid");
        // The "0" default keeps Double.parseDouble in initView from failing when the intent has no
        // balance extra.
        if (yue == null) {
            yue = "0";
        }
        // "0" is not empty, so an absent extra sends loadData into the card branch; only an
        // explicitly empty code brings up the add-card dialog.
        if (bankid == null) {
            bankid = "0";
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_cash_new);
        tv_user_can_use_money = (TextView) findViewById(R.id.tv_user_can_use_money);
        cash_another_day = (TextView) findViewById(R.id.cash_another_day);
        cash_today = (TextView) findViewById(R.id.cash_today);
        edt_cash_money = (EditText) findViewById(R.id.edt_cash_money);
        cash_pay = (TextView) findViewById(R.id.cash_pay);
        tv_shiji_jine = (TextView) findViewById(R.id.tv_shiji_jine);
        tv_time_daozhang = (TextView) findViewById(R.id.tv_time_daozhang);
        ll_yuji_time = (RelativeLayout) findViewById(R.id.ll_yuji_time);
        btn_cash_money = (Button) findViewById(R.id.btn_cash_money);
        ll_do_bank = (RelativeLayout) findViewById(R.id.ll_do_bank);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_bank_logo = (TextView) findViewById(R.id.tv_bank_logo);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        ll_no_bank = (LinearLayout) findViewById(R.id.ll_no_bank);
        ll_putong = (LinearLayout) findViewById(R.id.ll_putong);
        ll_jishi = (LinearLayout) findViewById(R.id.ll_jishi);
        check_cash_money = (TextView) findViewById(R.id.check_cash_money);
        rl_rl = (RelativeLayout) findViewById(R.id.rl_rl);

        // Starts in T1 and sets the indicator backgrounds to match, so mode and the visible
        // selection agree before any toggle.
        mode = "T1";
        cash_another_day.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.selected));
        cash_today.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.uncheck));
        // "#,##0.00" groups thousands and keeps two decimals, so 12345.6 is shown as "12,345.60".
        df = new DecimalFormat("#,##0.00");
        // Commas are stripped first because parseDouble rejects them: "1,234.5" gives 1234.5,
        // which is shown as "1,234.50". cash() later strips the commas from this text again to get
        // userCanUseMoney.
        tv_user_can_use_money
                .setText(df.format(Double.parseDouble(yue.replace(",", ""))));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity resumes, so the bank lookup is repeated on every return to
        // this screen.
        String url =
                MyApplication.SERVER_URL + "getBankInfo";
        // The request carries the user name and token read from preferences and an empty middle
        // argument; Gson turns it into the "str" form field.
        Req_BankInfo bankInfo = new Req_BankInfo(
                SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication()
                        .getApplicationContext(), "usernamef"), "", SharedPreferenceUtil
                .getSharedPreString(MyApplication.getApplication()
                        .getApplicationContext(), "tokenf"));
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id)
                            throws Exception {
                        // The response body can be read only once, so it is parsed into
                        // Res_BankInfo here, and onResponse receives that bean as an Object.
                        String string = response.body().string();
                        Res_BankInfo bean = new Gson().fromJson(string, Res_BankInfo.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only dismisses the loading dialog, so the card views
                        // keep whatever loadData drew from the intent values.
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        DialogUtil.dismissLoadingDialog();

                        Res_BankInfo infos = (Res_BankInfo) response;
                        // Status "0" with a data object only records and persists the bank code
                        // and card number, and no view changes; status "0" with a non-empty list
                        // draws from its first entry; every other outcome blanks bankid and
                        // cardid.
                        if (infos.getStatus().equals("0")) {
                            if (infos.getData() != null) {
                                newbankid = infos.getData().getBankid();
                                newcardid = infos.getData().getCardid();
                                // Saved in shared preferences under "bankid" and "cardid", next to
                                // the copies kept in newbankid and newcardid.
                                SharedPreferenceUtil.saveSharedPreString(MyApplication
                                                .getApplication().getApplicationContext(),
                                        "bankid",
                                        infos.getData().getBankid());
                                SharedPreferenceUtil.saveSharedPreString(MyApplication
                                                .getApplication().getApplicationContext(),
                                        "cardid",
                                        infos.getData().getCardid());
                            } else if (infos.getListdata() != null && !infos.getListdata().isEmpty()) {
                                // Only the first list entry is used.
                                newbankid = infos.getListdata().get(0).getBankid();
                                newcardid = infos.getListdata().get(0).getCardid();
                                // An entry with an empty bank code means no card is bound: the
                                // amount field, both mode rows and the submit button are disabled,
                                // and a modal dialog offers the recharge screen.
                                if (newbankid.equals("")) {
                                    ll_no_bank.setVisibility(View.VISIBLE);
                                    edt_cash_money.setEnabled(false);
                                    ll_putong.setEnabled(false);
                                    ll_jishi.setEnabled(false);
                                    btn_cash_money.setEnabled(false);
                                    final BaseDialog dialog = new BaseDialog(mContext,
                                            R.layout.cash_no_bank_dialog);
                                    dialog.setTitle("提示");
                                    dialog.hiddenMiddleBtn();
                                    // Touching outside does not close the dialog, so the user must
                                    // press a button; cancel only dismisses it and leaves the
                                    // controls disabled.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setRightBtn("确定", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Uses the same extras as addBank; finishing
                                            // afterwards removes this disabled withdrawal screen
                                            // from the back stack.
                                            Intent intentCZ = new Intent(mContext,
                                                    RechargeNewActivity.class);
                                            intentCZ.putExtra("rechargeFlag", 0);
                                            intentCZ.putExtra("borrowId", "");
                                            intentCZ.putExtra("lendMoney", "");
                                            intentCZ.putExtra("money", 1);
                                            intentCZ.putExtra("custType", "");
                                            intentCZ.putExtra("tbVoucherId", "");
                                            intentCZ.putExtra("yue", yue);
                                            intentCZ.putExtra("bankid", "");
                                            startActivity(intentCZ);
                                            finish();
                                        }
                                    });
                                    dialog.setLeftBtn("取消", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // A null card number hides the card row. Otherwise the last
                                    // four characters are shown, which needs a number at least
                                    // four characters long, since substring would otherwise throw.
                                    if (newcardid == null) {
                                        rl_rl.setVisibility(View.GONE);
                                    } else {
                                        rl_rl.setVisibility(View.VISIBLE);
                                        // For a card number ending in 2233, the last four
                                        // characters are taken and the row reads 尾号2233.
                                        String substring = newcardid.substring(
                                                newcardid.length() - 4, newcardid.length());
                                        tv_bank_num.setText("尾号" + substring);
                                        // Maps the bank code to a panel background, a logo and a
                                        // Chinese bank name. A code that matches none keeps the
                                        // layout's defaults apart from the tail number, and
                                        // loadData holds the same table, so a new bank has to go
                                        // into both chains.
                                        if (newbankid.equals("BOC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.zhongguobac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.zhongguo_logo);
                                            tv_bank_name.setText("中国银行");
                                        } else if (newbankid.equals("ABC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.nongyebac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.nongye_logo);
                                            tv_bank_name.setText("中国农业银行");
                                        } else if (newbankid.equals("CCB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.jianshebac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.jianshe_logo);
                                            tv_bank_name.setText("中国建设银行");
                                        } else if (newbankid.equals("CEB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.guangdabac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.guangda_logo);
                                            tv_bank_name.setText("中国光大银行");
                                        } else if (newbankid.equals("CIB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.xingyebac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.xingye_logo);
                                            tv_bank_name.setText("兴业银行");
                                        } else if (newbankid.equals("CITIC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.zhongxinbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.zhongxin_logo);
                                            tv_bank_name.setText("中信银行");
                                        } else if (newbankid.equals("CMB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.zhaoshangbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.zhaoshang_logo);
                                            tv_bank_name.setText("招商银行");
                                        } else if (newbankid.equals("CMBC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.minshengbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.minsheng_logo);
                                            tv_bank_name.setText("中国民生银行");
                                        } else if (newbankid.equals("BOCOM")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.jiaotong_bg);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.jiaotong_logo);
                                            tv_bank_name.setText("交通银行");
                                        } else if (newbankid.equals("CGB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.guangdabac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.guangfa_logo);
                                            tv_bank_name.setText("广发银行");
                                        } else if (newbankid.equals("ICBC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.gongshangbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.gongshang_logo);
                                            tv_bank_name.setText("中国工商银行");
                                        } else if (newbankid.equals("PSBC")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.youchubac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.youchu_logo);
                                            tv_bank_name.setText("中国邮政储蓄银行");
                                        } else if (newbankid.equals("PINGAN")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.pinganbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.pingan_logo);
                                            tv_bank_name.setText("中国平安银行");
                                        } else if (newbankid.equals("SPDB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.pufabac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.pufa_logo);
                                            tv_bank_name.setText("浦发银行");
                                        } else if (newbankid.equals("CBHB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.bohai_bgbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.bohai_logo);
                                            tv_bank_name.setText("渤海银行");
                                        } else if (newbankid.equals("BOS")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.shanghaibac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.shanghai_logo);
                                            tv_bank_name.setText("上海银行");
                                        } else if (newbankid.equals("HXB")) {
                                            ll_do_bank
                                                    .setBackgroundResource(R.drawable.gongshangbac);
                                            tv_bank_logo
                                                    .setBackgroundResource(R.drawable.hxl);
                                            tv_bank_name.setText("华夏银行");
                                        }
                                    }
                                }
                            } else {
                                // A missing or empty list under status "0" blanks the
                                // intent-derived bank and card, but nothing is redrawn here.
                                bankid = "";
                                cardid = "";
                            }
                        } else if (infos.getStatus().equals("1")) {
                            // Blanking bankid only affects code that reads it later, such as the
                            // empty check in loadData; neither of these branches updates a view.
                            bankid = "";
                            cardid = "";
                        } else {
                            bankid = "";
                            cardid = "";
                        }
                    }
                });
    }
    @Override
    protected void loadData() {
        // Only an empty string reaches this branch, because init turned a null bank code into "0".
        if (bankid.equals("")) {
            ll_no_bank.setVisibility(View.VISIBLE);
            edt_cash_money.setEnabled(false);
            ll_putong.setEnabled(false);
            ll_jishi.setEnabled(false);
            btn_cash_money.setEnabled(false);
            // Same add-card dialog as in the onResume callback: confirm opens the recharge screen
            // and finishes this one, and cancel leaves the controls disabled.
            final BaseDialog dialog = new BaseDialog(mContext,
                    R.layout.cash_no_bank_dialog);
            dialog.setTitle("提示");
            dialog.hiddenMiddleBtn();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setRightBtn("确定", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentCZ = new Intent(mContext,
                            RechargeNewActivity.class);
                    intentCZ.putExtra("rechargeFlag", 0);
                    intentCZ.putExtra("borrowId", "");
                    intentCZ.putExtra("lendMoney", "");
                    intentCZ.putExtra("money", 1);
                    intentCZ.putExtra("custType", "");
                    intentCZ.putExtra("tbVoucherId", "");
                    intentCZ.putExtra("yue", yue);
                    intentCZ.putExtra("bankid", "");
                    startActivity(intentCZ);
                    finish();
                }
            });
            dialog.setLeftBtn("取消", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // cardid gets no default in init, so an intent without the extra ends up here and the
            // card row is hidden.
            if (cardid == null) {
                rl_rl.setVisibility(View.GONE);
            } else {
                rl_rl.setVisibility(View.VISIBLE);
                // The last four characters become the tail number, so the card number needs at
                // least four characters here as well.
                String substring = cardid.substring(cardid.length() - 4,
                        cardid.length());
                tv_bank_num.setText("尾号" + substring);
                // The same code-to-branding table as in the onResume callback; an unknown code
                // leaves the panel at its layout defaults.
                if (bankid.equals("BOC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.zhongguobac);
                    tv_bank_logo
                            .setBackgroundResource(R.drawable.zhongguo_logo);
                    tv_bank_name.setText("中国银行");
                } else if (bankid.equals("ABC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.nongyebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.nongye_logo);
                    tv_bank_name.setText("中国农业银行");
                } else if (bankid.equals("CCB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.jianshebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.jianshe_logo);
                    tv_bank_name.setText("中国建设银行");
                } else if (bankid.equals("CEB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.guangdabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.guangda_logo);
                    tv_bank_name.setText("中国光大银行");
                } else if (bankid.equals("CIB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.xingyebac);
                    tv_bank_logo.setBackgroundResource(R.drawable.xingye_logo);
                    tv_bank_name.setText("兴业银行");
                } else if (bankid.equals("CITIC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.zhongxinbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.zhongxin_logo);
                    tv_bank_name.setText("中信银行");
                } else if (bankid.equals("CMB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.zhaoshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.zhaoshang_logo);
                    tv_bank_name.setText("招商银行");
                } else if (bankid.equals("CMBC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.minshengbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.minsheng_logo);
                    tv_bank_name.setText("中国民生银行");
                } else if (bankid.equals("BOCOM")) {
                    ll_do_bank.setBackgroundResource(R.drawable.jiaotong_bg);
                    tv_bank_logo.setBackgroundResource(R.drawable.jiaotong_logo);
                    tv_bank_name.setText("交通银行");
                } else if (bankid.equals("CGB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.guangdabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.guangfa_logo);
                    tv_bank_name.setText("广发银行");
                } else if (bankid.equals("ICBC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.gongshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.gongshang_logo);
                    tv_bank_name.setText("中国工商银行");
                } else if (bankid.equals("PSBC")) {
                    ll_do_bank.setBackgroundResource(R.drawable.youchubac);
                    tv_bank_logo.setBackgroundResource(R.drawable.youchu_logo);
                    tv_bank_name.setText("中国邮政储蓄银行");
                } else if (bankid.equals("PINGAN")) {
                    ll_do_bank.setBackgroundResource(R.drawable.pinganbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.pingan_logo);
                    tv_bank_name.setText("中国平安银行");
                } else if (bankid.equals("SPDB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.pufabac);
                    tv_bank_logo.setBackgroundResource(R.drawable.pufa_logo);
                    tv_bank_name.setText("浦发银行");
                } else if (bankid.equals("CBHB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.bohai_bgbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.bohai_logo);
                    tv_bank_name.setText("渤海银行");
                } else if (bankid.equals("BOS")) {
                    ll_do_bank.setBackgroundResource(R.drawable.shanghaibac);
                    tv_bank_logo.setBackgroundResource(R.drawable.shanghai_logo);
                    tv_bank_name.setText("上海银行");
                } else if (bankid.equals("HXB")) {
                    ll_do_bank.setBackgroundResource(R.drawable.gongshangbac);
                    tv_bank_logo.setBackgroundResource(R.drawable.hxl);
                    tv_bank_name.setText("华夏银行");
                }
            }
        }

    }

    @Override
    protected void setEvent() {
        // Registers this activity as the click handler for the submit button, both mode rows, the
        // fee check, the amount field and the add-card prompt, and as the amount field's
        // TextWatcher.
        setTitle("提现");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        btn_cash_money.setOnClickListener(this);
        ll_putong.setOnClickListener(this);
        ll_jishi.setOnClickListener(this);
        edt_cash_money.addTextChangedListener(this);
        check_cash_money.setOnClickListener(this);
        edt_cash_money.setOnClickListener(this);
        ll_no_bank.setOnClickListener(this);
        // The info icon opens a dialog whose WebView loads the bundled asset cashrule.html; the
        // middle and left buttons are hidden, and the right one only dismisses.
        setImgRightButton(R.drawable.inf_icotwo, new OnClickListener() {

            @Override
            public void onClick(View v) {
                final BaseDialog dialog = new BaseDialog(mContext,
                        R.layout.cash_rule);
                WebView wv_body = (WebView) dialog
                        .findViewById(R.id.cash_view);
                wv_body.loadUrl("file:///android_asset/cashrule.html");
                dialog.setTitle("提现规则说明");
                dialog.hiddenMiddleBtn();
                dialog.hiddenLeftBtn();
                dialog.setRightBtn("确定", new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Normalizes the typed amount in place and invalidates the fee quote. Each setText here calls
     * this method again with the corrected text, which then passes every check unchanged, so the
     * recursion ends after one more pass.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button takes the ok colour only for edits made while the field has focus.
        if (edt_cash_money.isFocused()) {
            btn_cash_money.setBackgroundResource(R.color.ok_btn);
        }
        // Any change to the amount makes the fetched fee stale, so it goes back to the marker.
        cash_pay.setText("***");
        tv_shiji_jine.setText("***");
        // Caps the decimals at two. For "12.345" the point is at index 2 and 6 - 1 - 2 = 3 > 2, so
        // the text is cut at index 5 to "12.34" and the cursor moves to the end.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                edt_cash_money.setText(s);
                edt_cash_money.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor placed after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            edt_cash_money.setText(s);
            edt_cash_money.setSelection(2);
        }
        // A leading zero may only be followed by a point: "05" is cut back to "0", while "0.5" is
        // kept because its second character is ".".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString()
                    .substring(1, 2)
                    .equals(".")) {
                edt_cash_money.setText(s.subSequence(0, 1));
                edt_cash_money.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_bank:
                addBank();
                break;
            case R.id.ll_putong:
                // Each mode row sets mode and the two indicator backgrounds together. Whichever
                // branch runs, the fee, net amount and arrival text go back to "***", so cash()
                // demands a new quote for the chosen mode.
                if (cash_another_day.getBackground() == getResources()
                        .getDrawable(R.drawable.selected)) {
                    mode = "TS";
                    cash_another_day.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.uncheck));
                    cash_today.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.selected));
                    cash_pay.setText("***");
                    tv_shiji_jine.setText("***");
                    tv_time_daozhang.setText("***");
                } else {
                    mode = "T1";
                    cash_another_day.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.selected));
                    cash_today.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.uncheck));
                    cash_pay.setText("***");
                    tv_shiji_jine.setText("***");
                    tv_time_daozhang.setText("***");
                }
                break;
            // Mirrors ll_putong: in each branch mode is set to match the indicator that gets the
            // selected background.
            case R.id.ll_jishi:
                if (cash_today.getBackground() == getResources().getDrawable(
                        R.drawable.selected)) {
                    mode = "T1";
                    cash_another_day.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.selected));
                    cash_today.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.uncheck));
                    cash_pay.setText("***");
                    tv_shiji_jine.setText("***");
                    tv_time_daozhang.setText("***");
                } else {
                    mode = "TS";
                    cash_another_day.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.uncheck));
                    cash_today.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.selected));
                    cash_pay.setText("***");
                    tv_shiji_jine.setText("***");
                    tv_time_daozhang.setText("***");
                }
                break;

            case R.id.edt_cash_money:
                check_cash_money.setVisibility(View.VISIBLE);
                // Focusing the amount field resets the fee to the "***" marker, so the fee has to
                // be queried again. onTextChanged resets it as well.
                cash_pay.setText("***");
                break;
            case R.id.check_cash_money:
                // An empty amount, or one above the intent balance with its commas stripped, is
                // rejected before any request. For example, 500 against yue "1,200.00" passes
                // because 500 is not above 1200.
                if (edt_cash_money.getText().toString().trim().equals("")) {
                    ToastUtil.showShort("提现金额不能为空");
                } else {
                    if(Double.parseDouble(edt_cash_money.getText().toString().trim())>Double.parseDouble(yue.replace(",", ""))){
                        ToastUtil.showShort("提现金额不能大于可用余额");
                       return;
                    }
                    url =
                            MyApplication.SERVER_URL + "appCashWithdrawalFeeCop";
                    // Req_CashNew sends the user name, the current mode, the trimmed amount text
                    // and the token, so the quote belongs to that mode; the row handlers clear it
                    // when the mode changes.
                    Req_CashNew bankInfo = new Req_CashNew(userName, mode, edt_cash_money.getText().toString().trim(), token);
                    params = new HashMap<String, String>();
                    gson = new Gson();
                    params.put("str", gson.toJson(bankInfo));
                    OkHttpUtils.post().url(url).params(params).build().
                            execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    Res_Cash bean = new Gson().fromJson(string, Res_Cash.class);
                                    return bean;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed request leaves cash_pay at "***", so cash() stays
                                    // blocked until a later query succeeds.
                                    ToastUtil.showShort("当前网络不佳,请稍后再试");
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_Cash res = (Res_Cash) response;
                                    // Only status "0" with data fills in the quote; status "1"
                                    // reports that the deduction would exceed the balance, and any
                                    // other status changes nothing.
                                    if (res.getStatus().equals("0") && res.getData() != null) {
                                        // TS is shown as arriving within two hours and T1 as
                                        // taking one to two working days.
                                        if (mode.equals("TS")) {
                                            tv_time_daozhang.setText("2个小时之内到账");
                                        } else {
                                            tv_time_daozhang.setText("1-2个工作日到账");
                                        }
                                        // The commission string becomes cash_pay's text, which the
                                        // net-amount line below and the balance checks in cash()
                                        // both parse back into a number.
                                        cash_pay.setText(res.getData().getCommission());
                                        // The net amount is amount minus fee as a double, appended
                                        // without formatting: 100 with commission "2.5" shows
                                        // "97.5".
                                        double shijiJine = (Double.parseDouble(edt_cash_money.getText().toString().trim())
                                                - (Double.parseDouble(cash_pay.getText().toString().trim())));
                                        tv_shiji_jine.setText(shijiJine + "");
                                    } else if (res.getStatus().equals("1")) {
                                        ToastUtil.showShort("实扣金额大于可用余额");
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_cash_money:
                // Boolean read from shared preferences under "isbosAcctivate". Only when it is
                // true does submit run cash(); otherwise a one-button dialog opens the activation
                // page for this user name in WebViewActivity.
                boolean isbosAcctivate = SharedPreferenceUtil.getSharedPreBoolean(mContext,
                        "isbosAcctivate");
                if (isbosAcctivate) {
                    cash();
                } else {
                    final BaseDialog dialogf = new BaseDialog(mContext,
                            R.layout.yonghu_jihuo);
                    dialogf.hiddenMiddleBtn();
                    dialogf.hiddenLeftBtn();
                    dialogf.setRightBtn("立即激活", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String url = MyApplication.SERVER_URL + "bosAcctActivate/put?username=" + userName;
                            Intent intent = new Intent();
                            intent.setClass(mContext,
                                    WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            dialogf.dismiss();
                        }

                    });
                    dialogf.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens RechargeNewActivity with fixed extras (rechargeFlag 0, money 1, empty ids and bank
     * code) plus the current balance string, then finishes this screen.
     */
    private void addBank() {
        Intent intentCZ = new Intent(
                mContext,
                RechargeNewActivity.class);
        intentCZ.putExtra("rechargeFlag",
                0);
        intentCZ.putExtra("borrowId", "");
        intentCZ.putExtra("lendMoney", "");
        intentCZ.putExtra("money", 1);
        intentCZ.putExtra("custType", "");
        intentCZ.putExtra("tbVoucherId", "");
        intentCZ.putExtra("yue", yue);
        intentCZ.putExtra("bankid", "");
        startActivity(intentCZ);
        finish();
    }

    /**
     * Runs its checks in order: minimum amount, fee quoted, leading-zero format, non-empty text,
     * mode set, then the balance rule for the mode. Each failure shows a toast and stops; a TS
     * amount above 50000 asks for confirmation, and any other amount is submitted directly.
     */
    private void cash() {
        // Empty or unparseable text counts as 0, so it fails the minimum check instead of
        // throwing.
        try {
            money = Double.valueOf(edt_cash_money.getText().toString()
                    .trim());
        } catch (Exception e) {
            money = 0;
        }
        // The minimum is 10: "9.99" is refused and "10" passes.
        if (money < 10) {
            ToastUtil.showShort("提现金额最低10元");
        } else {
            // "***" means there is no current quote, and every edit or mode change puts it back,
            // so a submit without a fresh fee query stops here.
            if (cash_pay.getText().equals("***")) {
                ToastUtil.showShort("请查看提现手续费");
            } else {
                // A leading zero must be followed by a point: "012" parses as 12 and passes the
                // minimum, but is refused here.
                if (edt_cash_money.getText().toString().trim()
                        .equals("0")) {
                    ToastUtil.showShort("提现金额不得为0");
                } else if (edt_cash_money.getText().toString().trim()
                        .substring(0, 1).equals("0")
                        && !edt_cash_money.getText().toString().trim().substring(1, 2).equals(".")) {
                    ToastUtil.showShort("请输入正确的金额");
                    return;
                }
                if (edt_cash_money.getText().toString().trim().equals("")) {
                    ToastUtil.showShort("提现金额不能为空");
                } else {
                    // 可用余额
                    try {
                        // The balance comes from the displayed formatted text with commas removed,
                        // so "1,234.50" becomes 1234.5. A parse failure gives 0, which then fails
                        // the balance checks for any amount of 10 or more.
                        userCanUseMoney = Double
                                .valueOf(tv_user_can_use_money.getText()
                                        .toString().trim()
                                        .replaceAll(",", ""));
                    } catch (Exception e) {
                        userCanUseMoney = 0;
                    }
                    if (mode == null) {
                        ToastUtil.showShort("请选择提现方式");
                    } else {

                        // 可提现金额 = 可用余额-提现手续费判断
                        if (mode.equals("T1")) {
                            // T1 needs the balance to cover amount plus fee: with balance 100 and
                            // fee 2, an amount of 95 (total 97) passes, while 99 (total 101)
                            // fails.
                            if (userCanUseMoney < (money + Double.valueOf(cash_pay
                                    .getText().toString().trim()
                                    .replaceAll(",", "")))) {
                                ToastUtil.showShort("提现金额+提现手续费大于可用余额");
                                return;
                            }
                        } else if (mode.equals("TS")) {
                            // At this step TS compares the amount alone with the balance.
                            if (userCanUseMoney < money) {
                                ToastUtil.showShort("提现金额不可大于可用余额");
                                return;
                            }
                        }
                        // TS amounts above 50000 go through a confirmation dialog first; its
                        // confirm button checks amount plus fee against the balance again before
                        // submitting.
                        if (money > 50000 && mode.equals("TS")) {
                            final BaseDialog dialog = new BaseDialog(
                                    mContext,
                                    R.layout.cash_cue);
                            dialog.setTitle("提示");
                            dialog.hiddenMiddleBtn();
                            dialog.setLeftBtn("确定",
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (( money + Double.valueOf(cash_pay.getText().toString().trim()
                                                    .replaceAll(",", ""))) > userCanUseMoney) {
                                                ToastUtil.showShort("提现金额+提现手续费大于可用余额，请重新选择");
                                                dialog.dismiss();
                                            } else {
                                                dialog.dismiss();
                                                url =
                                                        MyApplication.SERVER_URL
                                                                + "moneyWithdrawal";
                                                // Req_Cash carries only the user name, the amount as
                                                // text and the token; the mode is not part of this
                                                // request.
                                                Req_Cash bankInfo =
                                                        new Req_Cash(userName,
                                                                money + "",
                                                                token);
                                                params = new HashMap<String, String>();
                                                gson = new Gson();
                                                params.put("str",
                                                        gson.toJson(bankInfo));
                                                OkHttpUtils.post().url(url).params(params).build().
                                                        execute(new Callback() {
                                                            @Override
                                                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                                                String string = response.body().string();
                                                                Res_Cash bean = new Gson().fromJson(string, Res_Cash.class);
                                                                return bean;
                                                            }

                                                            @Override
                                                            public void onError(Call call, Exception e, int id) {
                                                                ToastUtil.showShort("当前网络不佳,请稍后再试");
                                                            }

                                                            @Override
                                                            public void onResponse(Object response, int id) {
                                                                Res_Cash res = (Res_Cash) response;
                                                                // On success the server's refill, back and feeWeb
                                                                // values go into the appChinaPnrCash URL, together
                                                                // with amount, user name, device id and token, and
                                                                // that page opens in WebViewActivity. cashChl is the
                                                                // literal T1 on this path, and a failure shows the
                                                                // server's message.
                                                                if (res.getStatus().equals("0") && res.getData() != null) {
                                                                    Res_Cash.Cash cashData = res.getData();
                                                                    String url = MyApplication.SERVER_URL + "appChinaPnrCash?money=" + money + "&userName=" + userName + "&refill=" +
                                                                            cashData.getRefill() + "&back=" + cashData.getBack() + "&feeWeb=" + cashData.getFeeWeb() + "&bank=&uuid=" +
                                                                            SystemUtilss.getDeviceID(mContext) + "&token=" + token + "&CustType=1&cashChl=T1";
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(mContext, WebViewActivity.class);
                                                                    intent.putExtra("url", url);
                                                                    startActivity(intent);
                                                                } else {
                                                                    ToastUtil.showShort(res.getMsg());
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });
                            dialog.setRightBtn("取消",
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(
                                                View v) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        } else {
                            // Every other submit checks amount plus fee against the balance: with
                            // balance 100 and fee 2, an amount of 97 gives 99 and passes, while 99
                            // gives 101 and is refused.
                            if ((money + Double.valueOf(cash_pay.getText().toString().trim()
                                    .replaceAll(",", ""))) > userCanUseMoney) {
                                ToastUtil.showShort("提现金额+提现手续费大于可用余额，请重新选择");
                            } else {
                                // Next, two units of headroom above the amount are required
                                // whatever the quoted fee is, so a balance of 100 refuses any
                                // amount above 98.
                                if (userCanUseMoney < money + 2) {
                                    ToastUtil.showShort("提现金额不可大于可用余额");
                                } else {
                                    if (userCanUseMoney < money) {
                                        ToastUtil.showShort("提现金额不可大于可用余额");
                                    } else {
                                        // The mode is copied when the request is made, so the URL
                                        // built in the callback carries the mode of this
                                        // submission even if a row is toggled before the response
                                        // arrives.
                                        final String cashMode = mode;
                                        url =
                                                MyApplication.SERVER_URL
                                                        + "moneyWithdrawal";
                                        Req_Cash bankInfo = new Req_Cash(userName,
                                                money + "", token);
                                        params = new HashMap<String, String>();
                                        gson = new Gson();
                                        params.put("str",
                                                gson.toJson(bankInfo));
                                        OkHttpUtils.post().url(url).params(params).build()
                                                .execute(new Callback() {
                                                    @Override
                                                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                                                        String string = response.body().string();
                                                        Res_Cash bean = new Gson().fromJson(string, Res_Cash.class);
                                                        return bean;
                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                                                    }

                                                    @Override
                                                    public void onResponse(Object response, int id) {
                                                        Res_Cash res = (Res_Cash) response;
                                                        if (res.getStatus().equals("0") && res.getData() != null) {
                                                            Res_Cash.Cash cashData = res.getData();
                                                            // Success opens the appChinaPnrCashSj page with the
                                                            // same server values and cashChl set to the copied
                                                            // mode; a failure shows the server's message.
                                                            String url = MyApplication.SERVER_URL + "appChinaPnrCashSj?money=" + money + "&userName=" + userName + "&refill=" +
                                                                    cashData.getRefill() + "&back=" + cashData.getBack() + "&feeWeb=" + cashData.getFeeWeb() + "&bank=&uuid=" +
                                                                    SystemUtilss.getDeviceID(mContext) + "&token=" + token + "&CustType=1&cashChl=" + cashMode;
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, WebViewActivity.class);
                                                            intent.putExtra("url", url);
                                                            startActivity(intent);
                                                        } else {
                                                            ToastUtil.showShort(res.getMsg());
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
