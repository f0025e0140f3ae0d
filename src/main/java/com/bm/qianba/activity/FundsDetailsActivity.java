/*
 * Shows an account's fund summary and opens a filtered record list. loadData posts the stored
 * username and token as JSON to the moneyDetails endpoint. The callback parses the body into
 * Res_MoneyDetails and writes three amounts into the header text views. Each tapped button row
 * starts FundsDetailsTwoActivity with a numeric "type" string, which that screen parses to choose
 * which records to request. The view fields must be bound in initView before setEvent or the
 * response callback touches them.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.bean.req.Req_MoneyDetails;
import com.bm.qianba.bean.res.Res_MoneyDetails;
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
 * 资金明细
 */
public class FundsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Targets of the three amounts read from the moneyDetails response; they are filled only in
     * onResponse.
     */
    private TextView tv_zong_zichan;
    private TextView tv_touzi_money;
    private TextView tv_leiji_shouyi;
    /**
     * Six rows that each open FundsDetailsTwoActivity with a different type code; see onClick for
     * the mapping.
     */
    private LinearLayout ll_btn_chongzhi;
    private LinearLayout ll_btn_tixian;
    private LinearLayout ll_btn_toubiao;
    private LinearLayout ll_btn_shouyi;
    private LinearLayout ll_btn_jiangli;
    private LinearLayout ll_btn_qita;
    private LinearLayout ll_all;

    /**
     * Cached from shared preferences in init. loadData reads the username from preferences again
     * instead of using useName, but it does take token from this field.
     */
    private String useName;
    private String token;

    private String leijishouyi;
    private String touzizongjine;
    private String zijinzonge;

    private String url;
    Map<String, String> params;
    Gson gson;

    @Override
    protected void init() {
        useName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(FundsDetailsActivity.this, "tokenf");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_funds_details);
        tv_zong_zichan = (TextView) findViewById(R.id.tv_zong_zichan);
        tv_touzi_money = (TextView) findViewById(R.id.tv_touzi_money);
        tv_leiji_shouyi = (TextView) findViewById(R.id.tv_leiji_shouyi);
        ll_btn_chongzhi = (LinearLayout) findViewById(R.id.ll_btn_chongzhi);
        ll_btn_tixian = (LinearLayout) findViewById(R.id.ll_btn_tixian);
        ll_btn_toubiao = (LinearLayout) findViewById(R.id.ll_btn_toubiao);
        ll_btn_shouyi = (LinearLayout) findViewById(R.id.ll_btn_shouyi);
        ll_btn_jiangli = (LinearLayout) findViewById(R.id.ll_btn_jiangli);
        ll_btn_qita = (LinearLayout) findViewById(R.id.ll_btn_qita);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
    }

    @Override
    protected void loadData() {

        // The request carries one form field, "str", holding the Gson JSON of Req_MoneyDetails,
        // rather than one form field per value.
        url = MyApplication.SERVER_URL + "moneyDetails";
        Req_MoneyDetails bankInfo = new Req_MoneyDetails(SharedPreferenceUtil.getSharedPreString(mContext, "usernamef"), token);
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_MoneyDetails bean = new Gson().fromJson(string, Res_MoneyDetails.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Reads element 0 of each of the three data lists. Each list must hold at least
                // one item; otherwise get(0) throws here on the main thread.
                Res_MoneyDetails o = (Res_MoneyDetails) response;

                tv_zong_zichan.setText(o.getDataFirst().get(0).getACCOUNTMONEY());
                tv_touzi_money.setText(o.getDataSecond().get(0).getLENDMONEYS());
                tv_leiji_shouyi.setText(o.getDataThird().get(0).getPAIDINTERS());

            }
        });

    }

    @Override
    protected void setEvent() {
        setTitle("资金明细");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));

        // ll_all is given this listener too, but its id has no case in onClick and falls to
        // default, so its clicks do nothing.
        ll_all.setOnClickListener(this);
        ll_btn_chongzhi.setOnClickListener(this);
        ll_btn_tixian.setOnClickListener(this);
        ll_btn_toubiao.setOnClickListener(this);
        ll_btn_shouyi.setOnClickListener(this);
        ll_btn_jiangli.setOnClickListener(this);
        ll_btn_qita.setOnClickListener(this);

    }

    /**
     * Maps each row id to the type extra read by FundsDetailsTwoActivity.init: chongzhi 1, tixian
     * 2, toubiao 3, shouyi 4, jiangli 0, qita 5. The values are strings because the receiver calls
     * getStringExtra and then Integer.parseInt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_chongzhi:
                Intent inte = new Intent();
                inte.setClass(mContext, FundsDetailsTwoActivity.class);
                inte.putExtra("type", "1");
                startActivity(inte);
                break;
            case R.id.ll_btn_tixian:
                Intent intet = new Intent();
                intet.setClass(mContext, FundsDetailsTwoActivity.class);
                intet.putExtra("type", "2");
                startActivity(intet);
                break;
            case R.id.ll_btn_toubiao:
                Intent inteb = new Intent();
                inteb.setClass(mContext, FundsDetailsTwoActivity.class);
                inteb.putExtra("type", "3");
                startActivity(inteb);
                break;
            case R.id.ll_btn_shouyi:
                Intent intets = new Intent();
                intets.setClass(mContext, FundsDetailsTwoActivity.class);
                intets.putExtra("type", "4");
                startActivity(intets);
                break;
            case R.id.ll_btn_jiangli:
                Intent intetj = new Intent();
                intetj.setClass(mContext, FundsDetailsTwoActivity.class);
                intetj.putExtra("type", "0");
                startActivity(intetj);
                break;
            case R.id.ll_btn_qita:
                Intent intetq = new Intent();
                intetq.setClass(mContext, FundsDetailsTwoActivity.class);
                intetq.putExtra("type", "5");
                startActivity(intetq);
                break;
            default:
                break;
        }
    }

}
