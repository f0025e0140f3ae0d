/*
 * Fetches the list of hot activities from the server into a ListView and opens a tapped entry's
 * link in WebViewActivity. init must create the adapter before initView attaches it to the list.
 * loadData posts the request, and a success status replaces the adapter's contents with the
 * returned data. The item click handler reads entries back from the same adapter.
 */
package com.bm.qianba.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.HotActivityAdapter;
import com.bm.qianba.bean.res.Res_HotBean;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HotActivity extends BaseActivity {
    private SwipeRefreshLayout swipe_refresh;
    private String token;
    private String url;
    Map<String, String> params;
    Gson gson;
    private ListView hot_activity_list;
    private HotActivityAdapter hotAdapter;
    private static FragmentPagerAdapter adapter;
    @Override
    protected void init() {

        token = SharedPreferenceUtil.getSharedPreString(mContext, "tokenf");

        // The adapter is built with the item layout before any view exists, so initView can attach
        // it and loadData can later refill it.
        hotAdapter = new HotActivityAdapter(mContext, R.layout.item_hot_product);

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_hot);
        hot_activity_list = (ListView) findViewById(R.id.hot_activity_list);
        hot_activity_list.setAdapter(hotAdapter);

    }

    @Override
    protected void loadData() {
        url = MyApplication.SERVER_URL + "hotActivity";
        params = new HashMap<>();
        gson = new Gson();
        // The request body is the JSON serialization of an empty string, placed in the "str" form
        // field that every request here uses.
        params.put("str", gson.toJson(""));
OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // The body is parsed into Res_HotBean, and onResponse casts the returned Object back to
        // that type.
        Res_HotBean o = new Gson().fromJson(string, Res_HotBean.class);
        return o;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.showShort("当前网络不佳,请稍后再试");
    }

    @Override
    public void onResponse(Object response, int id) {
        Res_HotBean o = (Res_HotBean) response;
        // Status "0" hands the returned data to the adapter's refresh. Any other status only shows
        // the server message and leaves the current list unchanged.
        if (o.getStatus().equals("0")) {

            hotAdapter.refresh(o.getData());

        } else {
            ToastUtil.showShort(o.getMsg());
        }
    }
});

    }

    @Override
    protected void setEvent() {

        setTitle("热门活动");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        hot_activity_list.setOnItemClickListener(new OnItemClickListenerImpl());
    }
    /**
     * listView点击事件.
     */
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Entries whose TEMP is null ignore the tap. Otherwise TEMP is passed as the "url"
            // extra to WebViewActivity.
            if (hotAdapter.getItem(position).getTEMP() != null) {
                Intent intent = new Intent();
                intent.putExtra("url", hotAdapter.getItem(position).getTEMP());
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
            }
        }
    }
}
