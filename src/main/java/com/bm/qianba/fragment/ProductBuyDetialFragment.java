/*
 * Shows a list fetched for one item: it reads the saved user name and the saved "BID" value, posts
 * them as JSON under the form key "str" to the borrowQBContentNew endpoint, and fills a ListView
 * adapter from the reply. onActivityCreated creates the adapter, starts the request and then
 * attaches the adapter to the list, so the callback always has an adapter to fill. After a reply
 * with status "0" the stored "BID" is overwritten with an empty string.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.ProductBuyDetialAdapter;
import com.bm.qianba.bean.req.Req_PDetial;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductBuyDetialFragment extends Fragment {

    private ListView lv_buy_list;
    private ProductBuyDetialAdapter buyAdapter;
    private String url;
    Map<String, String> params;
    Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View product = inflater.inflate(R.layout.fragment_buy_product_list, container, false);
        lv_buy_list = (ListView) product.findViewById(R.id.lv_buy_list);
        return product;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before loadData because the response callback writes into buyAdapter; the
        // reply arrives later through the callback, so attaching the adapter in setEvent
        // afterwards still shows the data.
        init();//初始化
        loadData();//加载数据
        setEvent();//执行事件
    }

    //初始化
    private void init() {
        buyAdapter = new ProductBuyDetialAdapter(getActivity(), R.layout.item_buy_product_list);
    }

    //数据加载
    private void loadData() {
        loadData1();
    }

    protected void loadData1() {
        String username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        String bid = SharedPreferenceUtil.getSharedPreString(getActivity(), "BID");


        url = MyApplication.SERVER_URL + "borrowQBContentNew";

        Req_PDetial bRR = new Req_PDetial(username, bid);
        params = new HashMap<String, String>();
        gson = new Gson();

        // The server gets one form field, "str", holding the Gson JSON of the Req_PDetial built
        // from the two saved values.
        params.put("str", gson.toJson(bRR));
        ((PostFormBuilder) OkHttpUtils.post().url(url))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Turns the body into Res_PDetial; the object returned here is what
                        // onResponse receives as its Object argument.
                        String string = response.body().string();
                        Gson gsonv = new Gson();
                        Res_PDetial re = gsonv.fromJson(string, Res_PDetial.class);

                        return re;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast about a poor network is shown; the list keeps
                        // whatever it held.
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        Res_PDetial o = (Res_PDetial) response;
                        if (o.getStatus().equals("0")) {
                            // An empty data1 list leaves the adapter untouched, but status "0"
                            // still clears the saved BID below.
                            if (o.getData1().size() > 0) {
                                buyAdapter.refresh(o.getData1());
                            }
                            // The BID is cleared only after a status of "0", so an error or any
                            // other status leaves it stored.
                            SharedPreferenceUtil.saveSharedPreString(getActivity(), "BID", "");
                        }
                    }

                });
    }

    //事件执行
    private void setEvent() {
        lv_buy_list.setAdapter(buyAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
