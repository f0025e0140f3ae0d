/*
 * Shows the details of one of the user's plans and lets the user leave it early. init reads the
 * plan key from the Intent, and initView binds the views that the other methods fill in. loadData
 * posts a request and, in its callback, fills the summary fields, decides how the early-exit
 * button looks, and builds the debt list from the returned borrowInfoList. setEvent wires three
 * actions: the contract link, the expandable debt list, and a confirm dialog that posts the exit
 * request. The fields bound in initView must be set before the network callback or any click
 * handler uses them.
 */
package com.bm.qianba.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.MyPlanDetailBean;
import com.bm.qianba.bean.req.Rep_MyPlanDetail;
import com.bm.qianba.bean.req.Req_Exited;
import com.bm.qianba.bean.res.Res_BaseBean;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.NoSvListView;
import com.bm.qianba.widget.CustomDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.LemonBubbleInfo;
import net.lemonsoft.lemonbubble.LemonBubbleView;
import net.lemonsoft.lemonbubble.interfaces.LemonBubbleLifeCycleDelegate;

import okhttp3.Call;

/**
 * 我的计划详情
 */
public class MyPlanDetailActivity extends BaseActivity {
    /**
     * Starts true. While true, the list is collapsed and the next tap on my_zhaiquan expands it.
     * The click handler flips it after each toggle, so true means "expand next", not "is
     * expanded".
     */
    private boolean isExpand = true;
    private RelativeLayout jihua_hetong, my_zhaiquan;
    private ImageView my_arrow;
    private TextView xiangmu_data, shouyi_percenter, join_jine, plan_data;
    private TextView touzi_fangshi, yunzuo_money, dongjie_money, earned_shouyi;
    /**
     * Plan key taken from the "PLAN_USERNAME" Intent extra. It is sent as the second argument of
     * both the detail request and the exit request, and it is null if the extra was not supplied.
     */
    private String plan_username;
    /**
     * Stays null until a detail response carries a non-empty list. The toggle handler treats null
     * as "no debt info". The adapter reads this field directly, so an adapter is only created
     * after the field has been assigned.
     */
    private List<MyPlanDetailBean.DataBean.BorrowInfoListBean> borrowInfoList;
    private Button btn_tiqian_jiqing;
    private NoSvListView inboxlayout;

    @Override
    protected void init() {
        plan_username = getIntent().getStringExtra("PLAN_USERNAME");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activty_my_plan_detail);
        //项目期限
        xiangmu_data = (TextView) findViewById(R.id.xiangmu_data);
        //收益率
        shouyi_percenter = (TextView) findViewById(R.id.shouyi_percenter);
        //加入金额
        join_jine = (TextView) findViewById(R.id.join_jine);
        //计划期限
        plan_data = (TextView) findViewById(R.id.plan_data);
        //投资方式
        touzi_fangshi = (TextView) findViewById(R.id.touzi_fangshi);
        yunzuo_money = (TextView) findViewById(R.id.yunzuo_money);
        //冻结金额
        dongjie_money = (TextView) findViewById(R.id.dongjie_money);
        //已赚收益
        earned_shouyi = (TextView) findViewById(R.id.earned_shouyi);

        jihua_hetong = (RelativeLayout) findViewById(R.id.jihua_hetong);
        my_zhaiquan = (RelativeLayout) findViewById(R.id.my_zhaiquan);
        my_arrow = (ImageView) findViewById(R.id.my_arrow);

        // The early-exit button; loadData's callback decides whether it is shown and whether it is
        // enabled.
        btn_tiqian_jiqing = (Button) findViewById(R.id.btn_tiqian_jiqing);
        // Holds one row per entry of borrowInfoList, filled by MyPlanAdapter; my_zhaiquan shows
        // and hides it.
        inboxlayout = (NoSvListView) findViewById(R.id.inboxlayout);

        // Moves the scroll view back to its origin so the screen opens at the top.
        final ScrollView sv = (ScrollView) findViewById(R.id.scoll);
        sv.smoothScrollTo(0, 0);// 跳到y轴指定位置
    }

    @Override
    protected void loadData() {
        // The server takes one form parameter, "str", whose value is the JSON of a
        // Rep_MyPlanDetail. That object is built from the stored "usernamef" preference and
        // plan_username.
        Map<String, String> parmes = new HashMap<String, String>();
        Rep_MyPlanDetail rep_myPlanDetail = new Rep_MyPlanDetail(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(),"usernamef"), plan_username);
        parmes.put("str", new Gson().toJson(rep_myPlanDetail));
        OkHttpUtils
                .post()
                .url(MyApplication.SERVER_URL + "myPlanDetail")
                .params(parmes)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request only a toast appears; the text views keep whatever
                        // the layout gave them.
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        // Runs before onResponse. The whole body is read as a string and mapped by
                        // Gson into MyPlanDetailBean, which onResponse then receives as its Object
                        // argument.
                        String s = response.body().string();
                        MyPlanDetailBean bean = new Gson().fromJson(s, MyPlanDetailBean.class);
                        return bean;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        MyPlanDetailBean myPlanDetailBean = (MyPlanDetailBean) response;
                        // If the bean or its data is null, nothing on screen changes and
                        // borrowInfoList stays null.
                        if (myPlanDetailBean != null && myPlanDetailBean.getData() != null) {
                            MyPlanDetailBean.DataBean data = myPlanDetailBean.getData();
                            // Term, money and interest values get a unit appended, while rate, end
                            // date and lend type are shown as returned. For example, a term of 6
                            // becomes "6个月" and a joinMoney of 5000 becomes "5000元".
                            xiangmu_data.setText(data.getTerm() + "个月");
                            shouyi_percenter.setText(data.getRate());
                            join_jine.setText(data.getJoinMoney() + "元");
                            plan_data.setText(data.getEndDate());
                            touzi_fangshi.setText(data.getLendtype());
                            yunzuo_money.setText(data.getBiddingMoney() + "元");
                            dongjie_money.setText(data.getFroezenMoney() + "元");
                            earned_shouyi.setText(data.getHaveInter() + "元");
                            // The button is chosen from two stored flags and from whether the list
                            // is non-empty. If "isActive" is true, the button is shown, enabled
                            // for a non-empty list, and disabled and greyed otherwise. If
                            // "isActive" is false and "isSpecicalUser" is true, the result is the
                            // same. If both flags are false, the button is hidden either way. In
                            // every case a non-empty list gets an adapter.
                            if (!SharedPreferenceUtil.getSharedPreBoolean(MyPlanDetailActivity.this, "isActive")) {
                                //专享用户
                                if (SharedPreferenceUtil.getSharedPreBoolean(MyPlanDetailActivity.this, "isSpecicalUser")) {

                                    if (myPlanDetailBean.getData().getBorrowInfoList() != null && myPlanDetailBean.getData().getBorrowInfoList().size() > 0) {
                                        borrowInfoList = myPlanDetailBean.getData().getBorrowInfoList();
                                        btn_tiqian_jiqing.setEnabled(true);//使Button可用
                                        btn_tiqian_jiqing.setVisibility(View.VISIBLE);
                                        MyPlanAdapter adapter = new MyPlanAdapter(MyPlanDetailActivity.this);
                                        inboxlayout.setAdapter(adapter);
                                    } else {
                                        btn_tiqian_jiqing.setEnabled(false);//使Button不可用
                                        btn_tiqian_jiqing.setVisibility(View.VISIBLE);
                                        // The grey background marks the button as unavailable when
                                        // there are no debts to list.
                                        btn_tiqian_jiqing.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                    }

                                } else {
                                    if (myPlanDetailBean.getData().getBorrowInfoList() != null && myPlanDetailBean.getData().getBorrowInfoList().size() > 0) {
                                        borrowInfoList = myPlanDetailBean.getData().getBorrowInfoList();
                                        btn_tiqian_jiqing.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                        // For users without either flag, the exit button is
                                        // removed from the layout, but the debt list is still
                                        // populated.
                                        btn_tiqian_jiqing.setVisibility(View.GONE);
                                        MyPlanAdapter adapter = new MyPlanAdapter(MyPlanDetailActivity.this);
                                        inboxlayout.setAdapter(adapter);
                                    } else {
                                        btn_tiqian_jiqing.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (myPlanDetailBean.getData().getBorrowInfoList() != null && myPlanDetailBean.getData().getBorrowInfoList().size() > 0) {
                                    borrowInfoList = myPlanDetailBean.getData().getBorrowInfoList();
                                    btn_tiqian_jiqing.setEnabled(true);//使Button可用
                                    btn_tiqian_jiqing.setVisibility(View.VISIBLE);
                                    MyPlanAdapter adapter = new MyPlanAdapter(MyPlanDetailActivity.this);
                                    inboxlayout.setAdapter(adapter);
                                } else {
                                    btn_tiqian_jiqing.setEnabled(false);//使Button不可用
                                    btn_tiqian_jiqing.setVisibility(View.VISIBLE);
                                    btn_tiqian_jiqing.setBackgroundColor(getResources().getColor(R.color.text_hui));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void setEvent() {
        // Sets the screen title and paints the top bar with the blue_nn color.
        setTitle("投资详情");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        jihua_hetong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BuyWebActivity with the extra "xieyi" set to "jihua" for that screen to
                // read.
                Intent intent = new Intent(MyPlanDetailActivity.this, BuyWebActivity.class);
                intent.putExtra("xieyi", "jihua");
                startActivity(intent);
            }
        });
        my_zhaiquan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only acts once borrowInfoList is loaded. Before that, each tap hides
                // the list and shows a toast, whatever isExpand holds.
                if (borrowInfoList != null) {
                    if (isExpand) {
                        // Rotates the arrow about its centre from 0 to 90 degrees over 200 ms at
                        // constant speed. setFillAfter keeps it at 90 once the animation ends;
                        // without it the arrow would snap back to 0.
                        RotateAnimation tipsAnimation = new RotateAnimation(0, 90,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        my_arrow.startAnimation(tipsAnimation);
                        inboxlayout.setVisibility(View.VISIBLE);
                        isExpand = false;
                    } else {
                        // Undoes the expand animation: the arrow turns from 90 back to 0 around
                        // the same centre and in the same 200 ms.
                        RotateAnimation tipsAnimation = new RotateAnimation(90, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        my_arrow.startAnimation(tipsAnimation);
                        inboxlayout.setVisibility(View.GONE);
                        isExpand = true;
                    }
                } else {
                    inboxlayout.setVisibility(View.GONE);
                    ToastUtil.showShort("暂无我的债权信息");
                }
            }
        });
        btn_tiqian_jiqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit request is only sent from the positive button of this dialog; the
                // negative button just closes it.
                CustomDialog.Builder ibuilder = new CustomDialog.Builder(MyPlanDetailActivity.this);
                ibuilder.setMessage(R.string.plan_detal);
                ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request is sent, so it does not stay
                        // open while the call is in flight.
                        dialog.dismiss();
                        Map<String, String> parmes = new HashMap<String, String>();
                        // Unlike the detail request, this one identifies the user with the stored
                        // "tokenf" preference, paired with plan_username. It is sent in the same
                        // single "str" JSON form field.
                        Req_Exited req_exited = new Req_Exited(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(),"tokenf"), plan_username);
                        parmes.put("str", new Gson().toJson(req_exited));
                        OkHttpUtils
                                .post()
                                .url(MyApplication.SERVER_URL + "exitQbPlan")
                                .params(parmes)
                                .build()
                                .execute(new Callback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                                    }

                                    @Override
                                    public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                                        String s = response.body().string();
                                        // The response is mapped into Res_BaseBean, which gives
                                        // the status and message used in onResponse.
                                        Res_BaseBean bean = new Gson().fromJson(s, Res_BaseBean.class);
                                        return bean;
                                    }

                                    @Override
                                    public void onResponse(Object response, int id) {
                                        Res_BaseBean res_baseBean = (Res_BaseBean) response;
                                        // A status string of "0" takes the success path. It shows
                                        // a right-mark bubble with the server's message for 2000
                                        // ms, using a 12 sp red title and a translucent black
                                        // mask.
                                        if (res_baseBean.getStatus().equals("0")) {
                                            LemonBubble.getRightBubbleInfo()
                                                    .setTitle(res_baseBean.getMsg())
                                                    .setTitleFontSize(12)
                                                    .setTitleColor(Color.RED)
                                                    .setShowStatusBar(false)
                                                    .setMaskColor(Color.argb(100, 0, 0, 0))
                                                    .show(MyPlanDetailActivity.this, 2000);
                                            // The delegate is attached to the bubble view returned
                                            // by defaultBubbleView(), so it fires when that bubble
                                            // finishes hiding. It then removes itself, which stops
                                            // later bubbles from triggering it again. After that
                                            // it opens MyPlanActivity and finishes this screen.
                                            LemonBubbleView.defaultBubbleView().setLifeCycleDelegate(new LemonBubbleLifeCycleDelegate.Adapter() {
                                                @Override
                                                public void alreadyHide(LemonBubbleView bubbleView, LemonBubbleInfo bubbleInfo) {
                                                    super.alreadyHide(bubbleView, bubbleInfo);
                                                    bubbleView.setLifeCycleDelegate(null);
                                                    Intent i = new Intent(MyPlanDetailActivity.this, MyPlanActivity.class);
                                                    startActivity(i);
                                                    finish();
                                                }
                                            });
                                        } else {
                                            // Any other status shows an error bubble with the
                                            // server's message, styled the same way. The user
                                            // stays on this screen and the list and button are not
                                            // changed.
                                            LemonBubble.getErrorBubbleInfo()
                                                    .setTitle(res_baseBean.getMsg())
                                                    .setTitleFontSize(12)
                                                    .setTitleColor(Color.RED)
                                                    .setShowStatusBar(false)
                                                    .setMaskColor(Color.argb(100, 0, 0, 0))
                                                    .show(MyPlanDetailActivity.this, 2000);
                                        }
                                    }
                                });
                    }
                });

                // Cancelling only closes the dialog; no request is made.
                ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ibuilder.create().show();
            }
        });
    }

    /**
     * Serves the rows of the enclosing activity's borrowInfoList rather than a copy of it.
     * getCount and getItem read that field directly, so the adapter is only attached after the
     * field holds a non-empty list.
     */
    private class MyPlanAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public MyPlanAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return borrowInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return borrowInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id, because the list entries carry no id of
            // their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Uses the view-holder pattern. The first time a row view is needed it is inflated and
            // its four TextViews are looked up once and stored in the view's tag. Recycled views
            // reuse those cached references instead of searching again.
            if (convertView == null) {
                // Inflating with a null parent means the row's root layout parameters are not
                // applied against the list.
                convertView = mInflater.inflate(R.layout.zhaiquan_item, null);
                holder = new ViewHolder();
                holder.tv_plan_item_online_money = (TextView) convertView.findViewById(R.id.tv_plan_item_online_money);
                holder.tv_plan_item_return_money = (TextView) convertView.findViewById(R.id.tv_plan_item_return_money);
                holder.tv_plan_item_productname = (TextView) convertView.findViewById(R.id.tv_plan_item_productname);
                holder.tv_plan_item_state = (TextView) convertView.findViewById(R.id.tv_plan_item_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the income status, the borrow title, the lent amount and the earned
            // interest. The two amounts get "元" appended, so a LENDMONEY of 1000 displays as
            // "1000元".
            if(borrowInfoList != null){
                holder.tv_plan_item_state.setText(borrowInfoList.get(position).getINCOMESTATUS());
                holder.tv_plan_item_productname.setText(borrowInfoList.get(position).getBORROWTITLE());
                holder.tv_plan_item_online_money.setText(borrowInfoList.get(position).getLENDMONEY() + "元");
                holder.tv_plan_item_return_money.setText(borrowInfoList.get(position).getHAVEINTER() + "元");
            }
            return convertView;
        }

        /**
         * Caches one row's four TextViews; it is stored as the row view's tag by getView.
         */
        class ViewHolder {
            TextView tv_plan_item_productname;
            TextView tv_plan_item_online_money;
            TextView tv_plan_item_return_money;
            TextView tv_plan_item_state;
        }

    }


}
