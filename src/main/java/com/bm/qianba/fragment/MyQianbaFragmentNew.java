/*
 * Shows the logged-in user's account summary and routes taps on its rows to other screens.
 * loadData reads the stored user name and token and posts three requests at once: account totals,
 * auto-tender settings and bank card. loadData1 posts a fourth request for the message count. Each
 * request sends a JSON body in the form field "str", and its reply fills views and fields that
 * later taps read. Loads run on view creation, on resume, on swipe refresh and on EventBus events.
 * Most rows open a screen only when include_chinapnr is hidden, and the avatar first walks a chain
 * of runtime permission requests.
 */
package com.bm.qianba.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.CashNewActivity;
import com.bm.qianba.activity.ChouJiangActivity;
import com.bm.qianba.activity.FundsDetailsActivity;
import com.bm.qianba.activity.InformationCollectionActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MyDebtNewActivity;
import com.bm.qianba.activity.MyDiscountListActivity;
import com.bm.qianba.activity.MyLetterActivity;
import com.bm.qianba.activity.MyPlanActivity;
import com.bm.qianba.activity.MyQianBaPersonNewActicity;
import com.bm.qianba.activity.NewReceivableDetailsActivity;
import com.bm.qianba.activity.RechargeNewActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.req.Req_ReturnNewDetails;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.req.event.EventObject;
import com.bm.qianba.bean.res.Res_BadgeNum;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_MyQianbaList;
import com.bm.qianba.bean.res.Res_OpenAutoTender;
import com.bm.qianba.bean.res.Res_ReturnDetails;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.util.Util;
import com.bm.qianba.view.BaseDialog;
import com.bm.qianba.view.CircleImageView;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every row wired in setEvent, and is registered with EventBus from
 * onCreate until onDestroy.
 */
public class MyQianbaFragmentNew extends Fragment implements  View.OnClickListener {
    private CircleImageView tv_my_qianba_person;//头像
    private TextView tv_user_name;//昵称
    private TextView btn_more_my_letter;//消息
    private TextView btn_more_my_letters;//消息
    private TextView tv_vip;//会员
    private TextView tv_account_all_money,tv_all_income,tv_account_balance,tv_see_img; //总资产,累计收益，余额，是否显示
    private LinearLayout btn_account_trans_record;//资金明细
    private RelativeLayout btn_account_recharge; //充值
    private RelativeLayout btn_account_cash; //提现
    private RelativeLayout btn_account_cash_auto; //自动投标
    private RelativeLayout btn_account_my_debt;//我的债权
    private RelativeLayout tv_month_income; //本月应收

    private RelativeLayout ll_invit_friends; //抽奖

    private RelativeLayout ll_youhuiquan;//优惠券
    private TextView tv_youhuiquan_num;//优惠券数量

    private RelativeLayout tv_plan;//我的计划

    private TextView tv_zhaiquan_account;//债权账户
    private TextView tv_plan_account;//计划账户

    private TextView tv_mingxi_num;//明细数量

    //消息
    private Res_BadgeNum infos;
    /**
     * Created in onCreateView and attached above btn_more_my_letter; only loadData1's reply
     * changes its count and background.
     */
    private BadgeView rewardBadge;
    /**
     * Left null in onCreateView so that the first successful account reply creates it; later
     * replies reuse the same instance.
     */
    private BadgeView couponBadge;


    //开通汇付
    private LinearLayout include_chinapnr,ll_no_chinapnr;

    //下拉刷新控件
    private SwipeRefreshLayout swipeLayout;


    /**
     * Month list for the receivable screen. A tap on tv_month_income replaces it before each
     * query, and the reply callbacks append to it.
     */
    private ArrayList<String> parent;

    private LinearLayout ll_yu_e;
    /**
     * Raw amount strings from the account reply. The three totals below have commas stripped
     * before parsing. They stay null until a reply with data arrives.
     */
    private String zijinzonge;//总资产
    private String leijishouyi;//累计收益
    private String touzizongjine;//投资总资产
    private String yue; //账本金额
    /**
     * Passed to DecimalFormat without stripping commas, unlike the three totals above.
     */
    private String frozenAmount;//债权内资金
    private String planFozen;//计划内资金
    private String tv_all_money;
    /**
     * Reloaded from shared preferences at the start of every loadData, and sent with the first
     * receivable query.
     */
    private String tokenf;
    private String userID;
    /**
     * Set by the auto-tender reply on both of its success paths and passed on to
     * AutoTenderNewActivity.
     */
    private String shuliang;
    private String money;
    private String orderNum;
    private String rank;
    /**
     * From the first entry of the auto-tender reply. These keep their Java defaults (0 or null)
     * until that reply arrives, and autoTenderQuery forwards them as they are.
     */
    private int isautolend;
    private int big;
    private int small;
    private String username;
    /**
     * Used for withdrawal and the personal page. They can be filled from either data or listdata
     * in the bank reply.
     */
    private String bankid;
    private String cardid;
    /**
     * Used only for recharge. They are set only when the bank reply carries a data object and are
     * otherwise cleared to "", so recharge may get empty ids while withdrawal gets the listdata
     * card.
     */
    private String rechargebankid;
    private String rechargecardid;
    private String uiPhone;
    /**
     * Both counts come from the account reply. ccCount sets the coupon badge and collectCount the
     * debt count label.
     */
    private int ccCount;//可用优惠券数量
    private int collectCount;//我的债权数量

    /**
     * Request codes that onRequestPermissionsResult and checkPermission use to tell which step of
     * the permission chain is running.
     */
    private static final int MY_PERMISSIONS_REQUEST_FILE = 2;//读写权限
    private static final int MY_PERMISSIONS_READ_PHONE_STATE = 3;//读取手机状态权限
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;//定位权限

    private TextView tv_text;

    /**
     * Request for the second receivable query. It is rebuilt on each fallback and reads the token
     * from preferences, not from tokenf.
     */
    private Req_ReturnNewDetails req_ReturnsDetails;

    /**
     * Shared scratch fields that each request in loadData and loadData1 overwrites before sending.
     * The request builders read them right away, so later overwrites do not change a request
     * already sent.
     */
    private String url;
    Gson gson;
    Map<String,String> params;
    private String userXingMing;
    private String userImg;
    /**
     * Inflates the layout, binds every view and configures the message badge, then starts the
     * first loads. With no stored user name it also starts LoginActivity for result 1015 and shows
     * a "please log in" toast, but it still builds and returns the view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef") == ""){
            Intent intent = new Intent();
            intent.setClass(MyApplication.getApplication().getApplicationContext(), LoginActivity.class);
            intent.putExtra("activityCode", 1015);
            startActivityForResult(intent, 1015);
            ToastUtil.showShort("请先登录");
        }
        View home = inflater.inflate(R.layout.activity_myqianbafragment, container, false);
        // Closed by whichever comes first: a reply or error callback in the requests, or the
        // 5-second timer from scheduleDismiss.
        DialogUtil.showLoadingDialog(getActivity(), "加载中...");
        swipeLayout = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh);
        tv_my_qianba_person = (CircleImageView) home.findViewById(R.id.tv_my_qianba_person);
        tv_user_name = (TextView) home.findViewById(R.id.tv_user_name);
        btn_more_my_letter = (TextView) home.findViewById(R.id.btn_more_my_letter);
        btn_more_my_letters = (TextView) home.findViewById(R.id.btn_more_my_letters);
        tv_account_all_money = (TextView) home.findViewById(R.id.tv_account_all_money);
        tv_all_income = (TextView) home.findViewById(R.id.tv_all_income);
        ll_yu_e = (LinearLayout) home.findViewById(R.id.ll_yu_e);
        tv_account_balance = (TextView) home.findViewById(R.id.tv_account_balance);
        tv_see_img = (TextView) home.findViewById(R.id.tv_see_img);
        btn_account_trans_record = (LinearLayout) home.findViewById(R.id.btn_account_trans_record);
        btn_account_recharge = (RelativeLayout) home.findViewById(R.id.btn_account_recharge);

        btn_account_cash = (RelativeLayout) home.findViewById(R.id.btn_account_cash);
        btn_account_cash_auto = (RelativeLayout) home.findViewById(R.id.btn_account_cash_auto);
        btn_account_my_debt = (RelativeLayout) home.findViewById(R.id.btn_account_my_debt);
        tv_month_income = (RelativeLayout) home.findViewById(R.id.tv_month_income);
        ll_invit_friends = (RelativeLayout) home.findViewById(R.id.ll_invit_friends);
        ll_youhuiquan = (RelativeLayout) home.findViewById(R.id.ll_youhuiquan);
        tv_plan = (RelativeLayout) home.findViewById(R.id.tv_plan);
        tv_zhaiquan_account = (TextView) home.findViewById(R.id.tv_zhaiquan_account);
        tv_plan_account = (TextView) home.findViewById(R.id.tv_plan_account);
        tv_mingxi_num = (TextView) home.findViewById(R.id.tv_mingxi_num);
        tv_youhuiquan_num = (TextView) home.findViewById(R.id.tv_youhuiquan_num);
        tv_vip = (TextView) home.findViewById(R.id.tv_vip);
        include_chinapnr = (LinearLayout) home.findViewById(R.id.include_chinapnr);
        ll_no_chinapnr = (LinearLayout) home.findViewById(R.id.ll_no_chinapnr);
        rewardBadge = new BadgeView(getActivity());
        couponBadge = null;

        // The badge wraps btn_more_my_letter, sits at top centre with a red rounded background,
        // and draws italic sans-serif text with a green shadow.
        rewardBadge.setTargetView(btn_more_my_letter);
        rewardBadge.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        rewardBadge.setBadgeMargin(0,2,2,0);
        rewardBadge.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        rewardBadge.setBackground(8, Color.RED);
        rewardBadge.setShadowLayer(2, -1, -1, Color.GREEN);

        // setEvent must run after every view above is found, because it registers listeners on
        // them. init has an empty body.
        init();
        initData();
        setEvent();
        return home;
    }

    /**
     * Sends both loads, then arms the fallback dismissal of the loading dialog. onResume calls the
     * same two loads again when the fragment resumes.
     */
    private void initData() {
        loadData();
        loadData1();
        scheduleDismiss();
    }

    /**
     * Closes the loading dialog 5000 ms after the call, whether or not any reply has come. This
     * keeps it from staying up when a request never calls back. The Handler binds to the calling
     * thread's looper, which is the main thread here.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 5000);
    }

    /**
     * Registration happens here, before any view exists. An event posted between onCreate and
     * onCreateView would reach handlers that touch views not yet bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Two independent checks, so one event can trigger both loads. A status of "0" refreshes the
     * message count and a flag of "1" refreshes the account data. Both getters must return
     * non-null strings, since equals is called on them.
     */
    @Subscribe
    public void onEventMainThread(EventObject event) {
        if (event.getStatue().equals("0")) {
            loadData1();
        }
        if (event.getFlag().equals("1")) {
            loadData();
        }
    }

    /**
     * Unregisters so EventBus keeps no reference to the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A pull to refresh waits 500 ms and then runs both loads. The spinner stops only from the
     * account request's callbacks, or at once in loadData when no user name is stored; loadData1
     * never stops it.
     */
    private void setEvent() {
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        loadData1();
                    }
                }, 500);
            }
        });
        tv_my_qianba_person.setOnClickListener(this);
        btn_more_my_letters.setOnClickListener(this);
        tv_see_img.setOnClickListener(this);
        btn_account_trans_record.setOnClickListener(this);
        btn_account_recharge.setOnClickListener(this);
        btn_account_cash.setOnClickListener(this);
        btn_account_cash_auto.setOnClickListener(this);
        btn_account_my_debt.setOnClickListener(this);
        tv_month_income.setOnClickListener(this);
        ll_invit_friends.setOnClickListener(this);
        ll_youhuiquan.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        ll_yu_e.setOnClickListener(this);

        include_chinapnr.setOnClickListener(this);


    }

    /**
     * Sets the avatar background and VIP label from the stored isVip flag before any request is
     * made. A VIP change saved by this reply therefore shows only on the next loadData call.
     */
    private void loadData() {
        tokenf = SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "tokenf");
        username = SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef");
        if (SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isVip")) {
            tv_my_qianba_person.setBackground(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.viphead));
            tv_vip.setVisibility(View.VISIBLE);
        } else//否则
        {
            tv_my_qianba_person.setBackground(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.pthead));
            tv_vip.setVisibility(View.GONE);
        }

        // With no stored user name, no request is sent. The totals show "0.00", the name is
        // cleared and the refresh spinner stops.
        if (SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef") == "") {
            swipeLayout.setRefreshing(false);
            tv_account_all_money.setText("0.00");
            tv_all_income.setText("0.00");
            tv_account_balance.setText("0.00");
            tv_user_name.setText("");
        } else {

            // The three requests below go out without waiting for one another. Their replies can
            // arrive in any order, and each writes only its own fields.
            url = MyApplication.SERVER_URL  + "getUserListByUserNameApp";
            Req_GetUName nn = new Req_GetUName(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"),SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "tokenf"));
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(nn));
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {

                        // Turns the raw body into Res_MyQianbaList with Gson. Reading the body
                        // with string() consumes it, so it can be read only once.
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Res_MyQianbaList bean = new Gson().fromJson(string, Res_MyQianbaList.class);
                            return bean;
                        }

                        // On a network or parse failure, the dialog closes and the spinner stops.
                        // Fields and views keep their previous values.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DialogUtil.dismissLoadingDialog();
                            swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            DialogUtil.dismissLoadingDialog();
                            Res_MyQianbaList infos = (Res_MyQianbaList) response;
                            // Only status "0" updates the screen; any other status shows the
                            // server's msg as a toast. sig "0" hides include_chinapnr and stores
                            // isOpenHF as true, and any other sig shows it and stores false. That
                            // visibility is the gate onClick checks for most rows.
                            if (infos.getStatus().equals("0")) {
                                if ((infos.getSig()).equals("0")) {
                                    include_chinapnr.setVisibility(View.GONE);
                                    SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(), "isOpenHF", true);
                                } else {
                                    include_chinapnr.setVisibility(View.VISIBLE);
                                    SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(), "isOpenHF", false);
                                }
                                // A success reply without data leaves every cached amount and id
                                // as it was.
                                if (infos.getData() != null) {
                                    Res_MyQianbaList.MyQianba myQianba = infos.getData();
                                    zijinzonge = myQianba.getTotolMoney();
                                    leijishouyi = myQianba.getNetInter();
                                    touzizongjine = myQianba.getJoinmoney();
                                    yue = myQianba.getAccountTotal();
                                    frozenAmount = myQianba.getOnlineMoney();
                                    planFozen = myQianba.getPlanFozen();
                                    ccCount = myQianba.getCcCount();
                                    collectCount = myQianba.getCollectCount();
                                    tv_all_money = myQianba.getNetInter();
                                    userXingMing = myQianba.getUserXingMing();
                                    userImg = myQianba.getUserImg();
                                    userID = myQianba.getUserId();

                                    tv_user_name.setText(userXingMing);

                                    // Formats with grouping and two decimals, for example
                                    // "12345.6" becomes "12,345.60" and "0" becomes "0.00".
                                    DecimalFormat def = new DecimalFormat("#,##0.00");
                                    tv_plan_account.setText(def.format(Double.parseDouble(planFozen)) + "元");
                                    tv_zhaiquan_account.setText(def.format(Double.parseDouble(frozenAmount)) + "元");
                                    if (String.valueOf(collectCount) != null) {
                                        // collectCount is an int, so a missing count in the reply
                                        // shows as "0笔" through the int's default value.
                                        tv_mingxi_num.setText(collectCount + "笔");
                                    } else {
                                        tv_mingxi_num.setText("0笔");
                                    }

                                    // One badge is kept and attached to tv_youhuiquan_num on each
                                    // nonzero reply. With zero coupons, the count view is hidden and the badge
                                    // gets an empty background.
                                    if (couponBadge == null) {
                                        couponBadge = new BadgeView(MyApplication.getApplication().getApplicationContext());
                                    }
                                    if (ccCount!=0){
                                        tv_youhuiquan_num.setVisibility(View.VISIBLE);
                                        couponBadge.setTargetView(tv_youhuiquan_num);
                                        couponBadge.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                        couponBadge.setBadgeMargin(0,0,8,0);
                                        couponBadge.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
                                        couponBadge.setBackground(8, Color.RED);
                                        couponBadge.setBadgeCount(ccCount);
                                    }else {
                                        couponBadge.setBackground(0, 0);
                                        tv_youhuiquan_num.setVisibility(View.GONE);
                                        couponBadge.setBadgeCount(ccCount);
                                    }

                                    // Read from preferences here; nothing in this fragment writes
                                    // uiPhone.
                                    uiPhone = SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "uiPhone");

                                    // While include_chinapnr is visible, the name line shows the
                                    // stored phone number masked instead of the real name.
                                    // Characters at index 3 to 6 become four asterisks, for
                                    // example "12345678901" becomes "123****8901".
                                    if (include_chinapnr.getVisibility() == View.VISIBLE){
                                        StringBuffer s11 = new StringBuffer(uiPhone);
                                        tv_user_name.setText(s11.replace(3 , 7 , "****"));
                                    }else {
                                        tv_user_name.setText(userXingMing);
                                    }

                                    // isSee true keeps all three totals masked. Otherwise each
                                    // total has its commas removed, is parsed, and is reformatted,
                                    // for example "1,234.5" becomes "1234.5" and then "1,234.50".
                                    if (SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isSee")) {
                                        tv_account_all_money.setText("******");
                                        tv_all_income.setText("******");
                                        tv_account_balance.setText("******");
                                        tv_see_img.setBackgroundDrawable(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.no_see_n));
                                    } else {
                                        DecimalFormat df = new DecimalFormat("#,##0.00");
                                        tv_account_all_money.setText(df.format(Double.parseDouble(zijinzonge.replace(",", ""))));
                                        tv_all_income.setText(df.format(Double.parseDouble(leijishouyi.replace(",", ""))));
                                        tv_account_balance.setText(df.format(Double.parseDouble(yue.replace(",", ""))));
                                        tv_see_img.setBackgroundDrawable(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.see_n));
                                    }
                                    // The VIP flag is saved only here. loadData reads it at its
                                    // start, so the avatar and label follow the previous reply.
                                    if (myQianba.getVip().equals("是")) {
                                        SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isVip",true);
                                    } else {
                                        SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isVip",false);
                                    }
                                    // Saves the server's user id in preferences under "userid"
                                    // after each successful reply with data.
                                    SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication().getApplicationContext(), "userid", userID);
                                }
                            } else {
                                ToastUtil.showShort(infos.getMsg());
                            }
                            // Runs for every parsed reply, success or not, so the pull-to-refresh
                            // spinner always stops once this request answers.
                            swipeLayout.setRefreshing(false);
                        }
                    });

            // Auto-tender query. Its fields feed the auto-tender screen opened from
            // btn_account_cash_auto.
            url = MyApplication.SERVER_URL +"appAutomaticBiddingCopQuery";
            Req_UName uName = new Req_UName(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"),SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "tokenf"));
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(uName));
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Res_OpenAutoTender bean = new Gson().fromJson(string, Res_OpenAutoTender.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // A non-"0" status or an empty data list leaves the auto-tender fields
                            // unchanged. On the "未开启" path only shuliang changes, so the values
                            // from any earlier reply are kept.
                            Res_OpenAutoTender infos = (Res_OpenAutoTender) response;

                            // Only status "0" is handled. A message containing "未开启" carries just
                            // shuliang. Any other success reply with at least one entry in data
                            // reads only the first entry.
                            if (infos.getStatus().equals("0")) {
                                if (infos.getMsg().contains("未开启")) {
                                    shuliang = infos.getShuliang();
                                } else if (infos.getData().size() > 0) {
                                    Res_OpenAutoTender.OpenAutoTender openAutoTender = (Res_OpenAutoTender.OpenAutoTender) infos.getData().get(0);
                                    orderNum = openAutoTender.getOrderNum();
                                    isautolend = openAutoTender.getIsautolend();
                                    big = openAutoTender.getMaxdateline();
                                    small = openAutoTender.getMindateline();
                                    money = openAutoTender.getMinmoney();
                                    shuliang = infos.getShuliang();

                                    // rank is "0" when auto lending is off (isautolend 0),
                                    // otherwise the entry's order number.
                                    if (isautolend==0){
                                        rank = "0";
                                    }else {
                                        rank = openAutoTender.getOrderNum();
                                    }
                                }
                            }
                        }
                    });

                // Bank card query, sent with an empty middle argument. The ids it stores go to the
                // recharge, withdrawal and personal screens.
                String url = MyApplication.SERVER_URL + "getBankInfo";
                Req_BankInfo bankInfo = new Req_BankInfo(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"), "", SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "tokenf"));
                params = new HashMap<>();
                gson = new Gson();
                params.put("str", gson.toJson(bankInfo));
                OkHttpUtils
                        .post()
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
                                DialogUtil.dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                DialogUtil.dismissLoadingDialog();
                                Res_BankInfo infos = (Res_BankInfo) response;
                                if (infos.getStatus().equals("0")) {
                                    // With a data object, both id pairs are set from it and
                                    // bankid/cardid are also saved to preferences. Recharge
                                    // therefore gets a card only on this path.
                                    if (infos.getData() != null) {
                                        bankid = infos.getData().getBankid();
                                        cardid = infos.getData().getCardid();
                                        SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication().getApplicationContext(), "bankid", infos.getData().getBankid());
                                        SharedPreferenceUtil.saveSharedPreString(MyApplication.getApplication().getApplicationContext(), "cardid", infos.getData().getCardid());
                                        rechargebankid = infos.getData().getBankid();
                                        rechargecardid = infos.getData().getCardid();
                                    } else {
                                        // Without data, the first listdata entry fills only
                                        // bankid/cardid. The recharge ids are cleared to ""
                                        // whether or not listdata has entries, so the inner
                                        // clearing is followed by the same clearing again.
                                        if (infos.getListdata() != null && !infos.getListdata().isEmpty()) {
                                            bankid = infos.getListdata().get(0).getBankid();
                                            cardid = infos.getListdata().get(0).getCardid();
                                        } else {
                                            bankid = "";
                                            cardid = "";
                                            rechargebankid = "";
                                            rechargecardid = "";
                                        }
                                        rechargebankid = "";
                                        rechargecardid = "";
                                    }
                                } else if (infos.getStatus().equals("1")) {
                                    bankid = "";
                                    cardid = "";
                                    rechargebankid = "";
                                    rechargecardid = "";
                                } else {
                                    bankid = "";
                                    cardid = "";
                                    rechargebankid = "";
                                    rechargecardid = "";
                                }
                            }
                        });
        }
    }

    /**
     * Public no-argument constructor. The framework calls it when it recreates the fragment, so it
     * must stay.
     */
    public MyQianbaFragmentNew() {
    }

    private void init() {

    }

    /**
     * Runs both loads on every resume, including the first one right after onCreateView. A return
     * from any opened screen refreshes the data.
     */
    @Override
    public void onResume() {
        super.onResume();
            loadData();
            loadData1();
    }

    /**
     * Runs only when a user name is stored. It sends just the user name to bindSiteMailNum and
     * sets the message badge from the reply's shuliang string.
     */
    private void loadData1() {
        if (SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef") != "") {
            url = MyApplication.SERVER_URL +"bindSiteMailNum";
            Req_UserInfo bankInfo = new Req_UserInfo(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"));
            params = new HashMap<>();
            gson = new Gson();
            params.put("str", gson.toJson(bankInfo));
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Res_BadgeNum bean = new Gson().fromJson(string, Res_BadgeNum.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DialogUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            DialogUtil.dismissLoadingDialog();
                            infos = (Res_BadgeNum) response;
                            // A non-"0" count is parsed into the badge and shows
                            // btn_more_my_letter, for example "3" gives a badge of 3. The count
                            // must be a numeric string, since Integer.parseInt is applied to it on
                            // both branches.
                            if (! infos.getShuliang().equals("0")){
                                btn_more_my_letter.setVisibility(View.VISIBLE);
                                rewardBadge.setBadgeCount(Integer.parseInt(infos.getShuliang()));
                            }else {
                                // On a zero count the badge background is emptied and
                                // btn_more_my_letter is hidden.
                                rewardBadge.setBackground(0, 0);
                                btn_more_my_letter.setVisibility(View.GONE);
                                rewardBadge.setBadgeCount(Integer.parseInt(infos.getShuliang()));
                            }
                        }
                    });
        }
    }

    /**
     * Each tap first checks for a stored user name. Without one, it starts LoginActivity for
     * result 1015 whatever view was tapped. Otherwise it dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        if (SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(),"usernamef") == ""){
            Intent intent = new Intent();
            intent.setClass(MyApplication.getApplication().getApplicationContext(), LoginActivity.class);
            intent.putExtra("activityCode", 1015);
            startActivityForResult(intent, 1015);
            ToastUtil.showShort("请先登录");
        }else {
            switch (v.getId()) {
                // Opens the information collection screen with no other check. This is the row
                // that include_chinapnr's visibility exposes.
                case R.id.include_chinapnr:
                    Intent intent = new Intent();
                    intent.setClass(MyApplication.getApplication().getApplicationContext(), InformationCollectionActivity.class);
                    startActivity(intent);
                    break;
            case R.id.tv_month_income: //本月应收
                // The same gate guards most rows below: while include_chinapnr is visible, the tap
                // only plays the shake animation on ll_no_chinapnr and opens nothing.
                if(include_chinapnr.getVisibility()==View.VISIBLE){
                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                }else {
                    // Two-stage lookup. The first query (third argument 0) opens
                    // NewReceivableDetailsActivity with its month list. If that reply is not "0" or
                    // is empty, a second query (third argument 1) opens
                    // NewReceivableDetailsActivity. If that is empty too, a toast says there are
                    // no details. Errors in either request are dropped without a message.
                    url = MyApplication.SERVER_URL +"usersReceived";
                    // Arguments 1 and 0 with an empty string and the cached token. tokenf holds
                    // whatever the last loadData read, and is null if loadData has never run past
                    // its start.
                    Req_ReturnNewDetails nn = new Req_ReturnNewDetails(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"), 1, 0, "", tokenf);
                    parent = new ArrayList<>();
                    Map<String,String>  params = new HashMap<>();
                    Gson gson = new Gson();
                    params.put("str", gson.toJson(nn));
                    OkHttpUtils
                            .post()
                            .url(url)
                            .params(params)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response, int id) throws Exception {

                                        String string = response.body().string();
                                        Res_ReturnDetails bean = new Gson().fromJson(string, Res_ReturnDetails.class);
                                        return bean;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(Object response, int id) {
                                    Res_ReturnDetails o = (Res_ReturnDetails) response;
                                    // The month of each entry is added in order, and the list goes
                                    // to the next screen under the extra key "tv_all_money".
                                    if (o.getStatus().equals("0") && o.getData().size() > 0) {
                                        for (int i = 0; i < o.getData().size(); i++) {
                                            parent.add(o.getData().get(i).getRECEIVEMONTH());
                                            parent.toArray();
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(MyApplication.getApplication().getApplicationContext(), NewReceivableDetailsActivity.class);
                                        intent.putStringArrayListExtra("tv_all_money", parent);
                                        startActivity(intent);
                                    }else {
                                        req_ReturnsDetails = new Req_ReturnNewDetails(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"),1,1,"",SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(),"tokenf"));
                                        // parent is replaced before the fallback query, so its
                                        // list holds only the months from the second reply.
                                        parent = new ArrayList<>();
                                        Map<String,String>  params = new HashMap<>();
                                        Gson gson = new Gson();
                                        params.put("str",gson.toJson(req_ReturnsDetails));
                                        OkHttpUtils
                                                .post()
                                                .url(MyApplication.SERVER_URL +"usersReceived")
                                                .params(params)
                                                .build()
                                                .execute(new Callback() {
                                                    @Override
                                                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                                                        String string = response.body().string();
                                                        Res_ReturnDetails bean = new Gson().fromJson(string, Res_ReturnDetails.class);
                                                        return bean;
                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                    }

                                                    @Override
                                                    public void onResponse(Object response, int id) {
                                                        Res_ReturnDetails o = (Res_ReturnDetails) response;
                                                        // Same handling as the first reply. Only an empty or
                                                        // non-"0" second reply shows the "no receipt
                                                        // details" toast.
                                                        if (o.getStatus().equals("0") && o.getData().size() > 0) {
                                                            for (int i = 0; i < o.getData().size(); i++) {
                                                                parent.add(o.getData().get(i).getRECEIVEMONTH());
                                                                parent.toArray();
                                                            }
                                                            Intent intent = new Intent();
                                                            intent.setClass(MyApplication.getApplication().getApplicationContext(), NewReceivableDetailsActivity.class);
                                                            intent.putStringArrayListExtra("tv_all_money", parent);
                                                            startActivity(intent);
                                                        }else {
                                                            ToastUtil.showShort("暂无收款明细");
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                }
            break;
                case R.id.tv_my_qianba_person:  //个人信息
                    // Starts the permission chain: storage, then phone state, then location. The
                    // personal page opens from checkPermission once the last permission is
                    // granted, whether already or in the system dialog.
                    checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_FILE);
            break;
            // Opens the message list directly; this row has no include_chinapnr gate.
            case R.id.btn_more_my_letters: //消息
                    startActivity(new Intent(MyApplication.getApplication().getApplicationContext(), MyLetterActivity.class));
                break;

                // Tapping the balance row flips isSee. Unmasking parses zijinzonge, leijishouyi
                // and yue, which stay null until a successful account reply has filled them;
                // before that an unmasking tap does nothing.
                case R.id.ll_yu_e://余额
                    if (! SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isSee")) {
                        SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isSee",true);
                        tv_account_all_money.setText("******");
                        tv_all_income.setText("******");
                        tv_account_balance.setText("******");
                        tv_see_img.setBackgroundDrawable(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.no_see_n));
                    } else if (zijinzonge != null && leijishouyi != null && yue != null) {
                        SharedPreferenceUtil.saveSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isSee",false);
                        DecimalFormat df = new DecimalFormat("#,##0.00");
                        tv_account_all_money.setText(df.format(Double.parseDouble(zijinzonge.replace(",", ""))));
                        tv_all_income.setText(df.format(Double.parseDouble(leijishouyi.replace(",", ""))));
                        tv_account_balance.setText(df.format(Double.parseDouble(yue.replace(",", ""))));

                        tv_see_img.setBackgroundDrawable(MyApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.see_n));
                    }
                    break;
                case R.id.btn_account_trans_record: //资金明细
                        if (include_chinapnr.getVisibility()==View.VISIBLE){
                            ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                        }else {
                            startActivity(new Intent(MyApplication.getApplication().getApplicationContext(), FundsDetailsActivity.class));
                        }
                    break;
                // Recharge and withdrawal follow the same order of checks: first the
                // include_chinapnr gate, then the stored isbosAcctivate flag, and only then the
                // target screen.
                case R.id.btn_account_recharge: //充值
                    if(include_chinapnr.getVisibility()==View.VISIBLE){
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                    }else {
                        if (! SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(),"isbosAcctivate")){
                            // Activation dialog with only the right button. It cannot be closed by
                            // a tap outside, and its button opens WebViewActivity on the
                            // activation URL with the cached username as a query parameter.
                            final BaseDialog dialogf = new BaseDialog(getContext(), R.layout.yonghu_jihuo);
                            dialogf.hiddenMiddleBtn();
                            dialogf.setTitle("激活账户");
                            dialogf.hiddenLeftBtn();
                            dialogf.setCanceledOnTouchOutside(false);
                            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String url = MyApplication.SERVER_URL +"bosAcctActivate/put?username=" + username;
                                    Intent intent = new Intent();
                                    intent.setClass(MyApplication.getApplication().getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    dialogf.dismiss();
                                }
                            });
                            dialogf.show();
                        }
                        else {
                            // rechargebankid is null only before the bank reply arrives, and then
                            // empty ids are sent. After any bank reply it is a string, possibly
                            // "", and is passed as is.
                            if (rechargebankid == null) {
                                Intent intetcz = new Intent();
                                intetcz.setClass(MyApplication.getApplication().getApplicationContext(), RechargeNewActivity.class);
                                intetcz.putExtra("yue", yue);
                                intetcz.putExtra("bankid", "");
                                intetcz.putExtra("cardid", "");
                                startActivity(intetcz);
                            } else {
                                Intent intetcz = new Intent();
                                intetcz.setClass(MyApplication.getApplication().getApplicationContext(), RechargeNewActivity.class);
                                intetcz.putExtra("yue", yue);
                                intetcz.putExtra("bankid", rechargebankid);
                                intetcz.putExtra("cardid", rechargecardid);
                                startActivity(intetcz);
                            }
                        }
                }
                    break;
                // Passes yue, bankid and cardid as cached. Before the account or bank replies
                // arrive these are null.
                case R.id.btn_account_cash: //提现
                    if(include_chinapnr.getVisibility()==View.VISIBLE){
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                    }else {
                        if (!SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(), "isbosAcctivate")) {
                            final BaseDialog dialogf = new BaseDialog(getContext(), R.layout.yonghu_jihuo);
                            dialogf.hiddenMiddleBtn();
                            dialogf.hiddenLeftBtn();
                            dialogf.setCanceledOnTouchOutside(false);
                            dialogf.setTitle("激活账户");
                            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String url = MyApplication.SERVER_URL +"bosAcctActivate/put?username=" + username;
                                    Intent intent = new Intent();
                                    intent.setClass(MyApplication.getApplication().getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    dialogf.dismiss();
                                }
                            });
                            dialogf.show();
                        } else {
                            Intent intettx = new Intent();
                            intettx.setClass(MyApplication.getApplication().getApplicationContext(), CashNewActivity.class);
                            intettx.putExtra("yue", yue);
                            intettx.putExtra("bankid", bankid);
                            intettx.putExtra("cardid", cardid);
                            startActivity(intettx);
                        }
                    }
                    break;

                // Needs both the gate and the activation flag. autoTenderQuery then checks the
                // gate once more before opening the screen.
                case R.id.btn_account_cash_auto: //自动投标
                    if(include_chinapnr.getVisibility()==View.VISIBLE){
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                    }else {
                        if (!SharedPreferenceUtil.getSharedPreBoolean(MyApplication.getApplication().getApplicationContext(), "isbosAcctivate")) {
                            final BaseDialog dialogf = new BaseDialog(getContext(), R.layout.yonghu_jihuo);
                            dialogf.hiddenMiddleBtn();
                            dialogf.hiddenLeftBtn();
                            dialogf.setCanceledOnTouchOutside(false);
                            dialogf.setTitle("激活账户");
                            dialogf.setRightBtn("立即激活", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String url = MyApplication.SERVER_URL +"bosAcctActivate/put?username=" + username;
                                    Intent intent = new Intent();
                                    intent.setClass(MyApplication.getApplication().getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    dialogf.dismiss();
                                }
                            });
                            dialogf.show();
                        } else {
                            autoTenderQuery();
                        }
                    }
                    break;

                // Debt, plan and coupon rows need only the include_chinapnr gate, not the
                // activation flag.
                case R.id.btn_account_my_debt:
                    if(include_chinapnr.getVisibility()==View.VISIBLE){
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                    }else {
                        startActivity(new Intent(MyApplication.getApplication().getApplicationContext(), MyDebtNewActivity.class));
                    }
                break;
            case R.id.tv_plan:
                if(include_chinapnr.getVisibility()==View.VISIBLE){
                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                }else {
                    startActivity(new Intent(MyApplication.getApplication().getApplicationContext(), MyPlanActivity.class));
                }
            break;
                case R.id.ll_youhuiquan:
                    if(include_chinapnr.getVisibility()==View.VISIBLE){
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
                    }else {
                        Intent intent6 = new Intent();
                        intent6.setClass(MyApplication.getApplication().getApplicationContext(), MyDiscountListActivity.class);
                        startActivity(intent6);
                    }
            break;
                // Opens the lottery screen for any logged-in user, with no gate.
                case R.id.ll_invit_friends:  //抽奖
                    Intent intent21 = new Intent(MyApplication.getApplication().getApplicationContext(), ChouJiangActivity.class);
                    startActivity(intent21);

            break;
            default:
            break;
            }
        }
    }

    /**
     * Each grant moves the chain on by calling checkPermission for the next permission. A denial,
     * including a cancelled request with empty result arrays, shows the settings dialog and stops
     * the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FILE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission(Manifest.permission.READ_PHONE_STATE,MY_PERMISSIONS_READ_PHONE_STATE);

                } else {
                    showPermissionsDialog("没有授予存储权限，无法正常使用，请打开应用信息开启权限。");
                }
                return;
            }
            case MY_PERMISSIONS_READ_PHONE_STATE:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,MY_PERMISSIONS_REQUEST_LOCATION);

                } else {
                    showPermissionsDialog("没有授予读取手机状态权限，无法正常使用，请打开应用信息开启权限。");
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Asks checkPermission about location again. The permission is now granted, so
                    // it takes its granted branch and opens the personal page.
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    showPermissionsDialog("没有授予定位权限，无法正常使用，请打开应用信息开启权限。");
                }
                return;
            }
        }
    }

    /**
     * Shows the message with two buttons. The right button opens this app's details page in system
     * settings so the user can grant permissions there; the left one only closes the dialog.
     */
    public void showPermissionsDialog(String message) {
        final BaseDialog dialog = new BaseDialog(getActivity(),R.layout.do_out_dialog);
        // tv_text is reassigned to the new dialog's text view on each call.
        tv_text = (TextView) dialog.findViewById(R.id.tv_text);
        tv_text.setText(message);
        dialog.setTitle("提示");
        dialog.hiddenMiddleBtn();
        dialog.setRightBtn("打开", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", MyApplication.getApplication().getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setLeftBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * When Util.getAndroidOSVersion() returns 23 or more, only a missing permission is requested
     * and the answer arrives in onRequestPermissionsResult. A granted one moves at once to the
     * next tag: storage, then phone state, then location, then the personal page with bankid and
     * cardid. With a lower value, the page opens with no checks. A granted permission with any
     * other tag does nothing.
     */
    public void checkPermission(String permission,int tag){
        if (Util.getAndroidOSVersion() >= 23) {
            if (ContextCompat.checkSelfPermission(MyApplication.getApplication().getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {permission}, tag);
            }else {
                if (tag==MY_PERMISSIONS_REQUEST_FILE){
                    checkPermission(Manifest.permission.READ_PHONE_STATE,MY_PERMISSIONS_READ_PHONE_STATE);
                }else if (tag==MY_PERMISSIONS_READ_PHONE_STATE){
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,MY_PERMISSIONS_REQUEST_LOCATION);
                }else if (tag==MY_PERMISSIONS_REQUEST_LOCATION){
                    Intent intentClose = new Intent();
                    intentClose.setClass(MyApplication.getApplication().getApplicationContext(), MyQianBaPersonNewActicity.class);
                    intentClose.putExtra("bankid",bankid);
                    intentClose.putExtra("cardid",cardid);
                    startActivity(intentClose);
                }
            }
        }else{
            Intent intentClose = new Intent();
            intentClose.setClass(MyApplication.getApplication().getApplicationContext(), MyQianBaPersonNewActicity.class);
            intentClose.putExtra("bankid",bankid);
            intentClose.putExtra("cardid",cardid);
            startActivity(intentClose);
        }
    }

    //自动投标
    private void autoTenderQuery() {
        // Sends the auto-tender values cached from loadData's second reply in a Bundle, with
        // isautolend under the key "flag". If that reply has not arrived, the ints go as 0 and the
        // strings as null.
        if(include_chinapnr.getVisibility()==View.VISIBLE){
            ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(MyApplication.getApplication().getApplicationContext(), R.anim.shake));
        }else {
            Intent intentClose = new Intent();
            intentClose.setClass(MyApplication.getApplication().getApplicationContext(), AutoTenderNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("flag", isautolend);
            bundle.putInt("big", big);
            bundle.putInt("small", small);
            bundle.putString("money", money);
            bundle.putString("shuliang", shuliang);
            bundle.putString("orderNum", orderNum);
            intentClose.putExtras(bundle);
            startActivity(intentClose);

        }
    }
}
