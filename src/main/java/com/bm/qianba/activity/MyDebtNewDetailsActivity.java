/*
 * Shows one investment's details and its repayment schedule for the signed-in user. init reads the
 * stored username and the "lrid" and "parentBid" extras. loadData posts username and lrid as JSON
 * in the "str" form field, parses the reply with Gson and, on status "0", fills the summary fields
 * from the first data1 entry and binds data2 to MyBackListAdapter. The adapter reads data2,
 * beforeData and paidData, which are all set together before it is attached, and each row it
 * builds also rewrites the huikuan_detail progress text. Tapping rl_one_detail opens
 * ProductInvestDetialActivity with parentBid as "bid".
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_MyDebt_Details;
import com.bm.qianba.bean.res.Res_MyDebtDetails;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的债权-投资详情页面
 */
public class MyDebtNewDetailsActivity extends BaseActivity {

    private TextView tv_touzi_money;
    private TextView tv_rate;
    private TextView tv_limit;
    private TextView tv_time;
    private TextView tv_shouyi;
    private TextView tv_date;
    private ListView back_list;
    /**
     * Repayment plan rows from the last successful reply; it stays null until a reply with a
     * non-empty data2 arrives, and the list adapter is only created after that.
     */
    private List<Res_MyDebtDetails.MyDebtDetailData2> data2;

    Gson gson;
    Map<String, String> params;
    private String token;
    private String username;
    private int lrid;
    private String parentBid;
    private RelativeLayout rl_one_detail;
    private RelativeLayout rl_two_hetong;
    private TextView huikuan_detail;
    private String url;
    /**
     * Rows whose state is exactly "提前还清"; the adapter adds this count to paidData's to build the
     * progress text.
     */
    private List beforeData;
    /**
     * Rows whose state is exactly "还清"; used alone or together with beforeData in the progress
     * text.
     */
    private List paidData;

    @Override
    protected void init() {
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
        username = SharedPreferenceUtil.getSharedPreString(this, "usernamef");
        // Falls back to -1 when the starting intent carries no "lrid" extra, and that value is
        // still sent in the request.
        lrid = getIntent().getIntExtra("lrid", -1);
        parentBid = getIntent().getStringExtra("parentBid");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_debt_details);
        tv_touzi_money = (TextView) findViewById(R.id.tv_touzi_money);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_shouyi = (TextView) findViewById(R.id.tv_shouyi);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rl_one_detail = (RelativeLayout) findViewById(R.id.rl_one_detail);
        rl_two_hetong = (RelativeLayout) findViewById(R.id.rl_two_hetong);
        huikuan_detail = (TextView) findViewById(R.id.huikuan_detail);
        back_list = (ListView) findViewById(R.id.back_list);

    }

    @Override
    protected void loadData() {
        //投资详情
        url = MyApplication.SERVER_URL + "myTransferDetails";
        // The request carries only username and lrid; the token read in init is not part of it.
        Req_MyDebt_Details myDebt = new Req_MyDebt_Details(username, lrid);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(myDebt));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is mapped as a whole to Res_MyDebtDetails here, and the resulting bean
                // is what onResponse receives and casts back.
                String string = response.body().string();
                Gson gson = new Gson();
                Res_MyDebtDetails bean = gson.fromJson(string, Res_MyDebtDetails.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");

            }

            @Override
            public void onResponse(Object response, int id) {
                final Res_MyDebtDetails o = (Res_MyDebtDetails) response;
                // Status "0" is the only case handled; any other status leaves the layout defaults
                // in place and shows no message.
                if (o.getStatus().equals("0")) {
                    // Only the first data1 entry is shown; an empty data1 skips the summary while
                    // the plan below is still processed.
                    if (o.getData1().size() > 0) {
                        //投资详情
                        tv_touzi_money.setText(o.getData1().get(0).getLENDMONEY() + "元");
                        tv_rate.setText(o.getData1().get(0).getMINRATE());
                        tv_limit.setText(o.getData1().get(0).getDATELINE());
                        tv_time.setText(o.getData1().get(0).getLENDDATE());
                        tv_shouyi.setText(o.getData1().get(0).getREPAYMODE());
                        tv_date.setText(o.getData1().get(0).getDUETIME());


                    }
                    if (o.getData2().size() > 0) {
                        //回款计划
                        data2 = o.getData2();
                        beforeData = new ArrayList();
                        paidData = new ArrayList();

                        // States other than these two exact strings, such as "待收" or "已转让", land
                        // in neither list. Example: six rows with one "提前还清", two "还清" and three
                        // "待收" give beforeData size 1 and paidData size 2.
                        for (int i = 0; i < data2.size(); i++) {
                            if (data2.get(i).getSTATE().equals("提前还清")) {
                                beforeData.add(data2.get(i));
                            } else if (data2.get(i).getSTATE().equals("还清")) {
                                paidData.add(data2.get(i));
                            }
                        }
                        // A new adapter per reply, created only after data2, beforeData and
                        // paidData are all set, so getView never meets them null.
                        back_list.setAdapter(new MyBackListAdapter());
                    }
                }
            }
        });

    }

    @Override
    protected void setEvent() {
        setTitle("投资详情");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        rl_one_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转bid
                Intent intent = new Intent(MyDebtNewDetailsActivity.this, ProductInvestDetialActivity.class);
                intent.putExtra("bid", parentBid);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row count and items come straight from data2, with the row position used as the id.
     */
    private class MyBackListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data2.size();
        }

        @Override
        public Object getItem(int i) {
            return data2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the passed-in view, using the
            // application context.
            View tivkView = View.inflate(MyApplication.context, R.layout.tick_list_item, null);
            TextView tvCountData = (TextView) tivkView.findViewById(R.id.tv_countData);
            TextView tvHuiKuanRi = (TextView) tivkView.findViewById(R.id.tv_huikuanri);
            TextView tvBenJin = (TextView) tivkView.findViewById(R.id.tv_benjin);
            TextView tvLiXi = (TextView) tivkView.findViewById(R.id.tv_lixi);
            View dotview1 = tivkView.findViewById(R.id.dotview1);
            View dotview2 = tivkView.findViewById(R.id.dotview2);

            //最后一项隐藏下方的连线
            if (position == getCount() - 1) {
                dotview2.setVisibility(View.GONE);
            }

            //按回款状态显示进度和图标
            if (data2.get(position).getSTATE().equals("待收")) {
                huikuan_detail.setText((beforeData.size() + paidData.size()) + "/" + data2.size() + "期");
                dotview1.setBackground(getResources().getDrawable(R.drawable.tick_frame));

            } else if (data2.get(position).getSTATE().equals("提前还清")) {
                huikuan_detail.setText((beforeData.size() + paidData.size()) + "/" + data2.size() + "期");
                dotview1.setBackground(getResources().getDrawable(R.drawable.tick));
            } else if (data2.get(position).getSTATE().equals("还清")) {
                huikuan_detail.setText(paidData.size() + "/" + data2.size() + "期");
                dotview1.setBackground(getResources().getDrawable(R.drawable.tick));
            } else if (data2.get(position).getSTATE().equals("已转让")) {
                dotview1.setBackground(getResources().getDrawable(R.drawable.tick_transfer));
            }
            tvCountData.setText("第" + data2.get(position).getMONTHS() + "期回款日");
            tvHuiKuanRi.setText(data2.get(position).getCOLLECTTIME());
            tvBenJin.setText("本金" + data2.get(position).getPAIDTIM() + "元");
            tvLiXi.setText("利息" + data2.get(position).getPAIDINTER() + "元");
            return tivkView;
        }
    }
}
