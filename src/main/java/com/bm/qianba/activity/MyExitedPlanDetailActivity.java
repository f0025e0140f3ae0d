/*
 * Shows the details of one exited plan and the loans behind it. init reads the plan key from the
 * launching intent, and initView inflates the layout and binds the views. loadData then posts the
 * stored user name and that key as JSON to the myPlanDetail endpoint, parses the reply with Gson
 * and fills the text fields. If the reply has a non-empty loan list, it keeps the list in
 * borrowInfoList and attaches the inner adapter, which reads that same field. The "my debt" row
 * uses borrowInfoList and isExpand to show or hide the list while rotating an arrow.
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

public class MyExitedPlanDetailActivity extends BaseActivity {

    /**
     * These view fields stay null until ButterKnife.bind in initView fills them, so no method may
     * touch them before that call.
     */
    @BindView(R.id.exited_xiangmu_data)
    TextView exitedXiangmuData;
    @BindView(R.id.exited_shouyi_percenter)
    TextView exitedShouyiPercenter;
    @BindView(R.id.exited_join_jine)
    TextView exitedJoinJine;
    @BindView(R.id.exited_plan_data)
    TextView exitedPlanData;
    @BindView(R.id.exited_touzi_fangshi)
    TextView exitedTouziFangshi;
    @BindView(R.id.exited_yunzuo_money)
    TextView exitedYunzuoMoney;
    @BindView(R.id.exited_dongjie_money)
    TextView exitedDongjieMoney;
    @BindView(R.id.exited_earned_shouyi)
    TextView exitedEarnedShouyi;
    @BindView(R.id.exited_jihua_hetong)
    RelativeLayout exitedJihuaHetong;
    @BindView(R.id.exited_my_zhaiquan)
    RelativeLayout exitedMyZhaiquan;
    @BindView(R.id.exited_arrow)
    ImageView exitedArrow;
    @BindView(R.id.exited_scroll)
    ScrollView exitedScroll;
    @BindView(R.id.exited_inboxlayout)
    NoSvListView exitedInboxlayout;

    /**
     * Key of the plan whose details are requested, taken from the "PLAN_USERNAME" extra; it is
     * null if the caller did not set it.
     */
    private String plan_username;
    /**
     * True means the loan list is collapsed, so the next tap expands it; starting true makes the
     * first tap rotate the arrow 0→90 and show the list.
     */
    private boolean isExpand = true;
    /**
     * Set only when a response carries a non-empty loan list and shared with the adapter; while it
     * is null, tapping the debt row only shows a toast.
     */
    private List<MyPlanDetailBean.DataBean.BorrowInfoListBean> borrowInfoList;

    @Override
    protected void init() {
        Intent intent = getIntent();
        plan_username = intent.getStringExtra("PLAN_USERNAME");

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activty_my_exited_detail);

        ButterKnife.bind(this);
        // Puts the page at its top-left origin when it opens.
        exitedScroll.smoothScrollTo(0, 0);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // The logged-in user name is read from shared preferences under the key "usernamef";
        // together with plan_username it forms the request.
        String usernamef = SharedPreferenceUtil.getSharedPreString(MyApplication.getApplication().getApplicationContext(), "usernamef");
        Rep_MyPlanDetail exitedDetailRquest = new Rep_MyPlanDetail(usernamef, plan_username);
        // The whole request goes as one form field named "str" holding the Gson JSON of the
        // request object.
        params.put("str", new Gson().toJson(exitedDetailRquest));
        // Under the OkHttpUtils callback contract, the object returned by parseNetworkResponse
        // becomes the response argument of onResponse.
        OkHttpUtils.post().url(MyApplication.SERVER_URL + "myPlanDetail").params(params).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once as a string and mapped by Gson; fields missing from the
                // JSON keep their defaults in the bean.
                String dataStr = response.body().string();
                MyPlanDetailBean datas = new Gson().fromJson(dataStr, MyPlanDetailBean.class);
                return datas;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any network or parsing failure gives the same generic toast, and the views keep
                // whatever the layout shows.
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                MyPlanDetailBean datas = (MyPlanDetailBean) response;
                // Gson returns null for an empty body, so both the bean and its data part are
                // checked before any field is shown.
                if (datas != null && datas.getData() != null) {
                    MyPlanDetailBean.DataBean data = datas.getData();
                    // Amounts get the "元" suffix and the term gets "个月"; for example, a term of 6
                    // shows "6个月" and joinMoney 1000 shows "1000元". The rate is shown as it
                    // arrives.
                    exitedXiangmuData.setText(data.getTerm() + "个月");
                    exitedShouyiPercenter.setText(data.getRate());
                    exitedJoinJine.setText(data.getJoinMoney() + "元");
                    exitedPlanData.setText(data.getEndDate());
                    exitedTouziFangshi.setText(data.getLendtype());
                    exitedYunzuoMoney.setText(data.getBiddingMoney() + "元");
                    exitedDongjieMoney.setText(data.getFroezenMoney() + "元");
                    exitedEarnedShouyi.setText(data.getHaveInter() + "元");
                    // For a missing or empty list, no adapter is set and borrowInfoList keeps its
                    // earlier value, which is null on the first load.
                    if (datas.getData().getBorrowInfoList() != null && datas.getData().getBorrowInfoList().size() > 0) {
                        borrowInfoList = datas.getData().getBorrowInfoList();
                        // The adapter keeps no list of its own and reads borrowInfoList directly,
                        // so the field must be assigned before setAdapter.
                        MyExitedPlanAdapter myExitedPlanAdapter = new MyExitedPlanAdapter(MyExitedPlanDetailActivity.this);
                        exitedInboxlayout.setAdapter(myExitedPlanAdapter);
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
        setTitle("投资详情");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        // The contract row opens BuyWebActivity with the extra "xieyi" = "jihua"; that activity
        // decides which page to load from it.
        exitedJihuaHetong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyExitedPlanDetailActivity.this, BuyWebActivity.class);
                intent.putExtra("xieyi", "jihua");
                startActivity(intent);
            }
        });
        exitedMyZhaiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no loan list loaded, the tap keeps the list hidden and reports that there
                // is no debt information.
                if (borrowInfoList != null) {
                    if (isExpand) {
                        // The arrow turns 0→90 degrees about its own centre over 200 ms. fillAfter
                        // keeps it at 90 when the animation ends; without it, the arrow would snap
                        // back to 0.
                        RotateAnimation tipsAnimation = new RotateAnimation(0, 90,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        exitedArrow.startAnimation(tipsAnimation);
                        exitedInboxlayout.setVisibility(View.VISIBLE);
                        isExpand = false;
                    } else {

                        // The reverse turn 90→0 restores the arrow. GONE hides the list so that it
                        // also takes no space in the scroll view.
                        RotateAnimation tipsAnimation = new RotateAnimation(90, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);
                        tipsAnimation.setInterpolator(new LinearInterpolator());
                        tipsAnimation.setDuration(200);
                        tipsAnimation.setFillAfter(true);
                        exitedArrow.startAnimation(tipsAnimation);
                        exitedInboxlayout.setVisibility(View.GONE);
                        isExpand = true;
                    }
                } else {
                    exitedInboxlayout.setVisibility(View.GONE);
                    ToastUtil.showShort("暂无我的债权信息");
                }


            }
        });
    }


    /**
     * List adapter over the activity's borrowInfoList. Count and rows are read from that field on
     * every call, so they follow whatever the field holds.
     */
    private class MyExitedPlanAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public MyExitedPlanAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Used only after setAdapter, which happens only when borrowInfoList is non-null and
            // non-empty.
            return borrowInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return borrowInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(final int listIndex, View view, ViewGroup arg2) {
            ViewHolder viewHolder;
            // A new row is inflated and its child views are looked up once and cached in a
            // ViewHolder tag; a recycled row reuses the holder from its tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.zhaiquan_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_plan_item_online_money = (TextView) view.findViewById(R.id.tv_plan_item_online_money);
                viewHolder.tv_plan_item_return_money = (TextView) view.findViewById(R.id.tv_plan_item_return_money);
                viewHolder.tv_plan_item_productname = (TextView) view.findViewById(R.id.tv_plan_item_productname);
                viewHolder.tv_plan_item_state = (TextView) view.findViewById(R.id.tv_plan_item_state);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each row shows the income status, the loan title, the lent amount and the earned
            // interest, with the amounts suffixed "元"; for example, LENDMONEY 500 shows "500元".
            if (borrowInfoList != null) {
                viewHolder.tv_plan_item_state.setText(borrowInfoList.get(listIndex).getINCOMESTATUS());
                viewHolder.tv_plan_item_productname.setText(borrowInfoList.get(listIndex).getBORROWTITLE());
                viewHolder.tv_plan_item_online_money.setText(borrowInfoList.get(listIndex).getLENDMONEY() + "元");
                viewHolder.tv_plan_item_return_money.setText(borrowInfoList.get(listIndex).getHAVEINTER() + "元");
            }

            return view;
        }

        /**
         * Caches one row's four text views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView tv_plan_item_state;
            TextView tv_plan_item_online_money;
            TextView tv_plan_item_return_money;
            TextView tv_plan_item_productname;
        }
    }
}
