/*
 * Shows the signed-in user's account screen: total assets, income, balance, reward count and
 * auto-tender rank, plus buttons that open the related pages. onActivityCreated runs init and
 * setEvent once, and onResume runs init and loadData every time the fragment comes back. When a
 * user is logged in, loadData fires three independent requests whose callbacks fill in the views
 * and cache values that onClick and autoTenderQuery later pass to other pages. The visibility of
 * include_chinapnr, set from the summary response, decides whether several buttons open their page
 * or only shake the ll_no_chinapnr prompt.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.AutoTenderNewActivity;
import com.bm.qianba.activity.CashActivity;
import com.bm.qianba.activity.ExperienceActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MainActivity;
import com.bm.qianba.activity.MyDebtActivity;
import com.bm.qianba.activity.MyQianBaPersonActivity;
import com.bm.qianba.activity.MyQianBaTotalProteyActivity;
import com.bm.qianba.activity.MyRewardActivity;
import com.bm.qianba.activity.RechargeActivity;
import com.bm.qianba.activity.ReturnsDetailActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.bean.req.Req_BankInfo;
import com.bm.qianba.bean.req.Req_GetUName;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BadgeNum;
import com.bm.qianba.bean.res.Res_BankInfo;
import com.bm.qianba.bean.res.Res_MyQianbaList;
import com.bm.qianba.bean.res.Res_OpenAutoTender;
import com.bm.qianba.util.TextUtil;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.risenumber.RiseNumberTextView;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Each clickable view is registered with this fragment as listener, so every tap goes through one
 * onClick that first checks login and then dispatches by view id.
 */
public class MyQianbaFragment extends Fragment implements View.OnClickListener{

    private TextView tv_account_all_money, tv_month_icon, tv_account_balance,
            tv_icons_account_recharge, tv_icons_account_cash,tv_account_red_title,
            tv_icons_account_my_debt, tv_icons_account_buy_back,tv_account_experience,
            tv_icons_account_trans_record, tv_icons_account_trans_back, tv_frozen_money,tv_icons_person_auto_tender,
            tv_icon_home_fourth,tv_account_red_money,tv_share_friend,tv_share_friend_line,tv_icons_person_auto_tender_back,tv_auto_tender_rank;

    /**
     * Re-read from shared preferences in init. It is sent in request bodies and appended to
     * web-page URLs, so a value saved after login takes effect on the next resume.
     */
    private String token;

    private LinearLayout btn_my_qianba_third,btn_my_qianba_fourth,earnings_details,btn_account_red,btn_account_experience,btn_account_all_money;

    private ImageView tv_my_qianba_person;

    private RelativeLayout btn_account_my_debt,btn_account_trans_record,btn_account_recharge,btn_account_cash,btn_person_auto_tender;

    private LinearLayout include_chinapnr;
    private LinearLayout ll_no_chinapnr;

    private RiseNumberTextView tv_my_proterty, tv_can_use_balance,tv_month_income,tv_all_income;

    /**
     * Holds the NetInter string from the last summary response and is passed to
     * ReturnsDetailActivity. It stays null until a response with data arrives.
     */
    private String tv_all_money;

    private TextView tv_try_all_money,tv_try_income_money;

    /**
     * Start as empty strings so the person page receives "" rather than null if it is opened
     * before the summary loads.
     */
    private String userXingMing = "",userImg = "";

    /**
     * Assigned only by checkQuickPay from the bank-info response.
     */
    private String bankid,cardid;
    private SwipeRefreshLayout swipeLayout;

    private int isautolend,big,small ;
    private String money,userName,orderNum;

    /**
     * Also written to shared preferences under "userid" whenever the summary response carries
     * data.
     */
    private String userID; // 用户id
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_my_qianba, container,
                false);

        swipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh);

        tv_month_icon = (TextView) contentView.findViewById(R.id.tv_month_icon);
        tv_icons_account_recharge = (TextView) contentView.findViewById(R.id.tv_icons_account_recharge);
        tv_icons_account_cash = (TextView) contentView.findViewById(R.id.tv_icons_account_cash);
        tv_icons_account_my_debt = (TextView) contentView.findViewById(R.id.tv_icons_account_my_debt);
        tv_icons_account_buy_back = (TextView) contentView.findViewById(R.id.tv_icons_account_buy_back);
        tv_icons_account_trans_record = (TextView) contentView.findViewById(R.id.tv_icons_account_trans_record);
        tv_icons_account_trans_back = (TextView) contentView.findViewById(R.id.tv_icons_account_trans_back);
        tv_my_qianba_person = (ImageView) contentView.findViewById(R.id.tv_my_qianba_person);
        tv_account_red_title = (TextView) contentView.findViewById(R.id.tv_account_red_title);
        tv_account_red_money = (TextView) contentView.findViewById(R.id.tv_account_red_money);
        tv_icon_home_fourth = (TextView) contentView.findViewById(R.id.tv_icon_home_fourth);
        tv_account_experience = (TextView) contentView.findViewById(R.id.tv_account_experience);
        tv_account_balance = (TextView) contentView.findViewById(R.id.tv_account_balance);
        tv_account_all_money = (TextView) contentView.findViewById(R.id.tv_account_all_money);

        btn_account_my_debt = (RelativeLayout) contentView.findViewById(R.id.btn_account_my_debt);
        btn_account_trans_record = (RelativeLayout) contentView.findViewById(R.id.btn_account_trans_record);
        btn_account_recharge = (RelativeLayout) contentView.findViewById(R.id.btn_account_recharge);
        btn_account_cash = (RelativeLayout) contentView.findViewById(R.id.btn_account_cash);

        btn_account_experience = (LinearLayout) contentView.findViewById(R.id.btn_account_experience);
        btn_account_all_money = (LinearLayout) contentView.findViewById(R.id.btn_account_all_money);
        btn_account_red = (LinearLayout) contentView.findViewById(R.id.btn_account_red);
        ll_no_chinapnr = (LinearLayout) contentView.findViewById(R.id.ll_no_chinapnr);

        include_chinapnr = (LinearLayout) contentView.findViewById(R.id.include_chinapnr);
        btn_my_qianba_fourth = (LinearLayout) contentView.findViewById(R.id.btn_my_qianba_fourth);

        earnings_details = (LinearLayout) contentView.findViewById(R.id.earnings_details);
        tv_month_income = (RiseNumberTextView) contentView.findViewById(R.id.tv_month_income);
        tv_all_income = (RiseNumberTextView) contentView.findViewById(R.id.tv_all_income);

        btn_person_auto_tender = (RelativeLayout) contentView.findViewById(R.id.btn_person_auto_tender);
        tv_icons_person_auto_tender = (TextView) contentView.findViewById(R.id.tv_icons_person_auto_tender);
        tv_icons_person_auto_tender_back = (TextView) contentView.findViewById(R.id.tv_icons_person_auto_tender_back);
        tv_auto_tender_rank = (TextView) contentView.findViewById(R.id.tv_auto_tender_rank);

        // Each icon view gets its text from an icon string resource and then, below, has
        // TextUtil.setTypeface applied, so the two lists must stay in step when an icon is added.
        tv_icons_person_auto_tender.setText(getResources().getString(R.string.icons_open_tender));
        tv_icons_person_auto_tender_back.setText(getResources().getString(R.string.icons_account_right_arrow));
        tv_icon_home_fourth.setText(getResources().getString(R.string.icons_home_third));
        tv_month_icon.setText(getResources().getString(R.string.icons_account_month));
        tv_icons_account_recharge.setText(getResources().getString(R.string.icons_account_recharge));
        tv_icons_account_cash
                .setText(getResources().getString(R.string.icons_account_cash));
        tv_icons_account_my_debt.setText(getResources().getString(
                R.string.icons_account_buy_record));
        tv_icons_account_buy_back.setText(getResources().getString(
                R.string.icons_account_right_arrow));
        tv_icons_account_trans_record.setText(getResources().getString(
                R.string.icons_account_trans_record));
        tv_icons_account_trans_back.setText(getResources().getString(
                R.string.icons_account_right_arrow));

        TextUtil.setTypeface(tv_icon_home_fourth);
        TextUtil.setTypeface(tv_month_icon);
        TextUtil.setTypeface(tv_icons_account_recharge);
        TextUtil.setTypeface(tv_icons_account_cash);
        TextUtil.setTypeface(tv_icons_account_my_debt);
        TextUtil.setTypeface(tv_icons_account_buy_back);
        TextUtil.setTypeface(tv_icons_account_trans_record);
        TextUtil.setTypeface(tv_icons_account_trans_back);
        TextUtil.setTypeface(tv_icons_person_auto_tender);
        TextUtil.setTypeface(tv_icons_person_auto_tender_back);

        // Listeners are attached in setEvent, which runs from onActivityCreated after these fields
        // have been assigned.
        return contentView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Results, including the login started with request code 1000, are not handled here. The
     * screen refreshes through onResume when the fragment returns to the foreground.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Runs from both onActivityCreated and onResume, so on first display it runs twice. Each run
     * resets the experience figure to "0.00" and reloads the token.
     */
    protected void init(){

        btn_account_experience.setEnabled(false);
        tv_account_experience.setText("0.00");

        token = SharedPreferenceUtil.getSharedPreString(getActivity(),"token");
    }


    /**
     * Without a login user, resets the figures to zeros. Otherwise it sends three requests with no
     * ordering between them; each callback updates only its own views, and only the summary
     * callback stops the refresh spinner.
     */
    protected void loadData(){

        // Stops the spinner here because no request will do it. The cast means the host activity
        // must be a MainActivity, or a ClassCastException is thrown.
        if (MyApplication.getApplication().getLoginUser() == null) {
            swipeLayout.setRefreshing(false);
            tv_account_all_money.setText("0.00");
            tv_all_income.setText("0.00");
            tv_account_balance.setText("0.00");
            tv_account_red_money.setText("0");
            tv_account_experience.setText("0.00");
            tv_month_income.setText("0.00");
            tv_auto_tender_rank.setVisibility(View.GONE);
            ((MainActivity)getActivity()).hideTabBadge();

        } else {

            // The account summary request carries the username and token. Its callback sets the
            // open-account prompt, the money figures and the cached profile fields.
            FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "getUserListByUserName2", new Req_GetUName(MyApplication.getApplication().getLoginUser().getUsername(),token), new BaseAjaxCallBack<Res_MyQianbaList>() {

                @Override
                public void callBeanBack(Res_MyQianbaList response) {

                    // Only status "0" is treated as success; any other status shows the server's
                    // message as a toast and leaves the figures unchanged.
                    if (response.getStatus().equals("0")) {


                        // sig "0" hides the prompt and any other value shows it. Several onClick
                        // branches and autoTenderQuery read this visibility later, so it also
                        // decides whether those actions are allowed.
                        if(response.getSig().equals("0")){

                            include_chinapnr.setVisibility(View.GONE);

                        } else {

                            include_chinapnr.setVisibility(View.VISIBLE);
                        }

                        // With null data only the prompt visibility changes, and the figures keep
                        // whatever they showed before.
                        if (response.getData() != null) {

                            tv_account_all_money.setText(response.getData().getTotolMoney());
                            tv_all_income
                                    .setText(response.getData().getNetInter());
                            tv_account_balance.setText(response.getData().getAccountTotal());

                            // Starts the rise-number animation toward BYshouyi, while the
                            // all-income text is set directly. The same NetInter value is kept in
                            // tv_all_money for the month-income tap.
                            tv_month_income.withNumber(response.getData().getBYshouyi()).start();
                            tv_all_money = response.getData().getNetInter();

                            userXingMing = response.getData().getUserXingMing(); // 用户姓名
                            userImg = response.getData().getUserImg(); // 用户图像
                            userID = response.getData().getUserId(); // 用户id

                            SharedPreferenceUtil.saveSharedPreString(getActivity(), "userid", userID);

                            // Loads the avatar asynchronously into the person image and shares the
                            // same URL through the application object.
                            ImageLoader.getInstance().displayImage(userImg, tv_my_qianba_person);

                            MyApplication.getApplication().setUserHeadUrl(userImg);

                        }

                    } else {

                        ToastUtil.showShort(response.getMsg());
                    }

                    // Reached on both the success and the error status, so the spinner stops
                    // whenever this response comes back, whichever of the three requests finishes
                    // first.
                    swipeLayout.setRefreshing(false);
                }
            });

            // Requests the auto-tender settings. The callback caches them for autoTenderQuery and
            // shows or hides the rank label.
            FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "appAutomaticBiddingQuery", new Req_UName(MyApplication.getApplication().getLoginUser().getUsername(),token), new BaseAjaxCallBack<Res_OpenAutoTender>() {
                @Override
                public void callBeanBack(Res_OpenAutoTender response) {

                    if (response.getStatus().equals("0")) {

                        // Only the first list entry is used, and only when the list is non-empty
                        // and its orderNum is non-null. Otherwise the cached fields and the rank
                        // label keep their previous state.
                        if (response.getData().size() > 0 && response.getData().get(0).getOrderNum() != null) {

                            isautolend = response.getData().get(0).getIsautolend();

                            big = response.getData().get(0).getMaxdateline();
                            small = response.getData().get(0).getMindateline();
                            money = response.getData().get(0).getMinmoney();
                            orderNum = response.getData().get(0).getOrderNum();

                            // isautolend 0 hides the rank, and any other value shows it. For
                            // example, isautolend 1 with orderNum "12" shows "当前排名:12".
                            if (isautolend == 0) {
                                tv_auto_tender_rank.setVisibility(View.GONE);
                            } else {
                                tv_auto_tender_rank.setVisibility(View.VISIBLE);
                                tv_auto_tender_rank.setText("当前排名:" + response.getData().get(0).getOrderNum());
                            }

                        }

                    }
                }
            });

            // The reward-count request sends only the username and no token, and its callback does
            // not check a status field.
            FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "getJiangLiNum2", new Req_UserInfo(MyApplication.getApplication().getLoginUser().getUsername()), new BaseAjaxCallBack<Res_BadgeNum>() {
                @Override
                public void callBeanBack(Res_BadgeNum response) {

                    // Both branches end with the count shown as received: a non-"0" value is
                    // copied, and "0" is written literally. A null count would throw here.
                    if(!response.getShuliang().equals("0")){

                        tv_account_red_money.setText(response.getShuliang());


                    }else{

                        tv_account_red_money.setText("0");
                    }
                }
            });

        }
    }

    /**
     * Called once from onActivityCreated, so the refresh listener and click listeners are
     * registered a single time per view creation.
     */
    protected void setEvent(){

        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload is deferred by 500 ms on the main thread's looper, so the callbacks
                // and view updates stay on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);

            }
        });


        // All of these route to this.onClick; a new clickable view needs both a listener here and
        // a case there.
        btn_account_my_debt.setOnClickListener(this);
        btn_account_trans_record.setOnClickListener(this);
        btn_account_red.setOnClickListener(this);
        btn_account_recharge.setOnClickListener(this);
        btn_account_cash.setOnClickListener(this);
        btn_account_experience.setOnClickListener(this);
        btn_account_all_money.setOnClickListener(this);
        include_chinapnr.setOnClickListener(this);

        btn_my_qianba_fourth.setOnClickListener(this);

        tv_my_qianba_person.setOnClickListener(this);
        tv_month_income.setOnClickListener(this);
        btn_person_auto_tender.setOnClickListener(this);

    }


    /**
     * Reloads on every return to the foreground, for example after login, recharge or cash, so the
     * figures reflect any change made on those pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
        loadData();
    }

    /**
     * Runs after onCreateView, so the view fields used by init and setEvent are already assigned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setEvent();
    }


    @Override
    public void onClick(View v) {

        // With no login user, any registered tap opens LoginActivity with request code 1000 and
        // extra activityCode 1000, instead of its own action.
        if (MyApplication.getApplication().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            intent.putExtra("activityCode", 1000);
            startActivityForResult(intent, 1000);
            ToastUtil.showShort("请先登录");
        } else {


        switch (v.getId()) {

            // Opens the appChinaPnrRegister web page for this user, with flag=1, custtype=1 and
            // the current token in the query string.
            case R.id.include_chinapnr:

                Intent chinaIntent = new Intent();
                chinaIntent
                        .setClass(getActivity(), WebViewActivity.class);
                chinaIntent.putExtra("activityCode", 1000);
                chinaIntent
                        .putExtra(
                                "url",
                                MyApplication.SERVER_URL
                                        + "appChinaPnrRegister?&userName="
                                        + MyApplication.getApplication()
                                        .getLoginUser().getUsername()
                                        + "&flag=" + 1 + "&custtype="
                                        + 1 + "&token="
                                        + token);
                startActivityForResult(chinaIntent, 1000);

                break;

            // Passes the name and image URL from the last summary response, or "" if none has
            // arrived.
            case R.id.tv_my_qianba_person:

                Intent intent11 = new Intent();
                intent11
                        .setClass(getActivity(), MyQianBaPersonActivity.class);
                intent11.putExtra("userXingMing", userXingMing);
                intent11.putExtra("userImg", userImg);
                getActivity().startActivity(intent11);
                break;

            // Sends tv_all_money, which holds the NetInter value rather than the monthly figure,
            // and is null before the summary loads.
            case R.id.tv_month_income:

                Intent intent12 = new Intent();
                intent12.setClass(getActivity(), ReturnsDetailActivity.class);
                intent12.putExtra("tv_all_money", tv_all_money);
                getActivity().startActivity(intent12);
                break;

            case R.id.btn_account_recharge:

                // Visibility 0 is View.VISIBLE. While the prompt is shown, the tap only shakes
                // ll_no_chinapnr, and the recharge page opens only once the summary response has
                // hidden it.
                if (include_chinapnr.getVisibility() == 0) {

                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));

                } else {
                    Intent intentCharge = new Intent(getActivity(),RechargeActivity.class);
                    startActivity(intentCharge);

                }

                break;

            // Same prompt check as recharge. CashActivity opens here with no bankid or cardid
            // extras.
            case R.id.btn_account_cash:

                if (include_chinapnr.getVisibility() == 0) {

                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));

                } else {

                    Intent intentCa = new Intent(getActivity(),CashActivity.class);
                    startActivity(intentCa);

                }

                break;

            // The prompt check for auto-tender is done inside autoTenderQuery.
            case R.id.btn_person_auto_tender:

                autoTenderQuery();

                break;

            case R.id.btn_account_red:

                if (include_chinapnr.getVisibility() == 0) {

                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));

                } else {
                    startActivity(new Intent(getActivity(), MyRewardActivity.class));
                }

                break;

            case R.id.btn_account_experience:

                if (include_chinapnr.getVisibility() == 0) {

                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));


                } else {
                    startActivity(new Intent(getActivity(), ExperienceActivity.class));
                }

                break;

            case R.id.btn_account_all_money:

                if (include_chinapnr.getVisibility() == 0) {

                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));


                } else {
                    startActivity(new Intent(getActivity(), MyQianBaTotalProteyActivity.class));
                }

                break;

            // The debt, trade-record and secure-page actions do not check the prompt, so they open
            // even before the account is set up.
            case R.id.btn_account_my_debt:
                startActivity(new Intent(getActivity(), MyDebtActivity.class));
                break;

            // Opens the trade-record page on SERVER_WEIXIN_HOST with the username, from=app and
            // the token in the query string.
            case R.id.btn_account_trans_record:

                Intent account_transfer_intent11 = new Intent();
                account_transfer_intent11.setClass(getActivity(),
                        WebViewActivity.class);
                account_transfer_intent11.putExtra(
                        "url",
                        MyApplication.SERVER_WEIXIN_HOST
                                + "admin/record-trade-app.php?username="
                                + MyApplication.getApplication()
                                .getLoginUser()
                                .getUsername() + "&from=app" + "&token="
                                + token);
                getActivity().startActivity(account_transfer_intent11);

                break;

            // Opens the secure page with only from=app, so no user data goes into this URL.
            case R.id.btn_my_qianba_fourth:


                Intent anxin = new Intent();
                anxin.setClass(getActivity(),
                        WebViewActivity.class);
                anxin.putExtra(
                        "url",
                        MyApplication.SERVER_WEIXIN_HOST + "secure/index.php?from=app");
                getActivity().startActivity(anxin);
                break;
            default:
                break;
        }
        }
    }


    /**
     * Fetches bank info, then opens CashActivity. It passes bankid and cardid on status "0" with
     * data, and empty strings in every other case, so the page always receives both extras.
     */
    private void checkQuickPay(){


        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "getBankInfo", new Req_BankInfo(
                MyApplication.getApplication()
                        .getLoginUser().getUsername(), "",token), new BaseAjaxCallBack<Res_BankInfo>() {
            @Override
            public void callBeanBack(Res_BankInfo response) {

                if ((response.getStatus().equals("0")) && (response.getData() != null)) {

                    bankid = response.getData().getBankid();
                    cardid = response.getData().getCardid();

                    Intent intentCa = new Intent();
                    intentCa.setClass(getActivity(), CashActivity.class);
                    intentCa.putExtra("bankid", bankid);
                    intentCa.putExtra("cardid", cardid);
                    startActivity(intentCa);

                } else {

                    Intent intentCa = new Intent();
                    intentCa.setClass(getActivity(), CashActivity.class);
                    intentCa.putExtra("bankid", "");
                    intentCa.putExtra("cardid", "");
                    startActivity(intentCa);

                }

            }
        });
    }


    /**
     * 未开通汇付时提示，否则带上自动投标设置（开关、最大期限、最小期限、投标金额）打开自动投标页面
     */

    private void autoTenderQuery() {


        // Same prompt check as the other gated buttons: while include_chinapnr is visible, only
        // the shake animation runs.
        if (include_chinapnr.getVisibility() == 0) {

            ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));


        } else {

            // isautolend, big, small, money and orderNum come from the last auto-tender query whose
            // first entry had an order number. Until then they stay 0, 0, 0, null and null, and that
            // is what the page receives.
            Intent intentClose = new Intent();
            intentClose.setClass(getActivity(), AutoTenderNewActivity.class);
            Bundle bundle = new Bundle();
            // The keys flag, big, small, money and orderNum must match what AutoTenderNewActivity
            // reads from its extras.
            bundle.putInt("flag", isautolend);
            bundle.putInt("big", big);
            bundle.putInt("small", small);
            bundle.putString("money", money);
            bundle.putString("orderNum", orderNum);

            intentClose.putExtras(bundle);
            startActivity(intentClose);


        }

    }
}
