/*
 * Runs a withdrawal form. It loads the logged-in user's balance and bound bank card, lets the user
 * pick payout mode "T1" or "TS", fetches the fee for an entered amount, and submits the
 * withdrawal. Fields carry the state: token and userName go into every request, mode records the
 * selected row, and the cash_pay text holds either the fetched commission or the "待计算" marker.
 * Submitting runs local checks on format, balance and fee, posts to moneyWithdrawal, then opens
 * WebViewActivity on a URL built from the response and finishes. Without a login user,
 * LoginActivity is started for result, and onActivityResult either reloads the data or closes the
 * screen.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_Cash;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_Cash;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.hw.common.ui.dialog.BaseDialog;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.hw.common.web.FastHttp;

public class CashActivity extends BaseActivity {

    /**
     * mode holds "T1" or "TS". It is set in initView and by the two row listeners, and is sent
     * with the fee query and, outside the large-amount dialog, as the cashChl URL parameter.
     * bankid and cardid are filled only by the bank-info callback, and only that callback reads
     * them.
     */
    private String token, userName, bankid, cardid, mode;
    private EditText edt_cash_money;
    private TextView cash_another_day, cash_today, tv_user_can_use_money,
            cash_today_txt, cash_another_txt, cash_pay, cash_bank_img,
            cash_bank_quickpay, cash_bank_name, cash_bank_num,
            cash_bank_title, check_cash_money;
    private View cash_bank_title_v, ll_cash_quick_v;
    private ButtonRectangle btn_cash_money;
    private LinearLayout cash_ll_another, cash_ll_today, ll_cash_quick;

    /**
     * money is set from the amount field on each submit click, and is 0 when the text does not
     * parse as a double. The withdrawal callbacks read this field when the response arrives, to
     * build the money URL parameter.
     */
    double money = 0;
    /**
     * userCanUseMoney is parsed from the balance TextView at submit time, with commas stripped:
     * "1,250.00" gives 1250.0. A parse failure gives 0.0, so every positive amount then fails the
     * balance checks.
     */
    private double userCanUseMoney;

    @Override
    protected void init() {
        // The token is read here and again after login. Every request on this screen sends it.
        token = SharedPreferenceUtil.getSharedPreString(mContext,
                "token");

    }

    @Override
    protected void initView() {
        // All the findViewById lookups below resolve ids in the layout added here, so this call
        // has to come first.
        addContentView(R.layout.activity_cash);

        edt_cash_money = (EditText) findViewById(R.id.edt_cash_money);
        tv_user_can_use_money = (TextView) findViewById(R.id.tv_user_can_use_money);
        btn_cash_money = (ButtonRectangle) findViewById(R.id.btn_cash_money);
        cash_another_day = (TextView) findViewById(R.id.cash_another_day);
        cash_today = (TextView) findViewById(R.id.cash_today);
        cash_ll_another = (LinearLayout) findViewById(R.id.cash_ll_another);
        cash_ll_today = (LinearLayout) findViewById(R.id.cash_ll_today);
        // Both mode indicators get the same icon text. Which mode is selected is shown only by
        // which of the two is visible.
        cash_another_day.setText(getResources().getString(R.string.icons_my_cash));
        cash_today.setText(getResources().getString(R.string.icons_my_cash));
        cash_today_txt = (TextView) findViewById(R.id.cash_today_txt);
        cash_another_txt = (TextView) findViewById(R.id.cash_another_txt);
        cash_pay = (TextView) findViewById(R.id.cash_pay);
        cash_bank_img = (TextView) findViewById(R.id.cash_bank_img);
        cash_bank_quickpay = (TextView) findViewById(R.id.cash_bank_quickpay);
        cash_bank_name = (TextView) findViewById(R.id.cash_bank_name);
        cash_bank_num = (TextView) findViewById(R.id.cash_bank_num);
        ll_cash_quick = (LinearLayout) findViewById(R.id.ll_cash_quick);
        cash_bank_title = (TextView) findViewById(R.id.cash_bank_title);
        check_cash_money = (TextView) findViewById(R.id.check_cash_money);
        cash_bank_title_v = findViewById(R.id.cash_bank_title_v);
        ll_cash_quick_v = findViewById(R.id.ll_cash_quick_v);

        // The screen starts in "T1" mode, with its indicator and caption shown and the "TS"
        // indicator hidden, which matches the guard in the T1 row listener.
        cash_another_day.setVisibility(View.VISIBLE);
        mode = "T1";
        cash_today.setVisibility(View.GONE);
        cash_another_txt.setVisibility(View.VISIBLE);
        TextUtil.setTypeface(cash_another_day);
        TextUtil.setTypeface(cash_today);

    }

    @Override
    protected void loadData() {
        // With no login user, LoginActivity is started with 1004 as both the request code and the
        // activityCode extra. No request is sent until onActivityResult sees result code 1004 and
        // calls loadData again.
        if (MyApplication.getApplication().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra("activityCode", 1004);
            startActivityForResult(intent, 1004);
            ToastUtil.showShort("请先登录");
        } else {

            // The userName stored here is used by the bank-info request, the fee query and both
            // withdrawal paths. The balance request below reads the username from the login user
            // again.
            userName = MyApplication.getApplication().getLoginUser()
                    .getUsername();

            // Both requests are sent from a Runnable posted 50 ms later on a Handler made on the
            // calling thread. By then initView has bound every view the callbacks touch.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
                                    + "getUsersAllMoneyByUserName",
                            new Req_GetUName(
                                    MyApplication.getApplication()
                                            .getLoginUser().getUsername(),
                                    token),
                            new BaseAjaxCallBack<Res_MyQianBaProtery>() {
                                @Override
                                public void callBeanBack(
                                        Res_MyQianBaProtery o) {
                                    // Only status "0" with non-null data updates the balance.
                                    // Otherwise the label keeps its layout text, which the submit
                                    // handler then parses, falling back to 0.0 if it is not
                                    // numeric.
                                    if (o.getStatus().equals("0")
                                            && o.getData() != null) {
                                        Res_MyQianBaProtery.MyQianBaProtery data = o
                                                .getData();
                                        // accountTotal is shown as the server sends it. The submit
                                        // handler later reads this same text back as the balance,
                                        // so what is displayed is exactly what the checks use.
                                        tv_user_can_use_money.setText(data
                                                .getAccountTotal() + "");
                                    }
                                }
                            });

                    FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
                                    + "getBankInfo",
                            new Req_BankInfo(userName, "", token),
                            new BaseAjaxCallBack<Res_BankInfo>() {
                                @Override
                                public void callBeanBack(Res_BankInfo o) {
                                    // A success with data shows the title, the quick-pay row and
                                    // their two companion views. Any other status, or null data,
                                    // hides all four in the else branch.
                                    if (o.getStatus().equals("0")
                                            && o.getData() != null) {

                                        cash_bank_title
                                                .setVisibility(View.VISIBLE);
                                        cash_bank_title_v
                                                .setVisibility(View.VISIBLE);
                                        ll_cash_quick
                                                .setVisibility(View.VISIBLE);
                                        ll_cash_quick_v
                                                .setVisibility(View.VISIBLE);

                                        cash_bank_quickpay
                                                .setBackgroundResource(R.drawable.pay);
                                        // bankid is matched exactly, case included, against the
                                        // chain below. cardid supplies the last-four-digits label.
                                        bankid = o.getData().getBankid();
                                        cardid = o.getData().getCardid();

                                        // The last n = 4 characters of cardid are kept:
                                        // "ABCDEFGH1234" gives "1234", shown after the prefix
                                        // "尾号". cardid needs at least four characters for this
                                        // substring.
                                        int n = 4;
                                        String b = cardid.substring(
                                                cardid.length() - n,
                                                cardid.length());
                                        cash_bank_num.setText("尾号" + b);

                                        // Each recognised bankid picks one logo drawable and one
                                        // display name. Most keys are short codes, but a few
                                        // entries use the display name itself as the key. An id
                                        // that matches none of them leaves logo and name as the
                                        // layout set them, while the section and card number are
                                        // still shown.
                                        if (bankid.equals("BOC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.boc);
                                            cash_bank_name.setText("中国银行");
                                        } else if (bankid.equals("ABC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.abc);
                                            cash_bank_name.setText("中国农业银行");
                                        } else if (bankid.equals("BJBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.bjbank);
                                            cash_bank_name.setText("北京银行");
                                        } else if (bankid.equals("CCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.ccb);
                                            cash_bank_name.setText("中国建设银行");
                                        } else if (bankid.equals("CDRCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cdrcb);
                                            cash_bank_name.setText("成都农商银行");
                                        } else if (bankid.equals("CEB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.ceb);
                                            cash_bank_name.setText("中国光大银行");
                                        } else if (bankid.equals("CIB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cib);
                                            cash_bank_name.setText("兴业银行");
                                        } else if (bankid.equals("CITIC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.citic);
                                            cash_bank_name.setText("中信银行");
                                        } else if (bankid.equals("CMB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cmb);
                                            cash_bank_name.setText("招商银行");
                                        } else if (bankid.equals("CMBC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cmbc);
                                            cash_bank_name.setText("中国民生银行");
                                        } else if (bankid.equals("COMM")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.comm);
                                            cash_bank_name.setText("交通银行");
                                        } else if (bankid.equals("CQBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cqbank);
                                            cash_bank_name.setText("重庆银行");
                                        } else if (bankid.equals("CQRCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.cqrcb);
                                            cash_bank_name.setText("重庆农村商业银行");
                                        } else if (bankid.equals("fudian")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.fudian);
                                            cash_bank_name.setText("富滇银行");
                                        } else if (bankid.equals("GDB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.gdb);
                                            cash_bank_name.setText("广发银行");
                                        } else if (bankid.equals("HKB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.hkb);
                                            cash_bank_name.setText("汉口银行");
                                        } else if (bankid.equals("HRBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.hrbank);
                                            cash_bank_name.setText("哈尔滨银行");
                                        } else if (bankid.equals("ICBC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.icbc);
                                            cash_bank_name.setText("中国工商银行");
                                        } else if (bankid.equals("JSBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.jsbank);
                                            cash_bank_name.setText("江苏银行");
                                        } else if (bankid.equals("NBBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.nbbank);
                                            cash_bank_name.setText("宁波银行");
                                        } else if (bankid.equals("NJCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.njcb);
                                            cash_bank_name.setText("南京银行");
                                        } else if (bankid.equals("PSBC")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.psbc);
                                            cash_bank_name.setText("中国邮政储蓄银行");
                                        } else if (bankid.equals("SCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.scb);
                                            cash_bank_name.setText("渣打银行");
                                        } else if (bankid.equals("SDB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.sdb);
                                            cash_bank_name.setText("深圳发展银行");
                                        } else if (bankid.equals("SPABANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.spabank);
                                            cash_bank_name.setText("中国平安银行");
                                        } else if (bankid.equals("SPDB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.spdb);
                                            cash_bank_name.setText("浦发银行");
                                        } else if (bankid.equals("SRBANK")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.srbank);
                                            cash_bank_name.setText("上饶市商业银行");
                                        } else if (bankid.equals("TCCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.tccb);
                                            cash_bank_name.setText("天津银行");
                                        } else if (bankid.equals("WHCCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.whccb);
                                            cash_bank_name.setText("威海市商业银行");
                                        } else if (bankid.equals("渤海银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.bohai);
                                            cash_bank_name.setText("渤海银行");
                                        } else if (bankid.equals("杭州银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.hangzhou);
                                            cash_bank_name.setText("杭州银行");
                                        } else if (bankid.equals("上海农村商业银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.shanghainongcunshangye);
                                            cash_bank_name.setText("上海农村商业银行");
                                        } else if (bankid.equals("上海银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.shanghai);
                                            cash_bank_name.setText("上海银行");
                                        } else if (bankid.equals("浙江民泰商业银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.zhejiangmintaishangye);
                                            cash_bank_name.setText("浙江民泰商业银行");
                                        } else if (bankid.equals("浙江泰隆商业银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.zhejiangtailongshangye);
                                            cash_bank_name.setText("浙江泰隆商业银行");
                                        } else if (bankid.equals("浙商银行")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.zheshang);
                                            cash_bank_name.setText("浙商银行");
                                        } else if (bankid.equals("BJRCB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.bjrcb);
                                            cash_bank_name.setText("北京农村商业银行");
                                        } else if (bankid.equals("HXB")) {
                                            cash_bank_img
                                                    .setBackgroundResource(R.drawable.hxbank);
                                            cash_bank_name.setText("华夏银行");
                                        }

                                    } else {
                                        // The else branch hides the whole card section, so a user
                                        // without a bound card sees no bank row. Submission does
                                        // not depend on this section being visible.
                                        cash_bank_title
                                                .setVisibility(View.GONE);
                                        cash_bank_title_v
                                                .setVisibility(View.GONE);
                                        ll_cash_quick
                                                .setVisibility(View.GONE);
                                        ll_cash_quick_v
                                                .setVisibility(View.GONE);
                                    }
                                }
                            });
                }
            }, 50);
        }
    }

    @Override
    protected void setEvent() {
        setTitle("申请提现");

        // Tapping the "T1" row only acts when T1 is not already selected. Switching resets
        // cash_pay to the marker, so a commission fetched for the other mode cannot be submitted.
        cash_ll_another.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cash_another_day.getVisibility() == View.GONE) {
                    cash_another_day.setVisibility(View.VISIBLE);
                    mode = "T1";
                    cash_today.setVisibility(View.GONE);
                    cash_another_txt.setVisibility(View.VISIBLE);
                    cash_today_txt.setVisibility(View.GONE);
                    cash_pay.setText("待计算");
                }
            }
        });

        // This is the mirror of the T1 row: it selects "TS", swaps the two indicators and
        // captions, and invalidates any fetched fee the same way.
        cash_ll_today.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cash_today.getVisibility() == View.GONE) {
                    cash_today.setVisibility(View.VISIBLE);
                    mode = "TS";
                    cash_another_day.setVisibility(View.GONE);
                    cash_another_txt.setVisibility(View.GONE);
                    cash_today_txt.setVisibility(View.VISIBLE);
                    cash_pay.setText("待计算");
                }
            }
        });

        // Of the three TextWatcher callbacks, only afterTextChanged does anything.
        edt_cash_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Keep at most two digits after the decimal point
            @Override
            public void afterTextChanged(Editable edt) {

                // Every edit, including the trimming deletion below, puts the fee marker back, so
                // the amount has to be re-priced before submit.
                cash_pay.setText("待计算");
                String temp = edt.toString();
                // posDot is -1 when there is no dot and 0 when the text starts with one. Both
                // return early, so ".123" is left untrimmed.
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                // "12.345" has posDot 2, and 6 - 2 - 1 = 3 decimals, so delete(5, 6) removes the
                // '5' and leaves "12.34". Editing the Editable here runs this watcher again, so
                // pasting "1.23456" loses one digit per pass until "1.23".
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

        edt_cash_money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field reveals the fee-check control and clears any fetched fee.
                check_cash_money.setVisibility(View.VISIBLE);
                cash_pay.setText("待计算");
            }
        });
        check_cash_money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fee query only needs non-empty trimmed text. The raw string is sent unparsed
                // with the current mode, and the server's status decides what happens next.
                if (edt_cash_money.getText().toString().trim().equals("")) {
                    ToastUtil.showShort("提现金额不能为空");
                } else {
                    FastHttp.ajaxBeanWeb(mContext, MyApplication.SERVER_URL
                                    + "cashWithdrawalFee",
                            new Req_Cash(userName, edt_cash_money.getText()
                                    .toString().trim(), mode, token),
                            new BaseAjaxCallBack<Res_Cash>() {

                                @Override
                                public void callBeanBack(Res_Cash o) {
                                    // Status "0" with data writes the commission text into
                                    // cash_pay, replacing the marker and unlocking submit. Status
                                    // "1" shows a toast that the actual deduction exceeds the
                                    // available balance. Any other status leaves the marker, so
                                    // submit stays blocked.
                                    if (o.getStatus().equals("0")
                                            && o.getData() != null) {
                                        Res_Cash.Cash data = o.getData();
                                        cash_pay.setText(data.getCommission());
                                    } else if (o.getStatus().equals("1")) {
                                        ToastUtil.showShort("实扣金额大于可用余额");
                                    }
                                }
                            });
                }
            }
        });
        // Submit checks in this order: login, fee fetched, leading-zero format, minimum amount,
        // balance against the amount for the current mode, then amount plus commission against the
        // balance. The first check that fails shows a toast and nothing is sent.
        btn_cash_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same login redirect as in loadData, so a session lost after the
                // screen loaded still ends up at LoginActivity.
                if (MyApplication.getApplication().getLoginUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.putExtra("activityCode",
                            1004);
                    startActivityForResult(intent,
                            1004);
                    ToastUtil.showShort("请先登录");
                } else {
                    try {
                        // A parse failure here sets money to 0, which the minimum-amount check
                        // below then stops.
                        money = Double.valueOf(edt_cash_money.getText()
                                .toString().trim()).doubleValue();
                    } catch (Exception ex) {
                        money = 0;
                    }
                    // cash_pay holds "待计算" until a fee query succeeds. It is reset whenever the
                    // mode changes or the amount field is clicked or edited. Testing it first means every
                    // submit uses a commission fetched after the last of those events. The later
                    // fee sum also parses this text as a number.
                    if (cash_pay.getText().equals("待计算")) {
                        ToastUtil.showShort("请查看提现手续费");
                    } else if (edt_cash_money.getText().toString().trim()
                            .length() > 1
                            && edt_cash_money.getText().toString().trim()
                            .substring(0, 1).equals("0")
                            && !edt_cash_money.getText().toString().trim()
                            .substring(1, 2).equals(".")) {
                        // Reached when the trimmed amount is longer than one character, starts
                        // with '0' and its second character is not '.'. "05" and "00.5" stop here,
                        // while "0.5" and "0" go on to the later checks.
                        ToastUtil.showShort("请输入正确的金融");
                    } else if (edt_cash_money.getText().toString().trim()
                            .equals("")) {
                        ToastUtil.showShort("提现金额不能为空");
                    } else if (money < 0.01) {
                        // Amounts that parse below 0.01 stop here, for example "0" or "0.00". The
                        // two-decimal trim keeps values such as 0.001 out of the field.
                        ToastUtil.showShort("提现金额最低0.01元");
                    } else {

                        try {
                            // Commas are removed because the balance label may contain digit-group
                            // separators. The field is re-read on every click, so a balance
                            // reloaded after login is picked up.
                            userCanUseMoney = Double.valueOf(tv_user_can_use_money
                                    .getText().toString().trim()
                                    .replaceAll(",", ""));
                        } catch (Exception ex) {
                            userCanUseMoney = 0.0;
                        }

                        if (mode == null) {
                            ToastUtil.showShort("请选择提现方式");
                        } else {
                            // In "T1" mode the balance must be at least money + 2: a balance of
                            // 100 rejects 98.5, because 100 < 100.5, and accepts 98. In "TS" mode
                            // the balance only has to cover money. The return skips the fee sum
                            // and the submission.
                            if (mode.equals("T1")) {
                                if (userCanUseMoney < (money + 2)) {
                                    ToastUtil.showShort("提现金额不可大于可用余额");
                                    return;
                                }
                            } else if (mode.equals("TS")
                                    && userCanUseMoney < money) {
                                ToastUtil.showShort("提现金额不可大于可用余额");
                                return;
                            }

                            // Large same-day withdrawals need confirmation and are submitted as T1
                            if (money > 50000 && mode.equals("TS")) {
                                // A "TS" amount above 50000 opens a cash_cue dialog with its
                                // middle button hidden. Nothing is sent unless the left button is
                                // pressed.
                                final BaseDialog dialog = new BaseDialog(mContext,
                                        R.layout.cash_cue);
                                dialog.setTitle("提示");
                                dialog.hiddenMiddleBtn();
                                dialog.setLeftBtn("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The left button re-checks the amount plus the fetched
                                        // commission against the balance. With money 60000,
                                        // commission "30.00" and balance 60020, the total 60030 >
                                        // 60020 gives a toast and the dialog closes.
                                        if (money
                                                + Double.valueOf(cash_pay
                                                .getText().toString()
                                                .trim()
                                                .replaceAll(",", "")) > userCanUseMoney) {
                                            ToastUtil.showShort("提现金额+提现手续费大于可用余额，请重新选择");
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                            // Req_Cash is built here without a mode, unlike the
                                            // fee query. The payout channel travels only as the
                                            // cashChl parameter of the URL built from the
                                            // response.
                                            FastHttp.ajaxBeanWeb(
                                                    mContext,
                                                    MyApplication.SERVER_URL
                                                            + "moneyWithdrawal",
                                                    new Req_Cash(
                                                            userName,
                                                            String.valueOf(money),
                                                            token),
                                                    new BaseAjaxCallBack<Res_Cash>() {
                                                        @Override
                                                        public void callBeanBack(
                                                                Res_Cash o) {
                                                            if (o.getStatus()
                                                                    .equals("0")
                                                                    && o.getData() != null) {
                                                                Res_Cash.Cash data = o
                                                                        .getData();
                                                                // The URL combines the response fields refill, back
                                                                // and feeWeb with money, userName, the device id
                                                                // from SystemUtils and the token. The bank parameter
                                                                // is empty and CustType is fixed at 1.
                                                                String url = MyApplication.SERVER_URL
                                                                        + "appChinaPnrCash?money="
                                                                        + money
                                                                        + "&userName="
                                                                        + userName
                                                                        + "&refill="
                                                                        + data.getRefill()
                                                                        + "&back="
                                                                        + data.getBack()
                                                                        + "&feeWeb="
                                                                        + data.getFeeWeb()
                                                                        + "&bank="
                                                                        + ""
                                                                        + "&uuid="
                                                                        + SystemUtils
                                                                        .getDeviceID(mContext)
                                                                        + "&token="
                                                                        + token
                                                                        +"&CustType=1"
                                                                        + "&cashChl="
                                                                        + "T1";

                                                                // The URL goes to WebViewActivity as the "url"
                                                                // extra, and finish() then closes this form, so the
                                                                // flow continues in the web view.
                                                                Intent intent = new Intent();
                                                                intent.setClass(
                                                                        mContext,
                                                                        WebViewActivity.class);
                                                                intent.putExtra(
                                                                        "url", url);
                                                                startActivity(intent);
                                                                finish();
                                                            } else {
                                                                // A non-success response shows the server's msg. The
                                                                // dialog has already been dismissed, so the user is
                                                                // back on the form with the fee still filled in.
                                                                ToastUtil.showShort(o
                                                                        .getMsg());
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                                dialog.setRightBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling only closes the dialog. The fetched fee and
                                        // the selected mode stay, so the user can resubmit or
                                        // switch to T1.
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else if (money
                                    + Double.valueOf(cash_pay.getText()
                                    .toString().trim()
                                    .replaceAll(",", "")) > userCanUseMoney) {
                                // Outside the dialog path, amount plus commission must not exceed
                                // the balance. Amount 100 with commission "2.00" against a balance
                                // of 101 gives 102 > 101, so it is rejected.
                                ToastUtil.showShort("提现金额+提现手续费大于可用余额，请重新选择");

                            } else {
                                // mode is copied at submit time, so cashChl carries the mode that
                                // was checked even if the user switches rows before the response
                                // arrives. money, by contrast, is read from the field when the
                                // callback runs.
                                final String cashMode = mode;
                                FastHttp.ajaxBeanWeb(
                                        mContext,
                                        MyApplication.SERVER_URL
                                                + "moneyWithdrawal",
                                        new Req_Cash(
                                                userName,
                                                String.valueOf(money),
                                                token),
                                        new BaseAjaxCallBack<Res_Cash>() {
                                            @Override
                                            public void callBeanBack(
                                                    Res_Cash o) {
                                                if (o.getStatus()
                                                        .equals("0")
                                                        && o.getData() != null) {
                                                    // This response handling matches the dialog path,
                                                    // except that cashChl takes the captured mode
                                                    // instead of a fixed "T1".
                                                    Res_Cash.Cash data = o
                                                            .getData();
                                                    String url = MyApplication.SERVER_URL
                                                            + "appChinaPnrCash?money="
                                                            + money
                                                            + "&userName="
                                                            + userName
                                                            + "&refill="
                                                            + data.getRefill()
                                                            + "&back="
                                                            + data.getBack()
                                                            + "&feeWeb="
                                                            + data.getFeeWeb()
                                                            + "&bank="
                                                            + ""
                                                            + "&uuid="
                                                            + SystemUtils
                                                            .getDeviceID(mContext)
                                                            + "&token="
                                                            + token
                                                            +"&CustType=1"
                                                            + "&cashChl="
                                                            + cashMode;
                                                    Intent intent = new Intent();
                                                    intent.setClass(mContext,
                                                            WebViewActivity.class);
                                                    intent.putExtra("url", url);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    // Any status other than "0", or a null data, shows
                                                    // the server's msg and the screen stays open for
                                                    // another try.
                                                    ToastUtil.showShort(o.getMsg());
                                                }
                                            }
                                        });
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1004 re-reads the stored token and runs loadData again. Any other
        // result, including RESULT_CANCELED when the user backs out of login, finishes this
        // activity.
        if (resultCode == 1004) {
            token = SharedPreferenceUtil.getSharedPreString(mContext,
                    "token");
            loadData();
        } else {
            finish();
        }
    }

}
