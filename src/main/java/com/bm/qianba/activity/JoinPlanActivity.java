/*
 * Shows one investment plan's details and lets the user join it with an amount they type.
 * refreshData posts the plan id, plus the user name when one is stored, and fills the screen and
 * the fields used later: rate, term, remaining amount, balance, join limits and state. Typing in
 * the amount box updates an earnings estimate from the stored rate and term. The join button goes
 * through login, a one-time risk notice and account activation, and then joinplanmethod.
 * joinplanmethod checks the amount against those fields before posting a join request, and
 * refreshes the page once the join succeeds.
 */
package com.bm.qianba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_BuyPlanDetail;
import com.bm.qianba.bean.req.Req_JoinPlan;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_BuyPlanDetail;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.widget.CustomDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加入计划页
 */
public class JoinPlanActivity extends BaseActivity implements TextWatcher {

    /**
     * Visible only when the detail response has ISOPENHUIFU equal to "1"; while it is visible,
     * joinplanmethod refuses to join and shakes ll_no_chinapnr instead.
     */
    private LinearLayout include_chinapnr;
    private Button btn_joinplan;
    private TextView tv_plan_rate, tv_plan_ketoumoney, tv_plan_keyongmoney, tv_plan_peoplenum, tv_plan_joinmoney, tv_plan_shouyi, tv_planxieyi, tv_plan_limit;
    private RelativeLayout ll_plan_people, rl_plan_toast;
    private EditText edt_joinmoney;
    /**
     * Raw trimmed text of the amount box, read when joining; joinMoney holds its part before any
     * decimal point, which is what gets validated and sent.
     */
    private String inputMoney;
    private String joinMoney;
    private LinearLayout ll_no_chinapnr;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * shengyu is the remaining joinable amount as text from the server; joinplanmethod compares
     * the input against its integer part.
     */
    private String planid, rate, shengyu, userName, state;
    /**
     * Base annual rate in percent, parsed from rate in refreshData and used by onTextChanged for
     * the earnings estimate.
     */
    double annualRate;
    private ProgressBar progress_plan;
    private TextView tv_plan_rate_float, tv_float, tv_plan_rate_jia;
    private int at;
    private String ISOPENHUIFU;
    private String FLOATRATE;
    private String rateBase;
    /**
     * Number of people who have joined; when zero, tapping the people row shows a toast instead of
     * opening the record list.
     */
    private int peoplenum;
    /**
     * Plan term from the server; the estimate multiplies it by the monthly rate, so it is treated
     * as a count of months.
     */
    private int limit;
    private String ISOPENAUTO;
    private String keyongmoney;

    private String token;
    /**
     * Lower and upper join limits from the server; they stay 0 until a detail response arrives.
     */
    private int JOINMIN;
    private int JOINMAX;
    /**
     * Plan state text from the server; refreshData compares it against the open and locked labels
     * to set the join button.
     */
    private String planState;
    private String PLAN_USERNAME;
    /**
     * Integer part of keyongmoney (the available balance), kept for the balance check in
     * joinplanmethod.
     */
    private String keyongMoney;

    @Override
    protected void init() {
        // User name and token are read from shared preferences here only; the join, activation and
        // auto-tender requests all use these values.
        userName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
        // If reading the extras throws, planid falls back to an empty string so that refreshData
        // can still build a request.
        try {
            planid = getIntent().getStringExtra("planId");
            state = getIntent().getStringExtra("state");

        } catch (Exception e) {
            planid = "";
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_join_plan);
        // Loading dialog stays up until a detail request finishes, when scheduleDismiss closes it
        // one second later.
        DialogUtil.showLoadingDialog(this, "加载中....");
        edt_joinmoney = (EditText) findViewById(R.id.edt_joinmoney);
        tv_plan_rate = (TextView) findViewById(R.id.tv_plan_rate);
        progress_plan = (ProgressBar) findViewById(R.id.progress_plan);
        tv_plan_ketoumoney = (TextView) findViewById(R.id.tv_plan_ketoumoney);
        tv_plan_limit = (TextView) findViewById(R.id.tv_plan_limit);
        tv_plan_keyongmoney = (TextView) findViewById(R.id.tv_plan_keyongmoney);
        tv_plan_peoplenum = (TextView) findViewById(R.id.tv_plan_peoplenum);
        tv_plan_joinmoney = (TextView) findViewById(R.id.tv_plan_joinmoney);
        tv_plan_shouyi = (TextView) findViewById(R.id.tv_plan_shouyi);
        btn_joinplan = (Button) findViewById(R.id.btn_joinplan);
        tv_planxieyi = (TextView) findViewById(R.id.tv_planxieyi);
        rl_plan_toast = (RelativeLayout) findViewById(R.id.rl_plan_toast);
        ll_plan_people = (RelativeLayout) findViewById(R.id.ll_plan_people);
        include_chinapnr = (LinearLayout) findViewById(R.id.include_chinapnr);
        ll_no_chinapnr = (LinearLayout) findViewById(R.id.ll_no_chinapnr);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        tv_plan_rate_float = (TextView) findViewById(R.id.tv_plan_rate_float);
        tv_float = (TextView) findViewById(R.id.tv_float);
        tv_plan_rate_jia = (TextView) findViewById(R.id.tv_plan_rate_jia);
        // Characters 2 to 14 are the bracketed agreement title; colouring only that range marks it
        // as the tappable link (the click handler is set in setEvent).
        String textxieyi = "同意《计划服务协议（范本）》并加入计划";
        SpannableStringBuilder msp = new SpannableStringBuilder(textxieyi);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range would also take the
        // colour.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_nn)), 2, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_planxieyi.setText(msp);
        // Read while the amount box is still empty; onTextChanged and joinplanmethod overwrite
        // this value later.
        joinMoney = edt_joinmoney.getText().toString().trim();
        // Until the "isbosAcctivate" flag is stored as true, every opening of this screen shows a
        // dialog with only a right-hand button; it cannot be dismissed by touching outside, and
        // the button opens the activation page for the current user in WebViewActivity.
        if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isbosAcctivate")) {
            final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
            dialogf.hiddenMiddleBtn();
            dialogf.hiddenLeftBtn();
            dialogf.setCanceledOnTouchOutside(false);
            dialogf.setTitle("激活账户");
            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Loads the plan details through the same request used by pull-to-refresh and onResume.
     */
    @Override
    protected void loadData() {
        refreshData();
    }

    /**
     * Dismisses the loading dialog after a one-second delay on a Handler for the current thread;
     * both callbacks of refreshData call this, so the dialog closes on either success or failure.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 1000);
    }

    @Override
    protected void setEvent() {
        // Registers this activity as the amount box's TextWatcher so that each edit recomputes the
        // earnings estimate.
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        edt_joinmoney.addTextChangedListener(this);
        swipe_refresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reload starts 500 ms after the pull; the spinner is stopped in refreshData's
                // callbacks, not here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();

                    }
                }, 500);
            }
        });
        setRightButton("详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("url", "http://m.company.example/themes/default/html/plan/plan.html");
                startActivity(i);

            }
        });

        // Tapping the notice shown for ISOPENHUIFU "1" opens InformationCollectionActivity; the
        // application context is used only to build the intent.
        include_chinapnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MyApplication.getApplication().getApplicationContext(), InformationCollectionActivity.class);
                startActivity(intent);
            }

        });
        rl_plan_toast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock-period dialog tells the user whether the plan can be ended early during
                // the lock period, choosing the message from the stored "isActive" flag.
                if (!SharedPreferenceUtil.getSharedPreBoolean(JoinPlanActivity.this, "isActive")) {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                    ibuilder.setMessage("计划锁定期内不可提前终止计划");
                    ibuilder.setPositiveButton("知道了", null);
                    ibuilder.create().show();
                } else {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                    ibuilder.setMessage("计划锁定期内可提前终止计划");
                    ibuilder.setPositiveButton("知道了", null);
                    ibuilder.create().show();
                }
            }
        });
        ll_plan_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the join records for this plan only when at least one person has joined,
                // according to the last detail response.
                if (peoplenum == 0) {
                    ToastUtil.showShort("暂无");
                } else {
                    Intent iten = new Intent(mContext, PlanJoinRecordActivity.class);
                    iten.putExtra("planId", planid);
                    startActivity(iten);
                }
            }
        });
        btn_joinplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stored user name: opens login with request code 1015 instead of joining.
                if (userName == "") {
                    Intent intent = new Intent();
                    intent.setClass(MyApplication.getApplication().getApplicationContext(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                } else {
                    // The risk notice is shown until the user confirms it once; confirming stores
                    // "isRiskInvestigation" as true, so later taps go straight to joinplanmethod.
                    if (!SharedPreferenceUtil.getSharedPreBoolean(JoinPlanActivity.this, "isRiskInvestigation")) {
                        final BaseDialog dialogf = new BaseDialog(mContext, R.layout.dialog_fengxian_tishi);
                        dialogf.setTitle("风险提示");
                        dialogf.hiddenMiddleBtn();
                        dialogf.hiddenLeftBtn();

                        // The notice body is a local asset page loaded into the dialog's WebView.
                        final WebView webview = (WebView) dialogf.findViewById(R.id.webview_fengxian);
                        webview.loadUrl("file:///android_asset/riskwarning.html");
                        dialogf.setRightBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is saved before the dialog closes and joinplanmethod
                                // runs, so the notice is not shown again even if joining then
                                // fails validation.
                                SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isRiskInvestigation", true);
                                dialogf.dismiss();
                                joinplanmethod();
                            }
                        });
                        dialogf.show();
                        dialogf.setCanceledOnTouchOutside(false);
                    } else {
                        joinplanmethod();
                    }
                }

            }
        });
        tv_planxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plan agreement page; BuyWebActivity receives "jihua" under the "xieyi"
                // key to choose which agreement to show.
                Intent intentq = new Intent(JoinPlanActivity.this, BuyWebActivity.class);
                intentq.putExtra("xieyi", "jihua");
                startActivity(intentq);
            }
        });
    }

    /**
     * Fetches the plan again each time the screen returns to the foreground, for example after
     * login, activation or the auto-tender page, so balances and button state are current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Estimates earnings as amount × annualRate / 100 / 12 × limit, e.g. 1000 at 12% for 3 gives
     * 1000 × 12 / 100 / 12 × 3 = "30.00元".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only while the box has focus, so text set by code without focus does not trigger a
        // recalculation.
        if (edt_joinmoney.isFocused()) {
            joinMoney = edt_joinmoney.getText().toString().trim();
            if (!joinMoney.equals("")) {

                try {
                    // Input that does not parse as a number, such as a lone ".", throws
                    // NumberFormatException and clears the estimate instead.
                    tv_plan_shouyi.setText(String.format("%.2f", (Double.parseDouble(joinMoney) * annualRate / 100 / 12) * limit) + "元");
                } catch (NumberFormatException e) {
                    tv_plan_shouyi.setText("");
                }
            } else {
                tv_plan_shouyi.setText("");
            }
        }
    }

    @Override

    public void afterTextChanged(Editable s) {
    }

    /**
     * These fields are shared by refreshData and the join requests in joinplanmethod; each request
     * overwrites them before sending.
     */
    private String url;
    Map<String, String> params;
    Gson gson;
    Req_JoinPlan req_joinPlan;
    private Req_BuyPlanDetail req_BuyPlanDetail;

    /**
     * Posts the plan detail request, then fills the screen and the state fields used by
     * joinplanmethod and onTextChanged.
     */
    public void refreshData() {

        // With no stored user name the request carries only the plan id; otherwise it also carries
        // the user name.
        if (userName == "") {
            req_BuyPlanDetail = new Req_BuyPlanDetail(planid);
        } else {
            req_BuyPlanDetail = new Req_BuyPlanDetail(planid, userName);
        }
        url = MyApplication.SERVER_URL + "appPlanDetails";
        params = new HashMap<>();

        gson = new Gson();
        // The request object is sent as JSON in a single form field named "str"; the join request
        // later uses the same format.
        params.put("str", gson.toJson(req_BuyPlanDetail));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder
                .url(url)
                .params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed into Res_BuyPlanDetail here, and the result is passed
                        // to onResponse as an Object, which casts it back.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        Res_BuyPlanDetail bean = gson.fromJson(string, Res_BuyPlanDetail.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the fields keep their previous values, so a later
                        // joinplanmethod validates against the last successful response, or
                        // returns early if none arrived.
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        swipe_refresh.setRefreshing(false);
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_BuyPlanDetail o = (Res_BuyPlanDetail) response;
                        // Only a status of "0" with at least one data item updates the page, and
                        // only the first item is used; otherwise just the spinner and loading
                        // dialog are stopped.
                        if (o.getStatus().equals("0") && o.getData().size() > 0) {
                            rate = o.getData().get(0).getRATE();
                            FLOATRATE = o.getData().get(0).getFLOATRATE();
                            // A floating rate of "0.0" shows just the base rate; any other value
                            // also shows the floating-rate views. When FLOATRATE is null the rate
                            // text is left as it was.
                            if (FLOATRATE != null) {
                                if (FLOATRATE.equals("0.0")) {
                                    tv_plan_rate.setText(rate);
                                } else {
                                    tv_plan_rate_float.setVisibility(View.VISIBLE);
                                    tv_float.setVisibility(View.VISIBLE);
                                    tv_plan_rate_jia.setVisibility(View.VISIBLE);
                                    tv_plan_rate.setText(rate);
                                    tv_plan_rate_float.setText(FLOATRATE);

                                }
                            }

                            shengyu = o.getData().get(0).getCANLENDMONEY();
                            tv_plan_ketoumoney.setText(shengyu);

                            // The term is stored in limit for the estimate and shown with + ""
                            // because it is an int.
                            limit = o.getData().get(0).getTERM();
                            tv_plan_limit.setText(limit + "");

                            tv_plan_keyongmoney.setText(o.getData().get(0).getACCOUNTTOTAL());
                            tv_plan_peoplenum.setText(o.getData().get(0).getJOINNUMBER() + "");
                            PLAN_USERNAME = o.getData().get(0).getPLANNAME();

                            peoplenum = o.getData().get(0).getJOINNUMBER();
                            keyongmoney = o.getData().get(0).getACCOUNTTOTAL();
                            JOINMIN = o.getData().get(0).getJOINMIN();
                            JOINMAX = o.getData().get(0).getJOINMAX();
                            planState = o.getData().get(0).getSTATE();

                            // The schedule is a fraction turned into a whole percent by cutting
                            // the decimal text, e.g. 0.456 → 45.6 → "45.6" → 45. The cut relies on
                            // Double.toString producing a dot.
                            Double dd = Double.valueOf(o.getData().get(0).getSCHEDULE());
                            Double d = dd * 100;
                            String ss = Double.toString(d);
                            String gg = ss.substring(0, ss.indexOf("."));

                            int bb = Integer.parseInt(gg);
                            progress_plan.setProgress(bb);
                            ISOPENAUTO = o.getData().get(0).getISOPENAUTO();
                            ISOPENHUIFU = o.getData().get(0).getISOPENHUIFU();

                            // A ranged rate such as "8-12" uses the part before the dash, so
                            // annualRate becomes 8; a single value such as "10" is parsed whole.
                            if (rate.contains("-")) {
                                rateBase = rate.substring(0, rate.indexOf("-"));
                                annualRate = Double.parseDouble(rateBase);
                            } else {
                                annualRate = Double.parseDouble(rate);
                            }
                            // A null ISOPENHUIFU leaves the notice's visibility unchanged from the
                            // last response or from the layout.
                            if (ISOPENHUIFU != null) {
                                if (ISOPENHUIFU.equals("1")) {
                                    include_chinapnr.setVisibility(View.VISIBLE);
                                } else {
                                    include_chinapnr.setVisibility(View.GONE);
                                }
                            }
                            // Button state depends on login and plan state: during the open period
                            // it reads "登录" when logged out or "加入计划" when logged in. "锁定中"
                            // (locked) and any other state disable the button and the amount box
                            // and grey the button.
                            if (userName == "") {
                                if (planState.equals("开放期")) {
                                    btn_joinplan.setText("登录");
                                    btn_joinplan.setEnabled(true);
                                } else if (planState.equals("锁定中")) {
                                    btn_joinplan.setText("锁定中");
                                    btn_joinplan.setEnabled(false);
                                    edt_joinmoney.setEnabled(false);
                                    btn_joinplan.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                } else {
                                    btn_joinplan.setText("已结束");
                                    btn_joinplan.setEnabled(false);
                                    edt_joinmoney.setEnabled(false);
                                    btn_joinplan.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                }
                            } else {
                                if (planState.equals("开放期")) {
                                    btn_joinplan.setText("加入计划");
                                    btn_joinplan.setEnabled(true);
                                } else if (planState.equals("锁定中")) {
                                    btn_joinplan.setText("锁定中");
                                    btn_joinplan.setEnabled(false);
                                    edt_joinmoney.setEnabled(false);
                                    btn_joinplan.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                } else {
                                    btn_joinplan.setText("已结束");
                                    btn_joinplan.setEnabled(false);
                                    edt_joinmoney.setEnabled(false);
                                    btn_joinplan.setBackgroundColor(getResources().getColor(R.color.text_hui));

                                }
                            }
                        }
                        swipe_refresh.setRefreshing(false);
                        scheduleDismiss();
                    }
                });

    }

    /**
     * Returns the text before the first dot, e.g. "1234.56" → "1234", or the whole string when
     * there is no dot.
     */
    private String intPart(String s) {
        int i = s.indexOf(".");
        return i < 0 ? s : s.substring(0, i);
    }

    /**
     * Validates the amount and then confirms and posts a join. Checks run in order: activation,
     * data loaded, multiple of 50, available balance, minimum, maximum, remaining amount, and
     * auto-tender authorisation.
     */
    public void joinplanmethod() {
        // Joining goes ahead only while the ISOPENHUIFU notice is hidden; otherwise the else
        // branch shakes ll_no_chinapnr.
        if (include_chinapnr.getVisibility() == View.GONE) {
            // Not yet activated: shows the same activation dialog as initView and stops there.
            if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isbosAcctivate")) {
                final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
                dialogf.hiddenMiddleBtn();
                dialogf.hiddenLeftBtn();
                dialogf.setCanceledOnTouchOutside(false);
                dialogf.setTitle("激活账户");
                dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                inputMoney = edt_joinmoney.getText().toString().trim();

                // The decimal part is dropped before validation, so "150.9" is checked and sent as
                // "150".
                if (inputMoney.contains(".")) {
                    joinMoney = inputMoney.substring(0, inputMoney.indexOf("."));
                } else {
                    joinMoney = inputMoney;
                }
                // If no detail response has filled the balance and remaining amount yet, the tap
                // does nothing.
                if (keyongmoney == null || shengyu == null) {
                    return;
                }
                keyongMoney = intPart(keyongmoney);
                int a = Integer.parseInt(keyongMoney);
                int b = Integer.parseInt(intPart(shengyu));
                // Amounts must be non-empty multiples of 50: 150 passes, 120 is rejected.
                if (joinMoney.isEmpty() || Integer.parseInt(joinMoney) % 50 != 0) {
                    ToastUtil.showShort("请输入50的整数倍");
                } else {
                    // a is the integer part of the available balance; any amount above it is
                    // refused with a prompt to top up.
                    if (Integer.parseInt(joinMoney) > a) {
                        ToastUtil.showShort("您的可用余额不足，请去充值");
                    } else {
                        // Below the minimum, the amount can pass only when the remaining amount b
                        // is itself under the minimum and the input equals b exactly. For example,
                        // with JOINMIN 100 and b 50, only 50 is accepted.
                        if (Integer.parseInt(joinMoney) < JOINMIN) {
                            if (b < JOINMIN) {
                                if (Integer.parseInt(joinMoney) == b) {
                                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                                    ibuilder.setMessage("确定加入该计划" + joinMoney + "元");
                                    ibuilder.setNegativeButton("取消", null);
                                    ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Sends plan id, user name and the integer amount
                                            // string to appAddPlanJoinReCord, JSON-encoded in the
                                            // "str" field.
                                            req_joinPlan = new Req_JoinPlan(planid, userName, joinMoney);
                                            url = MyApplication.SERVER_URL + "appAddPlanJoinReCord";
                                            params = new HashMap<>();

                                            gson = new Gson();
                                            params.put("str", gson.toJson(req_joinPlan));
                                            PostFormBuilder postFormBuilder = OkHttpUtils.post();
                                            postFormBuilder
                                                    .url(url)
                                                    .params(params)
                                                    .build()
                                                    .execute(new Callback() {

                                                        @Override
                                                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                                                            String string = response.body().string();
                                                            Gson gson = new Gson();
                                                            Res_BaseBean bean = gson.fromJson(string, Res_BaseBean.class);
                                                            return bean;
                                                        }

                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                                                        }

                                                        @Override
                                                        public void onResponse(Object response, int id) {
                                                            Res_BaseBean o = (Res_BaseBean) response;
                                                            // Status "0" means the join succeeded; closing the
                                                            // success dialog calls refreshData so the balance,
                                                            // remaining amount and people count reload. Any
                                                            // other status shows the server's message.
                                                            if (o.getStatus().equals("0")) {
                                                                CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                                                                ibuilder.setMessage("加入计划成功");
                                                                ibuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                        refreshData();
                                                                        dialogInterface.dismiss();
                                                                    }
                                                                });
                                                                ibuilder.create().show();
                                                            } else {
                                                                ToastUtil.showShort(o.getMsg());
                                                            }
                                                        }
                                                    });
                                            // The confirm dialog closes as soon as the request is
                                            // sent, before any response arrives.
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    ibuilder.create().show();
                                } else {
                                    // Here b is under the minimum but the input is not equal to
                                    // it; the message quotes shengyu with its decimals, while the
                                    // check used only its integer part.
                                    ToastUtil.showShort("只能加入" + shengyu + "元");
                                }
                            } else {
                                ToastUtil.showShort("加入金额不得低于" + JOINMIN + "元");
                            }
                        } else if (Integer.parseInt(joinMoney) > JOINMAX) {
                            ToastUtil.showShort("加入金额不得高于" + JOINMAX + "元");
                        } else {
                            // Within the limits, the amount still cannot exceed the integer part
                            // of the remaining amount.
                            if (Integer.parseInt(joinMoney) > b) {
                                ToastUtil.showShort("只能加入" + b + "元");
                            } else {
                                // ISOPENAUTO "1" sends the user to the auto-tender authorisation
                                // page (request code 1000) instead of joining. The page address
                                // carries the user name read again from preferences and the stored
                                // token, and "isFristAutoKey" is saved as true. Any other value
                                // reaches the normal confirm and join request.
                                if (ISOPENAUTO.equals("1")) {
                                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                                    ibuilder.setMessage("您还没有授权自动投标，去授权？");
                                    ibuilder.setNegativeButton("取消", null);
                                    ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, WebViewActivity.class);
                                            intent.putExtra("activityCode", 1000);
                                            intent.putExtra("url", MyApplication.SERVER_URL + "appchinapnrAutoTenderPlanSj?EachMoney=&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef") + "&flag=1&prePlanType=0&autoTender=1&token=" + token);
                                            startActivityForResult(intent, 1000);
                                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFristAutoKey", true);
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    ibuilder.create().show();
                                } else {
                                    // Same confirm, request and success handling as the
                                    // exact-remaining-amount path above, for amounts that passed
                                    // every limit.
                                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                                    ibuilder.setMessage("确定加入该计划" + joinMoney + "元");
                                    ibuilder.setNegativeButton("取消", null);
                                    ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            req_joinPlan = new Req_JoinPlan(planid, userName, joinMoney);
                                            url = MyApplication.SERVER_URL + "appAddPlanJoinReCord";
                                            params = new HashMap<>();

                                            gson = new Gson();
                                            params.put("str", gson.toJson(req_joinPlan));
                                            PostFormBuilder postFormBuilder = OkHttpUtils.post();
                                            postFormBuilder
                                                    .url(url)
                                                    .params(params)
                                                    .build()
                                                    .execute(new Callback() {

                                                        @Override
                                                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                                                            String string = response.body().string();
                                                            Gson gson = new Gson();
                                                            Res_BaseBean bean = gson.fromJson(string, Res_BaseBean.class);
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
                                                                CustomDialog.Builder ibuilder = new CustomDialog.Builder(JoinPlanActivity.this);
                                                                ibuilder.setMessage("加入计划成功");
                                                                ibuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                        refreshData();
                                                                        dialogInterface.dismiss();
                                                                    }
                                                                });
                                                                ibuilder.create().show();
                                                            } else {
                                                                ToastUtil.showShort(o.getMsg());
                                                            }
                                                        }
                                                    });
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    ibuilder.create().show();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Shakes ll_no_chinapnr to draw the user's eye to it while the ISOPENHUIFU notice is
            // visible.
            ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
        }
    }

}
