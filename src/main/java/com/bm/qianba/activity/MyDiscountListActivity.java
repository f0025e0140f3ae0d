/*
 * Shows the user's coupon list. The login username and token are sent as JSON to the
 * discountCoupon endpoint, and the parsed reply fills MyDiscountListAdapter. Tapping a row opens a
 * detail screen chosen by the item's type. The list is requested from loadData and again from
 * onResume, so it is fetched anew each time the screen comes back to the front. A loading dialog
 * opens while the views are built and is closed by a fixed timer, not by the network reply.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyDiscountListAdapter;
import com.bm.qianba.bean.req.Req_MyDiscountList;
import com.bm.qianba.bean.res.Res_MyDiscountListD;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券
 */

public class MyDiscountListActivity extends BaseActivity {
    /**
     * Login token read from shared preferences under "tokenf"; loadData1 sends it with the
     * username in each list request.
     */
    private String token;
    private ListView lv_my_discount_list;
    private MyDiscountListAdapter myDiscountAdapter;
    private String laiyuan;
    private String btime;
    private String etime;

    private String url;
    Gson gson;
    int money;
    Map<String, String> params;


    @Override
    protected void init() {
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_discount_list);
        // This dialog is closed only by scheduleDismiss, 1.5 s after loadData runs, whether or not
        // the request has finished.
        DialogUtil.showLoadingDialog(this, "加载中....");
        lv_my_discount_list = (ListView) findViewById(R.id.lv_my_discount_list);
        // Created empty here, attached to the list in setEvent, and filled through refresh in
        // loadData1.
        myDiscountAdapter = new MyDiscountListAdapter(mContext, R.layout.item_discount_list);
    }

    @Override
    protected void loadData() {
        loadData1();
        scheduleDismiss();
    }

    /**
     * Closes the loading dialog 1500 ms after being called, through a Handler on the calling
     * thread's looper. A slow reply leaves an empty list on screen once the dialog is gone, and a
     * fast one leaves the dialog up until the timer fires.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DialogUtil.dismissLoadingDialog();
            }
        }, 1500);
    }

    @Override
    protected void setEvent() {
        setTitle("优惠券");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        lv_my_discount_list.setAdapter(myDiscountAdapter);
        lv_my_discount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //红包
                if (myDiscountAdapter.getItem(position).getTYPE() == 1) {
                    Intent i = new Intent(MyDiscountListActivity.this, HongBaoActivity.class);
                    i.putExtra("btime", myDiscountAdapter.getItem(position).getACTIVEBEGINDATE());
                    i.putExtra("etime", myDiscountAdapter.getItem(position).getACTIVEENDDATE());
                    i.putExtra("status", myDiscountAdapter.getItem(position).getSTATUS());
                    i.putExtra("laiyuan", myDiscountAdapter.getItem(position).getLAIYUAN());
                    i.putExtra("type", myDiscountAdapter.getItem(position).getTYPE());
                    i.putExtra("money", myDiscountAdapter.getItem(position).getGETMONEY());
                    i.putExtra("zhuangtai", myDiscountAdapter.getItem(position).getZHUANGTAI());
                    i.putExtra("id", myDiscountAdapter.getItem(position).getID());
                    i.putExtra("name", myDiscountAdapter.getItem(position).getMINGCHENG());
                    i.putExtra("activeinfo", myDiscountAdapter.getItem(position).getACTIVEINFO());
                    startActivity(i);
                }
                //加息券
                else {
                    Intent i = new Intent(MyDiscountListActivity.this, JiaXiQuanActivity.class);
                    i.putExtra("btime", myDiscountAdapter.getItem(position).getACTIVEBEGINDATE());
                    i.putExtra("etime", myDiscountAdapter.getItem(position).getACTIVEENDDATE());
                    i.putExtra("status", myDiscountAdapter.getItem(position).getSTATUS());
                    i.putExtra("laiyuan", myDiscountAdapter.getItem(position).getLAIYUAN());
                    i.putExtra("type", myDiscountAdapter.getItem(position).getTYPE());
                    i.putExtra("money", myDiscountAdapter.getItem(position).getGETMONEY());
                    i.putExtra("zhuangtai", myDiscountAdapter.getItem(position).getZHUANGTAI());
                    i.putExtra("id", myDiscountAdapter.getItem(position).getID());
                    i.putExtra("name", myDiscountAdapter.getItem(position).getMINGCHENG());
                    i.putExtra("activeinfo", myDiscountAdapter.getItem(position).getACTIVEINFO());
                    startActivity(i);
                }
            }
        });
    }

    protected void loadData1() {
        // The request body is a single form field "str" holding the JSON of the stored "usernamef"
        // value and the token. The map and Gson are rebuilt on each call.
        url = MyApplication.SERVER_URL + "discountCoupon";
        Req_MyDiscountList bankInfo = new Req_MyDiscountList(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), token);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));

        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read and parsed here, and the returned bean is what onResponse
                // receives as its Object argument.
                String string = response.body().string();
                Res_MyDiscountListD bean = new Gson().fromJson(string, Res_MyDiscountListD.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_MyDiscountListD o = (Res_MyDiscountListD) response;
                // The adapter is refreshed only when the status is "0" and the list has at least
                // one entry. An empty list or any other status leaves the rows from the previous
                // load on screen.
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    myDiscountAdapter.refresh(o.getData());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the request on every resume, so returning from HongBaoActivity or
        // JiaXiQuanActivity reloads the coupons.
        loadData1();
    }

}
