/*
 * Shows two lists of hot products, a "new" list and a "paying" list, inside a pull-to-refresh
 * view, with each header button visible only while its list has entries. getUrl, getParams and
 * getJsonBeanClass supply the endpoint, form parameters and result class for BasicFragment, and
 * initData receives the content it casts to Res_ProductListDetail. Pull-down refresh and onResume
 * post the same request themselves through OkHttpUtils and apply the result in the same way. inite
 * must run before the click handlers or these requests touch the adapters. Tapping an item opens
 * login when no username is stored, otherwise the buy screen for that item's ID.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.BuyProductThreeActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.adapter.ProductHotListAdapter;
import com.bm.qianba.bean.req.Req_ProductList;
import com.bm.qianba.bean.res.Res_ProductListDetail;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.NoSvListView;
import com.bm.qianba.view.PullToRefreshView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductHotZhongFragment extends BasicFragment {
    @BindView(R.id.btn_new_products)
    RelativeLayout btnNewProducts;
    @BindView(R.id.lv_new_products)
    NoSvListView lvNewProducts;
    @BindView(R.id.btn_paying_products)
    RelativeLayout btnPayingProducts;
    @BindView(R.id.lv_paying_hot_products)
    NoSvListView lvPayingHotProducts;
    @BindView(R.id.pv_product)
    PullToRefreshView pvProduct;
    /**
     * Adapter behind lvNewProducts, filled from getDataFirst of each response.
     */
    private ProductHotListAdapter adapter;
    /**
     * Adapter behind lvPayingHotProducts, filled from getDataSecond.
     */
    private ProductHotListAdapter payingdAdapter;
    /**
     * Holds only the last result given to initData; the network callbacks use their own local o
     * instead.
     */
    private Res_ProductListDetail o;
    /**
     * req_ProductList is static, so all instances share it and each request build overwrites it.
     * inite() sets afragment.
     */
    private static Req_ProductList req_ProductList;
    private FragmentActivity afragment;//fragment的acitvity
    @Override
    protected void initSevent() {
        // position indexes the adapter's current items, so a tap reads whatever list the latest
        // refresh or initData installed.
        lvNewProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenation turns the numeric ID into the "cid" string, e.g. ID 42 becomes
                // "42".
                String aa = adapter.getItem(position).getID()+"";
                // An empty stored "usernamef" is treated as logged out; 1015 is sent both as the
                // "activityCode" extra and as the request code.
                if ("".equals(SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef"))){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                }else {
                    // The intent context is the activity set in inite(), not getActivity().
                    Intent i = new Intent(afragment, BuyProductThreeActivity.class);
                    i.putExtra("cid", aa);
                    startActivity(i);
                }
            }
        });

        // Same flow as the new-products list, but items come from payingdAdapter.
        lvPayingHotProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String aa = payingdAdapter.getItem(position).getID()+"";
                if ("".equals(SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef"))){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                }else {
                    Intent i = new Intent(afragment, BuyProductThreeActivity.class);
                    i.putExtra("cid", aa);
                    startActivity(i);
                }
            }
        });


        // Only header pulls reach here, because inite disables footer refresh.
        pvProduct.setOnHeaderRefreshListener(rl -> { refresh();});
    }

    /**
     * Builds the request the same way getParams does: type "2" plus the stored username when one
     * exists, serialised with Gson under the form key "str".
     */
    private void refresh() {
        String pos1="2";
            if(!"".equals(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"))){
                req_ProductList = new Req_ProductList(pos1,
                        SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
            }else{
                req_ProductList = new Req_ProductList(pos1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("str", new Gson().toJson(req_ProductList));
            OkHttpUtils.post()
                    .url(MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST)
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // Runs before onError or onResponse, reading the whole body and
                            // parsing it as a Res_ProductListDetail.
                            String string = response.body().string();
                            Res_ProductListDetail bean = new Gson().fromJson(string, Res_ProductListDetail.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Ends the pull animation with a local clock stamp, e.g. 14:05 gives
                            // "更新于:14:05".
                            pvProduct.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            DialogUtil.dismissLoadingDialog();
                            ToastUtil.showShort("当前网络不佳,请稍后再试");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                                // The header completes and the dialog is dismissed whatever the
                                // status, so the spinner never stays up after a reply.
                                pvProduct.onHeaderRefreshComplete("更新于:"+new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                                DialogUtil.dismissLoadingDialog();
                                Res_ProductListDetail o = (Res_ProductListDetail) response;
                                // Any status other than "0" leaves both lists and buttons exactly
                                // as they were.
                                if (o.getStatus().equals("0") ) {
                                    // A non-empty list replaces the adapter's contents and shows
                                    // the button; an empty one clears the adapter and hides the
                                    // button, so no stale rows remain.
                                    if (o.getDataFirst().size() > 0) {
                                        adapter.refresh(o.getDataFirst());
                                        btnNewProducts.setVisibility(View.VISIBLE);
                                    } else {
                                        adapter.clear();
                                        btnNewProducts.setVisibility(View.GONE);
                                    }
                                    if (o.getDataSecond().size() > 0) {
                                        payingdAdapter.refresh(o.getDataSecond());
                                        btnPayingProducts.setVisibility(View.VISIBLE);
                                    } else {
                                        payingdAdapter.clear();
                                        btnPayingProducts.setVisibility(View.GONE);
                                    }
                                }
                        }
                    });
    }

    @Override
    protected void inite() {
        // Only pull-down refresh is wired, so the footer is turned off.
        pvProduct.setFooterRefreshEnable(false);
        // Both adapters use the same item layout and differ only in the data given to them.
        adapter = new ProductHotListAdapter(getActivity(), R.layout.item_product_new);
        payingdAdapter = new ProductHotListAdapter(getActivity(), R.layout.item_product_new);
        lvNewProducts.setAdapter(adapter);
        lvPayingHotProducts.setAdapter(payingdAdapter);
        // This fills the activity reference used by both click handlers.
        afragment=getActivity();
    }

    @Override
    protected Class<Res_ProductListDetail> getJsonBeanClass() {
        return Res_ProductListDetail.class;
    }

    @Override
    protected void initData(Object content) {
        // Same status and size handling as the network callbacks, but the result is also kept in
        // the field o.
        o = (Res_ProductListDetail) content;
        if (o.getStatus().equals("0") ) {
            if (o.getDataFirst().size() > 0) {
                adapter.refresh(o.getDataFirst());
                btnNewProducts.setVisibility(View.VISIBLE);
            } else {
                adapter.clear();
                btnNewProducts.setVisibility(View.GONE);
            }
            if (o.getDataSecond().size() > 0) {
                payingdAdapter.refresh(o.getDataSecond());
                btnPayingProducts.setVisibility(View.VISIBLE);
            } else {
                payingdAdapter.clear();
                btnPayingProducts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected Map<String, String> getParams() {
        // Rebuilds the static req_ProductList on each call, so the username reflects the login
        // state at that moment.
        String pos1="2";
            if(!"".equals(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"))){
                req_ProductList = new Req_ProductList(pos1,
                        SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
            }else{
                req_ProductList = new Req_ProductList(pos1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("str", new Gson().toJson(req_ProductList));
        return params;
    }

    @Override
    protected String getUrl() {
        return MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_hot_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapters are null until inite runs; while null, no request is sent, which keeps the
        // callback from dereferencing them.
        if (adapter != null && payingdAdapter != null) {
            String pos1="2";
            // Same endpoint that getUrl returns.
            String url=MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST;
                if(!"".equals(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"))){
                    req_ProductList = new Req_ProductList(pos1,
                            SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
                }else{
                    req_ProductList = new Req_ProductList(pos1);
                }
                Map<String, String> params = new HashMap<>();
                params.put("str", new Gson().toJson(req_ProductList));
                OkHttpUtils.post()
                        .url(url)
                        .params(params)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int i) throws Exception {
                                String string = response.body().string();
                                Res_ProductListDetail bean = new Gson().fromJson(string, Res_ProductListDetail.class);
                                return bean;
                            }

                            // Failures here are silent: no toast, no dialog dismissal, and the
                            // lists keep their previous rows.
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(Object response, int i) {
                                    // Unlike refresh, this path neither completes the header nor
                                    // dismisses a dialog, as no pull or loading dialog started it.
                                    Res_ProductListDetail o = (Res_ProductListDetail) response;
                                    if (o.getStatus().equals("0") ) {
                                        if (o.getDataFirst().size() > 0) {
                                            adapter.refresh(o.getDataFirst());
                                            btnNewProducts.setVisibility(View.VISIBLE);
                                        } else {
                                            adapter.clear();
                                            btnNewProducts.setVisibility(View.GONE);
                                        }
                                        if (o.getDataSecond().size() > 0) {
                                            payingdAdapter.refresh(o.getDataSecond());
                                            btnPayingProducts.setVisibility(View.VISIBLE);
                                        } else {
                                            payingdAdapter.clear();
                                            btnPayingProducts.setVisibility(View.GONE);
                                        }

                                }
                            }
                        });
        }
    }
}
