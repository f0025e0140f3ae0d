/*
 * Shows the logged-in user's red packet list and total, and lets the user open a packet's detail
 * or withdraw only once the server reports an opened account. init creates the adapter and reads
 * the saved token. loadData, which onResume also calls, sends two independent requests: one shows
 * or hides include_chinapnr, the other fills the adapter and the total. The click handlers in
 * setEvent read include_chinapnr's visibility as the shared "account opened" flag, where GONE
 * means the check returned status "0". Withdrawal chains two requests, a bank-card check and then
 * the extraction, under one loading dialog.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.BuyResultActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.activity.MyRedDetailActivity;
import com.bm.qianba.activity.WebViewActivity;
import com.bm.qianba.adapter.MyRedAdapter;
import com.bm.qianba.bean.req.Req_Register;
import com.bm.qianba.bean.req.Req_UName;
import com.bm.qianba.bean.req.Req_UserInfo;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.bean.res.Res_MyRedList;
import com.bm.qianba.util.ToastUtil;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MathUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.hw.common.web.FastHttp;

/**
 * 我的红包
 */
public class MyRedFragment extends BaseFragment {
    /**
     * Shared by the list view, which gets it in setEvent, and by the list callback in loadData;
     * both dereference it, so init must have created it first.
     */
    private MyRedAdapter MyRedAdapter;

    private ListView lv_my_red;
    private TextView tv_red_all_money;
    private TextView btn_red_all_money;
    private LinearLayout ll_no_chinapnr;
    private LinearLayout include_chinapnr;
    /**
     * Read once in init from shared preferences under "token" and appended to the account-opening
     * and add-card URLs and the bank-card request, so a token saved later is only picked up when
     * init runs again.
     */
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and caches every view the other methods touch; no listeners are
        // attached here.
        View red = inflater.inflate(R.layout.activity_my_red, container, false);
        tv_red_all_money = (TextView) red.findViewById(R.id.tv_red_all_money);
        btn_red_all_money = (TextView) red.findViewById(R.id.btn_red_all_money);
        lv_my_red = (ListView) red.findViewById(R.id.lv_my_red);
        ll_no_chinapnr = (LinearLayout) red.findViewById(R.id.ll_no_chinapnr);
        include_chinapnr = (LinearLayout) red.findViewById(R.id.include_chinapnr);
        return red;
    }

    //初始化
    @Override
    protected void init() {
        MyRedAdapter = new MyRedAdapter(getActivity(), R.layout.item_my_red);
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "token");
    }

    @Override
    protected void loadData() {

        // Status "0" hides include_chinapnr and anything else shows it; until this response
        // arrives, the layout's own visibility decides what the click handlers allow.
        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "checkIsOpenChinaPnr", new Req_Register(MyApplication.getApplication().getLoginUser().getUsername()), new BaseAjaxCallBack<Res_BaseBean>() {
            @Override
            public void callBeanBack(Res_BaseBean o) {
                if (o.getStatus().equals("0")) {
                    //已开户
                    include_chinapnr.setVisibility(View.GONE);

                } else {
                    //未开户
                    include_chinapnr.setVisibility(View.VISIBLE);
                }
            }
        });



        // Runs alongside the check above, so the two callbacks may arrive in either order.
        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "getRedBagListMX", new Req_UserInfo(MyApplication.getApplication().getLoginUser().getUsername()), new BaseAjaxCallBack<Res_MyRedList>() {
            @Override
            public void callBeanBack(Res_MyRedList o) {
                if (o.getStatus().equals("0")) {
                    // An empty list leaves the adapter, the total and the button as they were, so
                    // rows from an earlier load stay on screen.
                    if (o.getData().size() > 0) {
                        MyRedAdapter.refresh(o.getData());
                        tv_red_all_money.setText(o.getShuliang());
                        // The withdraw button shows only when the total parses above zero, e.g.
                        // "12.5" gives 12.5 and VISIBLE, while "0" gives GONE.
                        if (MathUtil.stringToFloat(o.getShuliang()) > 0) {
                            btn_red_all_money.setVisibility(View.VISIBLE);
                        } else {
                            btn_red_all_money.setVisibility(View.GONE);
                        }
                    }
                }
                // Dismissed for every status, so a failed or empty response still clears a loading
                // dialog.
                DialogUtil.dismissLoadingDialog();

            }
        });


    }


    @Override
    protected void setEvent() {
        lv_my_red.setAdapter(MyRedAdapter);
        lv_my_red.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GONE means the account check returned "0"; otherwise the detail screen is not
                // opened and ll_no_chinapnr shakes as a prompt.
                if (include_chinapnr.getVisibility() == View.GONE) {
                    Res_MyRedList.MyRed bean = (Res_MyRedList.MyRed) MyRedAdapter.getItem(position);
                    if (bean != null) {
                        Intent intent = new Intent(getActivity(), MyRedDetailActivity.class);
                        intent.putExtra("ids", bean.getId());
                        intent.putExtra("guize", bean.getGuize());
                        intent.putExtra("redtype", bean.getLeixingByType());
                        // 0 only when getLeixing equals "现金红包" exactly; any other label, including
                        // null-free variants with extra spaces, gives 1.
                        intent.putExtra("type", bean.getLeixing().equals("现金红包") ? 0 : 1);
                        startActivity(intent);
                    }
                } else {
                    ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                }
            }
        });

        //去开户

        include_chinapnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("activityCode", 1002);
                // Username and token are concatenated as they stand; flag and custtype are fixed
                // at 1.
                intent.putExtra("url", MyApplication.SERVER_URL + "AppChinaPnrRegister?&userName=" + MyApplication.getApplication().getLoginUser().getUsername() + "&flag=1" + "&custtype=1" + "&token=" + token);
                startActivity(intent);
            }
        });

        btn_red_all_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the login screen opens for result with request code 1012
                // and nothing else happens on this tap.
                if (MyApplication.getApplication().getLoginUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1012);
                    startActivityForResult(intent, 1012);
                    ToastUtil.showShort("请先登录");
                } else {
                    if (include_chinapnr.getVisibility() == View.GONE) {
                        DialogUtil.showLoadingDialog(getActivity(), "加载中...");
                        // Status "0" chains the extraction request, "1" opens the add-card web
                        // page, and any other status only dismisses the dialog below.
                        FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "getUsersBankCord", new Req_UName(MyApplication.getApplication().getLoginUser().getUsername(), token), new BaseAjaxCallBack<Res_BaseBean>() {
                            @Override
                            public void callBeanBack(Res_BaseBean o) {
                                if (o.getStatus().equals("0")) {
                                    // The dialog stays up across the chained request and is
                                    // dismissed in that request's callback.
                                    DialogUtil.showLoadingDialog(getActivity(), "加载中...");
                                    FastHttp.ajaxBeanWeb(getActivity(), MyApplication.SERVER_URL + "redBagExtractionByUserName", new Req_UserInfo(MyApplication.getApplication().getLoginUser().getUsername()), new BaseAjaxCallBack<Res_MyRedList>() {
                                        @Override
                                        public void callBeanBack(Res_MyRedList o) {
                                            //提现申请
                                            Intent intent = new Intent(getActivity(), BuyResultActivity.class);
                                            // The server message goes to the result screen
                                            // whatever status the extraction returned.
                                            intent.putExtra("BuyResult", o.getMsg());
                                            startActivity(intent);
                                            DialogUtil.dismissLoadingDialog();
                                        }
                                    });
                                } else if (o.getStatus().equals("1")) {
                                    ToastUtil.showShort("请先绑定银行卡");
                                    String url = MyApplication.SERVER_URL + "appAddBankCard?flag=1&userName=" + MyApplication.getApplication().getLoginUser().getUsername() + "&token=" + token;
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                                // The "0" branch is excluded because its chained callback
                                // dismisses the dialog itself.
                                if (!o.getStatus().equals("0")) {
                                    DialogUtil.dismissLoadingDialog();
                                }
                            }
                        });
                    } else {
                        ll_no_chinapnr.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads both requests on every resume, so coming back from the account-opening or
        // add-card page refreshes include_chinapnr and the list.
        loadData();
    }

}
