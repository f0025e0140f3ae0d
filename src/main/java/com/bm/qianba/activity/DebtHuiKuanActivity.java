/*
 * Lists repayment records for one borrow id passed in the "borrowid" intent extra. loadData posts
 * the request as JSON in the form field "str" to appTransferPayinfo and gives a non-empty result
 * list to the adapter, which setEvent attaches to the list view.
 */
package com.bm.qianba.activity;

import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.DebtHuiKuanAdapter;
import com.bm.qianba.bean.req.Req_DebtDetial;
import com.bm.qianba.bean.res.Res_DebtBean;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//回款情况
public class DebtHuiKuanActivity extends BaseActivity {
    private ListView lv_debt_list;
    private String borrowid;
    private DebtHuiKuanAdapter adapter;

    @Override
    protected void init() {
        // May be null if the caller did not supply the extra; it is sent as it is.
        borrowid = getIntent().getStringExtra("borrowid");
        // Created before any view exists, so it is ready when setEvent binds it and when the
        // response refreshes it.
        adapter = new DebtHuiKuanAdapter(mContext, R.layout.item_debt_huikuan);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_debt_huikuan);
        lv_debt_list = (ListView) findViewById(R.id.lv_debt_list);

    }

    private String url;
    Map<String, String> params;
    Gson gson;

    @Override
    protected void loadData() {
        url = MyApplication.SERVER_URL + "appTransferPayinfo";
        // Built with borrowid and the fixed arguments 1 and 20, so every load sends the same
        // request.
        Req_DebtDetial req = new Req_DebtDetial(borrowid, 1, 20);
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(req));

        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_DebtBean bean = new Gson().fromJson(string, Res_DebtBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown and the list keeps whatever it already had.
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                Res_DebtBean o = (Res_DebtBean) response;
                // The adapter is refreshed only for status "0" with at least one record; any other
                // status or an empty list leaves the list unchanged and shows no message.
                if (o.getStatus().equals("0")) {
                    if (o.getData().size() > 0) {
                        adapter.refresh(o.getData());
                    }

                }
            }
        });
    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        setTitle("回款信息");
        // The adapter is attached here while its data arrives later through refresh in the
        // response callback.
        lv_debt_list.setAdapter(adapter);
    }

}
