/*
 * Shows one debt-transfer listing and lets the user buy it. loadData posts the listing ids, taken
 * from the launching intent in init, together with the stored username as JSON to
 * appTransferDetail. It fills the views from the first record of the reply and starts a
 * once-per-second countdown, which runnable drives through the shared handler. The bare "0" texts
 * the countdown writes when it ends also serve as the expiry flag that buyDebt reads. Tapping
 * submit passes through stored preference flags for the risk warning, account activation and
 * buyDebt's own checks before the purchase page opens in WebViewActivity.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_DebtBuy;
import com.bm.qianba.bean.res.Res_DebtBeanBuy;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.BaseDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BuyDebtActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request bean built in loadData from userName, transferUser, borrowid and ctid, then
     * serialized into the single "str" form field.
     */
    private Req_DebtBuy req_ProductList;
    private TextView tv_zhaiquan_title;
    private TextView tv_zhaiquan_jiage;
    private TextView tv_zhaiquan_qixian;
    private String timmes;
    private TextView tv_huikuan_xinxi;
    /**剩余时间*/
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_zhaiquan_rate;
    private TextView tv_zhaiquan_yuan_shouyi;
    private TextView tv_zhaiquan_jine;
    private TextView tv_zhaiquan_zherang;
    private TextView tv_zhaiquan_fangshi;
    private TextView tv_zhuanrang_yugu_shouyi;
    private TextView tv_zhuanrang_canuse_money;
    private TextView tv_web;
    /**
     * Stays null until a successful detail reply sets it, so tapping the loan or repayment rows
     * before then passes a null id.
     */
    private String BORROWID;
    private String BORROWTITLE;
    private RelativeLayout rl_jiekuan_xinxi;
    private RelativeLayout rl_huikuan_xinxi;
    /**
     * Seconds left before the listing expires. It starts at 0, is set from the reply and is
     * decremented once per tick by runnable.
     */
    private long COUNTDOWN;
    /**
     * Numeric strings from the reply (balance and creditor value), parsed as doubles and compared
     * in buyDebt.
     */
    private String userCanMoney;
    private String zqjiage;
    private Button btn_submit;
    private String token;
    /**
     * Taken from the launching intent. ctid also goes into the purchase URL, and transferUser is
     * compared with userName so users cannot buy their own listing.
     */
    private String borrowid;
    private String ctid;
    private String transferUser;


    Map<String,String> params;
    /**
     * Shared by the first countdown post in onResponse, runnable's self-repost and the removal in
     * onDestroy, so all three must use this same instance.
     */
    Handler handler=new Handler();
    Gson gson;
    private String url;
    private LinearLayout ll_web;
    private ImageView cession_lvyuexian;
    private String userName;

    @Override
    protected void initView() {
        addContentView(R.layout.activity_zhaiquan_buy);
        // The loading dialog opened here is closed either by scheduleDismiss after a reply or at
        // once by onError.
        DialogUtil.showLoadingDialog(this, "加载中....");
        tv_zhaiquan_jiage = (TextView) findViewById(R.id.tv_zhaiquan_jiage);
        tv_zhaiquan_qixian = (TextView) findViewById(R.id.tv_zhaiquan_qixian);
        tv_zhaiquan_jine = (TextView) findViewById(R.id.tv_zhaiquan_jine);
        tv_zhaiquan_zherang = (TextView) findViewById(R.id.tv_zhaiquan_zherang);
        tv_zhaiquan_fangshi = (TextView) findViewById(R.id.tv_zhaiquan_fangshi);
        rl_jiekuan_xinxi = (RelativeLayout) findViewById(R.id.rl_jiekuan_xinxi);
        tv_huikuan_xinxi = (TextView) findViewById(R.id.tv_huikuan_xinxi);
        tv_zhuanrang_yugu_shouyi = (TextView) findViewById(R.id.tv_zhuanrang_yugu_shouyi);
        tv_zhuanrang_canuse_money = (TextView) findViewById(R.id.tv_zhuanrang_canuse_money);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        tv_zhaiquan_rate= (TextView) findViewById(R.id.tv_zhaiquan_rate);
        tv_hour= (TextView) findViewById(R.id.tv_hour);
        tv_minute= (TextView) findViewById(R.id.tv_minute);
        tv_second= (TextView) findViewById(R.id.tv_second);
        rl_huikuan_xinxi= (RelativeLayout) findViewById(R.id.rl_huikuan_xinxi);
        tv_zhaiquan_yuan_shouyi= (TextView) findViewById(R.id.tv_zhaiquan_yuan_shouyi);
        ll_web= (LinearLayout) findViewById(R.id.ll_web);
        tv_web= (TextView) findViewById(R.id.tv_web);
        cession_lvyuexian= (ImageView) findViewById(R.id.cession_lvyuexian);
        String ss="我已阅读并同意<<债权转让协议>>";
        SpannableStringBuilder builderzhuce = new SpannableStringBuilder(ss);
        // Colours only the part after the seven-character prefix, from index 7 to the end of the
        // string, so only the agreement title is shown in blue.
        builderzhuce.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_nn)), "我已阅读并同意".length(), (ss).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_web.setText(builderzhuce);
        // When the stored activation flag is not true, shows a dialog that cannot be closed by
        // tapping outside and has only the activate button. That button opens the activation page
        // for the current username.
        if(!SharedPreferenceUtil.getSharedPreBoolean(mContext,"isbosAcctivate")){
            final BaseDialog dialogf = new BaseDialog(mContext, R.layout.yonghu_jihuo);
            dialogf.hiddenMiddleBtn();
            dialogf.hiddenLeftBtn();
            dialogf.setCanceledOnTouchOutside(false);
            dialogf.setTitle("激活账户");
            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userName is read from preferences in loadData, and the URL uses whatever
                    // value the field holds when the button is tapped.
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
    protected void init() {
        // If reading the extras throws, all three ids fall back to empty strings, so the later
        // request and comparisons still get non-null values.
        try {
            ctid = getIntent().getStringExtra("ctid");
            borrowid = getIntent().getStringExtra("borrowid");
            transferUser=getIntent().getStringExtra("transferUser");
        } catch (Exception e) {
            ctid="";
            borrowid="";
            transferUser="";
        }
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
    }

    /**
     * Closes the loading dialog one second after a reply has been handled, using a fresh Handler
     * rather than the countdown's shared one.
     */
    private void scheduleDismiss(){
        Handler hand=new Handler();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 1000);
    }
    @Override
    protected void loadData() {
        userName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        btn_submit.setOnClickListener(this);
        rl_jiekuan_xinxi.setOnClickListener(this);
        tv_huikuan_xinxi.setOnClickListener(this);
        ll_web.setOnClickListener(this);
        req_ProductList = new Req_DebtBuy(userName,transferUser,borrowid,ctid);
        url = MyApplication.SERVER_URL + "appTransferDetail";
        params = new HashMap<>();
        gson = new Gson();
        // The whole request is sent as JSON inside one form parameter named "str", not as separate
        // fields.
        params.put("str", gson.toJson(req_ProductList));
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_DebtBeanBuy bean = new Gson().fromJson(string, Res_DebtBeanBuy.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_DebtBeanBuy result = (Res_DebtBeanBuy) response;
                        // Views are filled only for status "0" with at least one record. Otherwise
                        // COUNTDOWN keeps its previous value, 0 on a first load, so the zero
                        // display below is shown and buyDebt later treats the listing as expired.
                        if (result.getStatus().equals("0")&&result.getDataFirst().size()>0) {
                            tv_zhaiquan_rate.setText(result.getDataFirst().get(0).getESTIMATEYEARRATE());
                            tv_zhaiquan_yuan_shouyi.setText(result.getDataFirst().get(0).getMINRATE()+"%");
                            tv_zhaiquan_jiage.setText(result.getDataFirst().get(0).getCT_CREDITORRVALUE() + "元");
                            tv_zhaiquan_qixian.setText(result.getDataFirst().get(0).getCT_SURPPERIODS());
                            tv_zhaiquan_jine.setText(result.getDataFirst().get(0).getCT_MONEY() + "元");
                            tv_zhaiquan_zherang.setText(result.getDataFirst().get(0).getCT_DISCOUNTFEE() + "元");
                            tv_zhaiquan_fangshi.setText(result.getDataFirst().get(0).getREPAYMODE());
                            tv_zhuanrang_yugu_shouyi.setText("¥" + result.getDataFirst().get(0).getESTIMATEDINCOME());
                            tv_zhuanrang_canuse_money.setText("¥"+result.getBalance());
                            BORROWID=result.getDataFirst().get(0).getBORROWID();
                            tv_huikuan_xinxi.setText("每月"+result.getAlsotime()+"日");
                            BORROWTITLE=result.getDataFirst().get(0).getBORROWTITLE();
                            timmes=result.getDataFirst().get(0).getCT_TRANSDATE();
                            // The server value is parsed as whole seconds of remaining time.
                            COUNTDOWN=Integer.parseInt(result.getDataFirst().get(0).getCOUNTDOWN());
                            userCanMoney=result.getBalance();
                            zqjiage = result.getDataFirst().get(0).getCT_CREDITORRVALUE();
                            setTitle(BORROWTITLE);
                            // 仅当 PERFORMRISK 为 "1" 时显示标识
                            if(result.getDataFirst().get(0).getPERFORMRISK()==null){
                                cession_lvyuexian.setVisibility(View.GONE);
                            } else if(result.getDataFirst().get(0).getPERFORMRISK().equals("0")){
                                cession_lvyuexian.setVisibility(View.GONE);
                            }else if(result.getDataFirst().get(0).getPERFORMRISK().equals("1")){
                                cession_lvyuexian.setVisibility(View.VISIBLE);
                            }else{
                                cession_lvyuexian.setVisibility(View.GONE);
                            }
                        }

                        // The first tick is scheduled one second out, so the timer views keep
                        // their layout text until then.
                        if (COUNTDOWN > 0) {
                            handler.postDelayed(runnable, 1000);
                        } else {
                            tv_hour.setText("0");
                            tv_minute.setText("0");
                            tv_second.setText("0");
                        }
                        scheduleDismiss();
                    }
                });
    }

    // 倒计时,每秒刷新一次剩余时间
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            COUNTDOWN--;
            // Splits on the same full-width colon that formatLongToTimeStr joins with. A different
            // separator would leave one element, and only the hour view would update.
            String[] s = formatLongToTimeStr(COUNTDOWN).split("：");
            for (int i = 0; i < s.length; i++) {
                if (i == 0) {
                    tv_hour.setText(s[0] + ":");
                }
                if (i == 1) {
                    tv_minute.setText(s[1] + ":");
                }
                if (i == 2) {
                    tv_second.setText(s[2] + "");
                }
            }
            if (COUNTDOWN > 0) {
                handler.postDelayed(this, 1000);
            } else {
                tv_hour.setText("0");
                tv_minute.setText("0");
                tv_second.setText("0");
            }
        }
    };

    /**
     * Converts seconds to unpadded hours, minutes and seconds. For 3725, the first step gives
     * minute 62 and second 5, and the second step gives hour 1 and minute 2, so the result is
     * "1：2：5". A value under 60 stays in seconds, for example 45 gives "0：0：45".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = hour +
            "：" + minute +
            "：" + second;
        return strtime;
    }
    @Override
    protected void onDestroy() {
        // Removing the pending tick stops runnable from reposting itself and updating views after
        // the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_jiekuan_xinxi:
                intent=new Intent(BuyDebtActivity.this,ProductInvestDetialActivity.class);
                intent.putExtra("bid",BORROWID);
                startActivity(intent);
                break;
            case R.id.tv_huikuan_xinxi:
                intent=new Intent(BuyDebtActivity.this,DebtHuiKuanActivity.class);
                intent.putExtra("borrowid",BORROWID);
                startActivity(intent);
                break;
            case R.id.ll_web:
                Intent intentq = new Intent(this, CessionWebActivity.class);
                startActivity(intentq);
                break;
            case R.id.btn_submit:
                // The risk warning appears until it is acknowledged. Confirming saves the flag so
                // later taps skip it, then checks activation and calls buyDebt only for an
                // activated account. When the flag is already set, the else branch goes straight
                // to buyDebt without the activation check.
                if (!SharedPreferenceUtil.getSharedPreBoolean(this, "isRiskInvestigation")) {
                    final BaseDialog dialogf = new BaseDialog(mContext, R.layout.dialog_fengxian_tishi);
                    dialogf.setTitle("风险提示");
                    dialogf.hiddenMiddleBtn();
                    dialogf.hiddenLeftBtn();
                    WebView webView = (WebView) dialogf.findViewById(R.id.webview_fengxian);
                    // The warning text comes from a bundled asset page, not from the server.
                    webView.loadUrl("file:///android_asset/riskwarning.html");
                    dialogf.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isRiskInvestigation", true);
                            dialogf.dismiss();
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
                                buyDebt();
                            }
                        }
                    });
                    dialogf.show();
                    dialogf.setCanceledOnTouchOutside(false);
                } else {
                    buyDebt();
                }
                break;
        }
    }

    /**
     * Runs the purchase checks in a fixed order: qualified user, HF account opened, not expired,
     * not the seller, enough balance. The first failing check shows a toast or navigates away and
     * returns, so later checks and the purchase page are skipped.
     */
    private void buyDebt() {
        if (!SharedPreferenceUtil.getSharedPreBoolean(mContext, "isActive")) {
            ToastUtil.showLong("抱歉，债权转让只能符合要求的用户才能购买");
            return;
        }
        // Users without the HF flag are sent to InformationCollectionActivity instead of the
        // purchase page, with the intent class set against the application context.
        if (!SharedPreferenceUtil.getSharedPreBoolean(mContext,"isOpenHF")){
            Intent intent=new Intent();
            intent.setClass(MyApplication.getApplication().getApplicationContext(),InformationCollectionActivity.class);
            startActivity(intent);
            return;
        }
        // Expiry is read from the timer texts, not from COUNTDOWN. It matches only the bare "0"
        // values written when the countdown stops or when the reply gives no positive countdown.
        if (tv_hour.getText().toString().equals("0") && tv_minute.getText().toString().equals("0") && tv_second.getText().toString().equals("0")) {
            ToastUtil.showLong("抱歉，该债权已过期");
            return;
        } else if (tv_hour.getText().toString().contains("已过期")) {
            ToastUtil.showLong("抱歉，该债权已过期");
            return;
        }
        if(transferUser.equals(userName)){
            ToastUtil.showLong("抱歉，您不能购买自己的债权");
            return;
        }
        // The balance must be at least the creditor value. For example, a balance of "500.00" and
        // a price of "1000" gives 500.0 < 1000.0, so a toast is shown and the method returns.
        if (Double.parseDouble(userCanMoney) < Double.parseDouble(zqjiage)) {
            ToastUtil.showLong("抱歉，您的余额已不足请先去充值");
            return;
        }
        Intent intenti = new Intent(mContext, WebViewActivity.class);
        // The purchase page gets ctid and the username freshly read from preferences. Request code
        // 1009 is also passed as the "activityCode" extra.
        intenti.putExtra("url", MyApplication.SERVER_URL + "appTransferBuy?flag=1&ct_id=" + ctid + "&userName=" + SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"));
        intenti.putExtra("activityCode", 1009);
        startActivityForResult(intenti, 1009);
    }
}
