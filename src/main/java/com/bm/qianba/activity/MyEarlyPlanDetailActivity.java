/*
 * Shows one investment plan's details. The plan username from the intent and the stored login
 * username are posted as JSON to myPlanDetail. The parsed reply fills the summary text fields and,
 * when it carries debt records, the nested list. Those records are kept in borrowInfoList, which
 * the inner adapter reads directly, so the adapter is created only after that field is set.
 * Tapping the debt row toggles the list and rotates the arrow, with isExpand recording which way
 * to go next, while the contract row opens BuyWebActivity.
 */
package com.bm.qianba.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.MyPlanDetailBean;
import com.bm.qianba.bean.req.Rep_MyPlanDetail;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.NoSvListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyEarlyPlanDetailActivity extends BaseActivity {
    /**
     * True means the next tap on the debt row shows the list and turns the arrow to 90 degrees.
     * False means it hides the list and turns the arrow back to 0.
     */
    private boolean isExpand = true;

    @BindView(R.id.ealy_xiangmu_data)
    TextView ealyXiangmuData;
    @BindView(R.id.ealy_shouyi_percenter)
    TextView ealyShouyiPercenter;
    @BindView(R.id.early_join_jine)
    TextView earlyJoinJine;
    @BindView(R.id.early_plan_data)
    TextView earlyPlanData;
    @BindView(R.id.early_touzi_fangshi)
    TextView earlyTouziFangshi;
    @BindView(R.id.early_yunzuo_money)
    TextView earlyYunzuoMoney;
    @BindView(R.id.early_dongjie_money)
    TextView earlyDongjieMoney;
    @BindView(R.id.early_earned_shouyi)
    TextView earlyEarnedShouyi;
    @BindView(R.id.early_jihua_hetong)
    RelativeLayout earlyJihuaHetong;
    @BindView(R.id.early_my_zhaiquan)
    RelativeLayout earlyMyZhaiquan;
    @BindView(R.id.early_scroll)
    ScrollView earlyScroll;
    @BindView(R.id.early_inboxlayout)
    NoSvListView earlyInboxlayout;
    @BindView(R.id.arrow)
    ImageView arrow;
    /**
     * Value of the intent extra "PLAN_USERNAME"; it identifies the plan in the detail request.
     */
    private String plan_username;
    /**
     * Debt records from the last reply that held a non-empty list. It stays null until such a
     * reply arrives, and the click handler uses that null to refuse to expand.
     */
    private List<MyPlanDetailBean.DataBean.BorrowInfoListBean> borrowInfoList;

    @Override
    protected void init() {
        plan_username = getIntent().getStringExtra("PLAN_USERNAME");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activty_my_ealy_detail);
        ButterKnife.bind(this);
        // Starts the page at its top once the views are bound.
        earlyScroll.smoothScrollTo(0,0);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // The login username comes from preferences under "usernamef". Together with plan_username
        // it is serialised into the single "str" form field.
        Rep_MyPlanDetail detail = new Rep_MyPlanDetail(SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef"),
                plan_username);
        Gson gson = new Gson();
        params.put("str", gson.toJson(detail));

        OkHttpUtils.post().url(MyApplication.SERVER_URL + "myPlanDetail").params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                MyPlanDetailBean bean = new Gson().fromJson(string, MyPlanDetailBean.class);
                return bean;
            }

            // On failure a short message is shown and the fields keep their layout text.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                MyPlanDetailBean datas = (MyPlanDetailBean) response;

                // A null bean or missing data object leaves every text field as the layout set it.
                if (datas != null && datas.getData() != null) {

                    MyPlanDetailBean.DataBean data = datas.getData();
                    // Units are appended here: the term gets 个月 and the four money amounts get 元.
                    // The rate, end date and lending type are shown exactly as received.
                    ealyXiangmuData.setText(data.getTerm() + "个月");
                    ealyShouyiPercenter.setText(data.getRate());
                    earlyJoinJine.setText(data.getJoinMoney() + "元");
                    earlyPlanData.setText(data.getEndDate());
                    earlyTouziFangshi.setText(data.getLendtype());
                    earlyYunzuoMoney.setText(data.getBiddingMoney() + "元");
                    earlyDongjieMoney.setText(data.getFroezenMoney() + "元");
                    earlyEarnedShouyi.setText(data.getHaveInter() + "元");
                    // The list is stored and the adapter attached only when the reply has records.
                    // Otherwise a toast says there is no debt information, and borrowInfoList
                    // keeps whatever it held before.
                    if (datas.getData().getBorrowInfoList() != null && datas.getData().getBorrowInfoList().size() > 0) {
                        borrowInfoList = datas.getData().getBorrowInfoList();
                        MyEarlyPlanAdapter adapter = new MyEarlyPlanAdapter(MyEarlyPlanDetailActivity.this);
                        earlyInboxlayout.setAdapter(adapter);
                    } else ToastUtil.showShort("暂无债权信息");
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
        setTitle("投资详情");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        earlyJihuaHetong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyEarlyPlanDetailActivity.this, BuyWebActivity.class);
                intent.putExtra("xieyi", "jihua");
                startActivity(intent);
            }
        });
        earlyMyZhaiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without loaded records the tap only hides the list and shows a toast, and
                // isExpand and the arrow are left unchanged.
                if (borrowInfoList != null) {
                    if (isExpand) {
                        // The rotation pivots on the arrow's centre (0.5 of its own width and
                        // height) over 200 ms. setFillAfter holds the end angle, which is why the
                        // collapse animation below starts from 90.
                        RotateAnimation tipsAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        arrow.startAnimation(tipsAnimation);
                        earlyInboxlayout.setVisibility(View.VISIBLE);
                        isExpand = false;
                    } else {
                        RotateAnimation tipsAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        arrow.startAnimation(tipsAnimation);
                        earlyInboxlayout.setVisibility(View.GONE);
                        isExpand = true;
                    }

                } else {
                    earlyInboxlayout.setVisibility(View.GONE);
                    ToastUtil.showShort("暂无我的债权信息");
                }
            }
        });
    }

    /**
     * Adapter over the outer borrowInfoList field. It keeps no copy, so getCount and getView read
     * the list that field references at the moment they are called.
     */
    private class MyEarlyPlanAdapter extends BaseAdapter {
        private LayoutInflater mInflater; // LayoutInflater的作用是将XML中定义的Layout实例化，以便于代码里面使用。
        private Context mContext;

        public MyEarlyPlanAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Relies on borrowInfoList being non-null. That holds because the adapter is only
            // built after the field is given a non-empty list.
            return borrowInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return borrowInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, so the findViewById lookups
            // run only when a row is first inflated.
            if (view == null) {
                // Inflated without a parent, so layout params declared on the item's root in XML
                // are not applied.
                view = mInflater.inflate(R.layout.zhaiquan_item, null);
                holder = new ViewHolder();
                // 给ViewHolder附加一个view
                holder.tv_plan_item_online_money = (TextView) view
                        .findViewById(R.id.tv_plan_item_online_money);
                holder.tv_plan_item_return_money = (TextView) view
                        .findViewById(R.id.tv_plan_item_return_money);//回款
                holder.tv_plan_item_productname = (TextView) view
                        .findViewById(R.id.tv_plan_item_productname);//产品名称
                holder.tv_plan_item_state = (TextView) view
                        .findViewById(R.id.tv_plan_item_state);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Fills row i with the record's income status, borrow title, lent amount plus 元, and
            // earned interest plus 元.
            if (borrowInfoList != null) {
                holder.tv_plan_item_state.setText((borrowInfoList.get(i)).getINCOMESTATUS());
                holder.tv_plan_item_productname.setText(borrowInfoList.get(i).getBORROWTITLE());
                holder.tv_plan_item_online_money.setText(borrowInfoList.get(i).getLENDMONEY() + "元");
                holder.tv_plan_item_return_money.setText(borrowInfoList.get(i).getHAVEINTER() + "元");
            }

            return view;
        }

        /**
         * Holds the four text views of one row so recycled rows skip the lookups.
         */
        class ViewHolder {
            private TextView tv_plan_item_online_money;
            private TextView tv_plan_item_return_money;
            private TextView tv_plan_item_productname;
            private TextView tv_plan_item_state;

        }

    }
}
