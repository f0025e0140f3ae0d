/*
 * Screen that turns automatic bidding on or off, lets the user pick a term range in months through
 * a two-wheel popup, and submits a minimum bid amount. Launch extras and stored login values fill
 * the fields; the activity handles the clicks and sends them to a toggle, a picker or a commit
 * routine. The visible labels hold the chosen state: commit parses the term labels and status text
 * back into request values. Preference flags decide whether the risk-warning and authorization
 * dialogs appear. Every bidding request posts JSON in a form field "str" to the same server
 * endpoint.
 */
package com.bm.qianba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_OpenAutoTender;
import com.bm.qianba.bean.req.Req_us;
import com.bm.qianba.bean.res.Res_MyQianBaProtery;
import com.bm.qianba.bean.res.Res_us;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.widget.WheelView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自动投标
 */
public class AutoTenderNewActivity extends BaseActivity implements OnClickListener {
    /**
     * Row that opens the term picker; its two labels below show the chosen start and end term and
     * are later parsed back into month numbers.
     */
    private LinearLayout ll_tender_line;
    private TextView tv_limit_start;
    private TextView tv_limit_end;
    /**
     * The on/off switch is this layout, not a Button; the current state is read from ll_buju's
     * visibility, not from flag.
     */
    private LinearLayout btn_auto_tender;
    private LinearLayout ll_buju;
    /**
     * Its text "已开启" versus "关闭中" is checked in autoTenderCommit, so the label doubles as the
     * on/off state for submission.
     */
    private TextView tv_state_name;
    private TextView tv_state_anniu;
    private EditText auto_tender_money;
    private Button btn_auto_tender_commit;
    /**
     * Request object rebuilt on each disable call in openAutoTender.
     */
    private Req_OpenAutoTender req_OpenAutoTender;
    Gson gson;
    Map<String, String> params;
    private String url;
    private String token;
    private SelectPicPopupWindow menuWindow;
    /**
     * From the launch extras: 0 renders the closed state, any other value the open state; set back
     * to 0 when the user switches off.
     */
    private int flag;
    private List tenderList;
    private List limitList;
    /**
     * Shown as the rank value when the screen opens in the closed state; orderNum is shown instead
     * when it opens in the open state.
     */
    private String shuliang;
    /**
     * Month numbers parsed from the term labels at commit; if a label matches no known format they
     * stay as before and small/big are used instead.
     */
    private String startLimit;
    private String endLimit;
    private String startLimitValue;
    private String endLimitValue;
    private String money;
    private String irId;
    /**
     * Upper and lower term in months from the extras; 0 is displayed as "不限".
     */
    private int big;
    private int small;
    /**
     * Minimum bid amount text as entered; sent in the request and also put into the plan-setup
     * page URL as EachMoney.
     */
    private String mindateline;
    /**
     * Term label texts confirmed in the picker before they are written to tv_limit_start and
     * tv_limit_end.
     */
    private String eqixian;
    private String sqixian;
    private String rank;
    private String defaultValue = "0";
    private String orderNum;
    private List<String> startList;
    private List<String> endList;
    private String username;
    /**
     * Set to 1 before an enable request; the disable request passes 0 directly.
     */
    private int isautolend;
    private TextView tv_rank_title;
    private TextView tv_rank_num;
    private TextView tv_tv_ll;

    @Override
    protected void init() {
        // The empty Bundle is replaced at once by the intent extras, so the launching intent must
        // carry extras or the getInt calls below fail on null.
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key, which lands in the closed-state branch of
        // initView.
        flag = bundle.getInt("flag");
        big = bundle.getInt("big");
        small = bundle.getInt("small");
        money = bundle.getString("money");
        shuliang = bundle.getString("shuliang");
        orderNum = bundle.getString("orderNum");
        // Login values saved elsewhere under "tokenf" and "usernamef"; both go into every request
        // body and into the web page URLs.
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
        username = SharedPreferenceUtil.getSharedPreString(this, "usernamef");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_auto_tender_new);
        ll_tender_line = (LinearLayout) findViewById(R.id.ll_tender_line);
        tv_limit_start = (TextView) findViewById(R.id.tv_limit_start);
        tv_limit_end = (TextView) findViewById(R.id.tv_limit_end);
        btn_auto_tender = (LinearLayout) findViewById(R.id.btn_auto_tender);
        ll_buju = (LinearLayout) findViewById(R.id.ll_buju);
        tv_state_name = (TextView) findViewById(R.id.tv_state_name);
        tv_state_anniu = (TextView) findViewById(R.id.tv_state_anniu);
        auto_tender_money = (EditText) findViewById(R.id.auto_tender_money);
        btn_auto_tender_commit = (Button) findViewById(R.id.btn_auto_tender_commit);
        tv_rank_title = (TextView) findViewById(R.id.tv_rank_title);
        tv_rank_num = (TextView) findViewById(R.id.tv_rank_num);
        tv_tv_ll = (TextView) findViewById(R.id.tv_tv_ll);

        // Closed state hides the settings block and commit button and clears isFristAutoKeyNew, so
        // the next commit after re-enabling asks for authorization again.
        if (flag == 0) {
            tv_state_name.setText("关闭中");
            tv_state_name.setTextColor(getResources().getColor(R.color.autocolorred));
            tv_state_anniu.setBackgroundResource(R.drawable.redsm);
            ll_buju.setVisibility(View.GONE);
            tv_rank_num.setText(shuliang);
            btn_auto_tender_commit.setVisibility(View.GONE);
            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", false);
        } else {
            tv_state_name.setText("已开启");
            tv_state_name.setTextColor(getResources().getColor(R.color.autocolorgreen));
            tv_state_anniu.setBackgroundResource(R.drawable.greenopen);
            ll_buju.setVisibility(View.VISIBLE);
            tv_tv_ll.setVisibility(View.VISIBLE);
            tv_limit_end.setVisibility(View.VISIBLE);
            // Term display rule: 0 becomes "不限", otherwise the number plus "个月", e.g. small=3
            // gives "3个月", which commit later parses back to "3".
            if (small == 0) {
                tv_limit_start.setText("不限");
            } else {
                tv_limit_start.setText(small + "个月");
            }
            if (big == 0) {
                tv_limit_end.setText("不限");
            } else {
                tv_limit_end.setText(big + "个月");
            }
            // Keeps the integer part of the saved amount, e.g. "500.00" becomes "500"; money must
            // contain a '.' or indexOf returns -1 and substring throws.
            String smoney = money.substring(0, money.indexOf("."));
            auto_tender_money.setText(smoney);

            btn_auto_tender_commit.setVisibility(View.VISIBLE);
            tv_rank_title.setText("当前排名");
            tv_rank_num.setText(orderNum);
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        // Title bar setup plus an info button on the right that shows the bidding rules.
        setTitle("自动投标");

        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        setImgRightButton(R.drawable.inf_icotwo, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rules dialog has all built-in buttons hidden, so the only way to close it
                // shown here is its tv_bank_ok view.
                final BaseDialog dialog = new BaseDialog(mContext, R.layout.auto_tender_rule);
                dialog.setTitle("");
                dialog.hiddenAllBtn();
                TextView tv_bank_ok = (TextView) dialog.findViewById(R.id.tv_bank_ok);
                tv_bank_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // All three views route to this activity's onClick, which dispatches by view id.
        ll_tender_line.setOnClickListener(this);
        btn_auto_tender.setOnClickListener(this);
        btn_auto_tender_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auto_tender:// 开关
                autoTenderState();
                break;
            case R.id.ll_tender_line:// 投资期限
                // Opening the picker resets both labels and the remembered selections to "不限", so
                // confirming without scrolling a wheel keeps the range unlimited.
                tv_tv_ll.setVisibility(View.VISIBLE);
                tv_limit_end.setVisibility(View.VISIBLE);
                tv_limit_start.setText("不限");
                tv_limit_end.setText("不限");
                startItem = "不限";
                endItem = "不限";
                changeTenderLine();
                break;
            case R.id.btn_auto_tender_commit:
                autoTenderCommit();
                break;
            default:
                break;
        }

    }


    /**
     * Validates in a fixed order: term labels must not say "请选择", the amount must be non-empty,
     * then a whole number divisible by 50; only then, and only while the status label shows "已开启",
     * is the enable request built and sent.
     */
    private void autoTenderCommit() {
        mindateline = auto_tender_money.getText().toString().trim();
        // "请选择" is what autoTenderState writes into the labels when switching off, so a term must
        // be picked again before submitting.
        if (tv_limit_start.getText().toString().contains("请选择") || tv_limit_end.getText().toString().contains("请选择")) {
            ToastUtil.showShort("请选择投资期限");
        } else {
            if (mindateline.equals("")) {
                ToastUtil.showShort("请输入投标最低金额");
            } else {
                // An amount containing "不限" is sent as "0" and skips the multiple-of-50 check.
                if (mindateline.contains("不限")) {
                    mindateline = "0";
                } else {
                    int money = 0;
                    try {
                        // The BigDecimal constructor rejects non-numeric text and intValueExact
                        // rejects a non-zero fraction or a value outside int range; both end in
                        // the same toast. "150.0" passes as 150, "150.5" does not.
                        money = new BigDecimal(auto_tender_money.getText().toString().trim()).intValueExact();
                    } catch (Exception e) {
                        ToastUtil.showShort("请输入50的整数倍");
                        return;
                    }
                    // e.g. 120 % 50 = 20 is rejected, 150 % 50 = 0 continues.
                    if (money % 50 != 0) {
                        ToastUtil.showShort("请输入50的整数倍");
                    } else {

                        // If the status label is not "已开启" the method ends without a request or a
                        // message.
                        if (tv_state_name.getText().equals("已开启")) {
                            isautolend = 1;
                            // Label parsing by length: "3个月" (3 chars) gives "3", "12个月" (4 chars)
                            // gives "12", and "不限" (2 chars) falls through to the equality check
                            // and gives "0".
                            if (tv_limit_start.getText().toString().length() == 3) {
                                startLimit = tv_limit_start.getText().toString().substring(0, 1);
                            } else if (tv_limit_start.getText().toString().length() == 4) {
                                startLimit = tv_limit_start.getText().toString().substring(0, 2);
                            } else if (tv_limit_start.getText().toString().equals("不限")) {
                                startLimit = "0";
                            }
                            if (tv_limit_end.getText().toString().length() == 3) {
                                endLimit = tv_limit_end.getText().toString().substring(0, 1);
                            } else if (tv_limit_end.getText().toString().length() == 4) {
                                endLimit = tv_limit_end.getText().toString().substring(0, 2);
                            } else if (tv_limit_end.getText().toString().equals("不限")) {
                                endLimit = "0";
                            }
                            // Fallback to the launch value when no label format matched; the
                            // fields keep their values across commits, so the fallback only
                            // applies before any successful parse.
                            if (startLimit == null) {
                                startLimitValue = small + "";
                            } else {
                                startLimitValue = startLimit;
                            }
                            if (endLimit == null) {
                                endLimitValue = big + "";
                            } else {
                                endLimitValue = endLimit;
                            }
                            // First commit since the key was cleared shows an authorization
                            // dialog; the request is sent only from its confirm button, which sets
                            // the key so later commits send at once.
                            if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isFristAutoKeyNew")) {
                                final BaseDialog dialog = new BaseDialog(mContext, R.layout.auto_dialog_new);
                                dialog.setTitle("请示授权");
                                dialog.hiddenMiddleBtn();
                                dialog.hiddenLeftBtn();
                                // Outside taps are disabled and the left and middle buttons
                                // hidden, leaving confirm as the only visible action.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                dialog.setRightBtn("确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", true);
                                        dialog.dismiss();
                                        url = MyApplication.SERVER_URL + "appAutomaticBidding";
                                        // Request carries username, isautolend (1 here), the
                                        // minimum amount, start and end months and the token,
                                        // serialized to JSON under "str".
                                        Req_OpenAutoTender bankInfo = new Req_OpenAutoTender(username, isautolend, mindateline, startLimitValue, endLimitValue, token);
                                        params = new HashMap<String, String>();
                                        gson = new Gson();
                                        params.put("str", gson.toJson(bankInfo));
                                        OkHttpUtils.post().url(url).params(params)
                                                .build().execute(new Callback() {
                                            @Override
                                            public Object parseNetworkResponse(Response response, int i) throws Exception {
                                                String string = response.body().string();
                                                // The body is turned into Res_MyQianBaProtery; its
                                                // status and msg drive the branches in onResponse.
                                                Res_MyQianBaProtery bean = new Gson().fromJson(string, Res_MyQianBaProtery.class);
                                                return bean;
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int i) {
                                                ToastUtil.showShort("当前网络不佳,请稍后再试");
                                            }

                                            @Override
                                            public void onResponse(Object response, int i) {
                                                Res_MyQianBaProtery o = (Res_MyQianBaProtery) response;
                                                // Status "1" with a no-payment-account message opens
                                                // the account registration page in WebViewActivity
                                                // with request code 1000.
                                                if (o.getStatus().equals("1") && o.getMsg().contains("您尚未开通第三方支付账户")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(AutoTenderNewActivity.this, WebViewActivity.class);
                                                    intent.putExtra("activityCode", 1000);
                                                    intent.putExtra("url", MyApplication.SERVER_URL + "appChinaPnrRegisterNew?&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") + "&flag=" + 1 + "&custtype=" + 1 + "&token=" + token);
                                                    startActivityForResult(intent, 1000);
                                                } else if (o.getStatus().equals("2") && o.getMsg().contains("未开启自动投标计划")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(mContext, WebViewActivity.class);
                                                    intent.putExtra("activityCode", 1000);
                                                    intent.putExtra("url", MyApplication.SERVER_URL + "appchinapnrAutoTenderPlanSj?EachMoney=" + mindateline + "&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") + "&flag=" + 1 + "&prePlanType=" + 0 + "&autoTender=" + 1 + "&token=" + token);
                                                    startActivityForResult(intent, 1000);
                                                    SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", true);
                                                    SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", true);
                                                } else if (o.getStatus().equals("0")) {
                                                    ToastUtil.showShort(o.getMsg());
                                                    SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", true);
                                                    SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isAutoKey", true);
                                                    SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", true);
                                                } else {
                                                    ToastUtil.showShort(o.getMsg());
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Same request and callback as inside the authorization dialog;
                                // changes to the status handling must be made in both copies.
                                url = MyApplication.SERVER_URL + "appAutomaticBidding";
                                Req_OpenAutoTender bankInfo = new Req_OpenAutoTender(username, isautolend, mindateline, startLimitValue, endLimitValue, token);
                                params = new HashMap<String, String>();
                                gson = new Gson();
                                params.put("str", gson.toJson(bankInfo));
                                OkHttpUtils.post().url(url).params(params)
                                        .build().execute(new Callback() {
                                    @Override
                                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                                        String string = response.body().string();
                                        Res_MyQianBaProtery bean = new Gson().fromJson(string, Res_MyQianBaProtery.class);
                                        return bean;
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                                    }

                                    @Override
                                    public void onResponse(Object response, int i) {
                                        // Same status dispatch as the dialog path: "1"
                                        // registration page, "2" plan setup page, "0" success
                                        // flags, anything else a toast.
                                        Res_MyQianBaProtery o = (Res_MyQianBaProtery) response;
                                        if (o.getStatus().equals("1") && o.getMsg().contains("您尚未开通第三方支付账户")) {
                                            Intent intent = new Intent();
                                            intent.setClass(AutoTenderNewActivity.this, WebViewActivity.class);
                                            intent.putExtra("activityCode", 1000);
                                            intent.putExtra("url", MyApplication.SERVER_URL + "appChinaPnrRegisterNew?&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") + "&flag=" + 1 + "&custtype=" + 1 + "&token=" + token);
                                            startActivityForResult(intent, 1000);
                                        } else if (o.getStatus().equals("2") && o.getMsg().contains("未开启自动投标计划")) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, WebViewActivity.class);
                                            intent.putExtra("activityCode", 1000);
                                            intent.putExtra("url", MyApplication.SERVER_URL + "appchinapnrAutoTenderPlanSj?EachMoney=" + mindateline + "&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") + "&flag=" + 1 + "&prePlanType=" + 0 + "&autoTender=" + 1 + "&token=" + token);
                                            startActivityForResult(intent, 1000);
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", true);
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", true);
                                        } else if (o.getStatus().equals("0")) {
                                            ToastUtil.showShort(o.getMsg());
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", true);
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isAutoKey", true);
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", true);
                                        } else {
                                            ToastUtil.showShort(o.getMsg());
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


    /**
     * Toggles by the visibility of ll_buju: visible means currently on, so the tap switches off;
     * hidden means off, so the tap switches on locally.
     */
    private void autoTenderState() {
        if (ll_buju.getVisibility() == View.VISIBLE) {
            tv_state_name.setText("关闭中");
            tv_state_name.setTextColor(getResources().getColor(R.color.autocolorred));
            tv_state_anniu.setBackgroundResource(R.drawable.redsm);
            ll_buju.setVisibility(View.GONE);
            btn_auto_tender_commit.setVisibility(View.GONE);
            // Labels and amount are reset so a later commit fails the "请选择" check until a new term
            // is chosen.
            tv_limit_start.setText("请选择");
            tv_limit_end.setText("请选择");
            auto_tender_money.setText("");
            ToastUtil.showShort("已关闭自动投标");
            // Clearing all three keys makes the risk warning reappear on the next switch-on and
            // the authorization dialog on the next commit.
            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isAutoKey", false);
            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", false);
            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKeyNew", false);
            // Switching off updates flag and immediately notifies the server; switching on sends
            // nothing until commit.
            flag = 0;
            openAutoTender();
        } else {
            tv_state_name.setText("已开启");
            tv_state_name.setTextColor(getResources().getColor(R.color.autocolorgreen));
            tv_state_anniu.setBackgroundResource(R.drawable.greenopen);
            ll_buju.setVisibility(View.VISIBLE);
            btn_auto_tender_commit.setVisibility(View.VISIBLE);

            // Risk warning shown only while isFristAutoKey is false; it loads a bundled HTML page
            // from the app assets into the dialog's WebView.
            if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isFristAutoKey")) {
                final BaseDialog dialog = new BaseDialog(mContext, R.layout.auto_dialog);
                WebView web_text = (WebView) dialog.findViewById(R.id.web_text);
                web_text.loadUrl("file:///android_asset/" + "riskwarning" + ".html");
                dialog.setTitle("风险提示");
                dialog.hiddenMiddleBtn();
                dialog.hiddenLeftBtn();
                dialog.setCanceledOnTouchOutside(false);
                // Confirm posts the username to the compliance endpoint; the dialog closes only
                // when the reply's msg contains "成功", and a network error leaves it open with no
                // message.
                dialog.setRightBtn("确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = MyApplication.SERVER_URL + "appUpdateUserComplianceInfo";
                        Req_us bankInfo = new Req_us(SharedPreferenceUtil.getSharedPreString(AutoTenderNewActivity.this, "usernamef"));
                        params = new HashMap<String, String>();
                        gson = new Gson();
                        params.put("str", gson.toJson(bankInfo));
                        OkHttpUtils.post().url(url).params(params)
                                .build().execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int i) throws Exception {
                                String string = response.body().string();
                                Res_us uu = new Gson().fromJson(string, Res_us.class);
                                return uu;
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(Object response, int i) {
                                Res_us infos = (Res_us) response;
                                if (infos.getMsg().contains("成功")) {
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Sends the disable request: isautolend 0 and amount and both limits "0", to the same endpoint
     * as commit; a network failure shows the poor-network toast.
     */
    private void openAutoTender() {
        req_OpenAutoTender = new Req_OpenAutoTender(username, 0, "0", "0", "0", token);
        url = MyApplication.SERVER_URL + "appAutomaticBidding";
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(req_OpenAutoTender));
        OkHttpUtils.post().url(url).params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                Res_MyQianBaProtery bean = new Gson().fromJson(string, Res_MyQianBaProtery.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int i) {
                Res_MyQianBaProtery protery = (Res_MyQianBaProtery) response;
            }
        });
    }


    /**
     * Thirteen labels: "不限" first, then 1 to 12 months in order; both wheels use the same list, so
     * the wheel index order matches the month order.
     */
    private void changeTenderLine() {
        startList = Arrays.asList(new String[]{"不限", "1个月", "2个月", "3个月", "4个月",
                "5个月", "6个月", "7个月", "8个月", "9个月", "10个月", "11个月", "12个月"});
        menuWindow = new SelectPicPopupWindow(mContext, startList, itemsOnClick);
        // Anchored to the window of the commit button at the bottom centre, full width per the
        // popup's own layout settings.
        menuWindow.showAtLocation((View) findViewById(R.id.btn_auto_tender_commit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Last item text reported by each wheel; reset to "不限" when the picker opens and read by the
     * popup's confirm button.
     */
    private String startItem;
    private String endItem;
    private OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
    /**
     * Wheel positions from onSelected; compared on confirm to reject an end term earlier than the
     * start term.
     */
    int startIndex;
    int endIndex;

    /**
     * Inner popup so its listeners can write the picked terms straight into the activity's labels
     * and selection fields.
     */
    public class SelectPicPopupWindow extends PopupWindow {
        private View mMenuView;
        private TextView tv_ok;// 完成
        private TextView tv_cancle;// 取消
        private WheelView limit_start;
        private WheelView limit_end;

        /**
         * The list feeds both wheels; the picked values leave the popup only through the outer
         * activity's fields and labels.
         */
        public SelectPicPopupWindow(Activity context, List list, OnClickListener itemsOnClick) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.autotender_line_dialog, null);
            limit_start = (WheelView) mMenuView.findViewById(R.id.limit_start);
            limit_end = (WheelView) mMenuView.findViewById(R.id.limit_end);
            tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null selections count as "不限"; an end position of 0 also counts as "不限"
                    // whatever endItem holds.
                    if (startItem == null) {
                        sqixian = "不限";
                    } else {
                        sqixian = startItem;
                    }
                    if (endItem == null) {
                        eqixian = "不限";
                    } else if (endIndex == 0) {
                        eqixian = "不限";
                    } else {
                        eqixian = endItem;
                    }
                    // Accepted when start is "不限", when end is "不限", or when startIndex is not
                    // after endIndex; each accepted case writes both labels and closes the popup.
                    if (sqixian.equals("不限")) {
                        if (eqixian.equals("不限")) {
                            tv_limit_start.setText(sqixian);
                            tv_limit_end.setText(eqixian);
                            dismiss();
                        } else {
                            tv_limit_start.setText(sqixian);
                            tv_limit_end.setText(eqixian);
                            dismiss();
                        }
                    } else if (!sqixian.equals("不限")) {
                        if (eqixian.equals("不限")) {
                            tv_limit_start.setText(sqixian);
                            tv_limit_end.setText(eqixian);
                            dismiss();
                        } else if (startIndex < endIndex) {
                            tv_limit_start.setText(sqixian);
                            tv_limit_end.setText(eqixian);
                            dismiss();
                        } else if (startIndex == endIndex) {
                            tv_limit_start.setText(sqixian);
                            tv_limit_end.setText(eqixian);
                            dismiss();
                        }
                        else {
                            ToastUtil.showShort("请重新选择");
                        }
                    }
                }
            });
            limit_start.setOffset(1);
            limit_start.setItems(list);
            // Selections are stored in the outer activity's fields, so they persist after the
            // popup closes and until the next opening resets them.
            limit_start.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    startItem = item;
                    startIndex = selectedIndex;
                }
            });
            limit_end.setOffset(1);
            limit_end.setItems(list);
            // End wheel mirrors the start wheel, feeding endItem and endIndex used by the confirm
            // check.
            limit_end.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    endItem = item;
                    endIndex = selectedIndex;
                }
            });
            tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
            // Cancel closes without touching the labels, though the wheel listeners may already
            // have changed startItem and endItem.
            tv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);

            // A release above the top of pop_layout, in the dimmed area, closes the popup;
            // returning true consumes every touch on this root view.
            mMenuView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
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
}
