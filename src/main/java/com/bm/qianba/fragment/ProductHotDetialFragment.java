/*
 * Shows two product lists, each under a header row that is hidden when its list is empty, filled
 * from one product-list POST whose JSON body is a Req_ProductList built with "1" and, when stored,
 * the "usernamef" preference value. It runs like ProductHotChangFragment in this document:
 * getParams and getUrl feed BasicFragment with content applied in initData, refresh reloads on
 * pull-down, and onResume reloads once inite has made the adapters. Here the request object is an
 * instance field, and refresh closes its header through finishRefresh before touching the lists.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/***
 * 类名称：ProductHotDetialFragment
 */
public class ProductHotDetialFragment  extends BasicFragment {

    /**
     * Header row of the first list; it is hidden when a response's getDataFirst is empty.
     */
    @BindView(R.id.btn_new_products)
    RelativeLayout btnNewProducts;
    @BindView(R.id.lv_new_products)
    NoSvListView lvNewProducts;
    /**
     * Header row of the second list, driven by the size of getDataSecond.
     */
    @BindView(R.id.btn_paying_products)
    RelativeLayout btnPayingProducts;
    @BindView(R.id.lv_paying_hot_products)
    NoSvListView lvPayingHotProducts;
    /**
     * Only pull-down refresh is used; inite turns the footer off.
     */
    @BindView(R.id.pv_product)
    PullToRefreshView pvProduct;
    /**
     * Both adapters are created in inite; until then, onResume skips its reload.
     */
    private ProductHotListAdapter adapter;
    private ProductHotListAdapter payingdAdapter;
    /**
     * Holds the content last given to initData.
     */
    private Res_ProductListDetail productListDetail;

    /**
     * Context for the buy-screen Intent, taken in inite.
     */
    private FragmentActivity afragment;
    /**
     * Per-instance request object, rebuilt before every send.
     */
    private Req_ProductList req_productList;

    /**
     * Wires row taps on both lists and the pull-down listener; the handlers read the adapters only
     * when a row is tapped.
     */
    @Override
    protected void initSevent() {

        lvNewProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Product ID of the tapped row in the first list, as text for the "cid" extra.
                String aa=""+((Res_ProductListDetail.ProductListDetail)adapter.getItem(position)).getID();
                // The stored "usernamef" value, tested against the empty literal, decides between
                // the buy screen and LoginActivity; the login route uses request code 1015 and
                // also shows a toast.
                if(SharedPreferenceUtil.getSharedPreString(ProductHotDetialFragment.this.getActivity(),"usernamef")!=""){
                    Intent i =new Intent(afragment ,BuyProductThreeActivity.class);
                    i.putExtra("cid",aa);
                    startActivity(i);
                }else {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                }
            }
        });
        
        lvPayingHotProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Same handling, but the item comes from payingdAdapter, so the position indexes
                // the second list.
                String aa=""+((Res_ProductListDetail.ProductListDetail)payingdAdapter.getItem(position)).getID();
                if(SharedPreferenceUtil.getSharedPreString(ProductHotDetialFragment.this.getActivity(),"usernamef")!=""){
                    Intent i =new Intent(afragment ,BuyProductThreeActivity.class);
                    i.putExtra("cid",aa);
                    startActivity(i);
                }else {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityCode", 1015);
                    startActivityForResult(intent, 1015);
                    ToastUtil.showShort("请先登录");
                }
            }
        });
        
        // A pull-down calls refresh, which always ends through finishRefresh.
        pvProduct.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refresh();
            }
        });

    }
    /**
     * Posts the request with "1" and redraws both lists from the reply.
     */
    private void refresh() {
        String pos1="1";
        if(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef")!=""){
            req_productList = new Req_ProductList(pos1,SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
        }else
            req_productList = new Req_ProductList(pos1);
        Map<String, String> params = new HashMap<String, String>();
        // The request goes as Gson JSON in the single form field "str".
        params.put("str", new Gson().toJson(req_productList));

        PostFormBuilder builderRegistBuilder = OkHttpUtils.post().url(MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST);
        builderRegistBuilder.params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body text is parsed into Res_ProductListDetail, which onResponse receives.
                String string = response.body().string();
                Res_ProductListDetail bean = new Gson().fromJson(string, Res_ProductListDetail.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Header and loading dialog are closed before the toast, so a failed pull does not
                // leave the spinner running.
                finishRefresh();
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // The refresh is finished first, so the header closes even when status is not "0"
                // and the lists stay unchanged.
                finishRefresh();
                Res_ProductListDetail o = (Res_ProductListDetail) response;
                if (o.getStatus().equals("0"))
                {
                    // Example: an empty getDataFirst clears adapter and sets its header to GONE;
                    // three items refill it and show the header.
                    if(o.getDataFirst().size()>0) {
                        adapter.refresh(o.getDataFirst());
                        btnNewProducts.setVisibility(View.VISIBLE);
                    }else{
                        adapter.clear();
                        btnNewProducts.setVisibility(View.GONE);
                    }

                    if(o.getDataSecond().size()>0) {
                        payingdAdapter.refresh(o.getDataSecond());
                        btnPayingProducts.setVisibility(View.VISIBLE);
                    }else{
                        payingdAdapter.clear();
                        btnPayingProducts.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Ends the pull header with the current time as HH:mm in the China locale and closes the
     * loading dialog; both refresh callbacks use it.
     */
    private void finishRefresh() {
        pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm",
                Locale.CHINA).format(new Date()));
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Disables the footer, creates both adapters with one row layout, binds them, and keeps the
     * Activity for tap Intents.
     */
    @Override
    protected void inite() {
    	pvProduct.setFooterRefreshEnable(false);
        adapter=new ProductHotListAdapter(getActivity(),R.layout.item_product_new);
        payingdAdapter =new ProductHotListAdapter(getActivity(),R.layout.item_product_new);
        lvNewProducts.setAdapter(adapter);
        lvPayingHotProducts.setAdapter(payingdAdapter);
        afragment = getActivity();

    }

    /**
     * Bean type for the base-class response; initData casts to it.
     */
    @Override
    protected Class<Res_ProductListDetail> getJsonBeanClass() {
        return Res_ProductListDetail.class;
    }

    /**
     * Applies content only when status is "0": each list is refilled when it has items, or cleared
     * with its header hidden when empty.
     */
    @Override
    protected void initData(Object content) {
        productListDetail= (Res_ProductListDetail) content;
        if (productListDetail.getStatus().equals("0")) {
            if(productListDetail.getDataFirst().size()>0) {
                adapter.refresh(productListDetail.getDataFirst());
                btnNewProducts.setVisibility(View.VISIBLE);
            }else{
                adapter.clear();
                btnNewProducts.setVisibility(View.GONE);
            }

            if(productListDetail.getDataSecond().size()>0) {
                payingdAdapter.refresh(productListDetail.getDataSecond());
                btnPayingProducts.setVisibility(View.VISIBLE);
            }else{
                payingdAdapter.clear();
                btnPayingProducts.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Left empty; this fragment sets no title.
     */
    @Override
    protected void initTitle() {

    }

    /**
     * Builds the same "str" field as refresh and onResume, using "1" and the stored user name when
     * present.
     */
    @Override
    protected Map<String, String> getParams() {
        String pos1="1";
        if(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef")!=""){
            req_productList = new Req_ProductList(pos1,SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
        }else
            req_productList = new Req_ProductList(pos1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("str", new Gson().toJson(req_productList));
        return params;
    }

    /**
     * The endpoint shared by every request in this fragment.
     */
    @Override
    protected String getUrl() {
        return MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST;
    }
    /**
     * The same layout as ProductHotChangFragment, so the view ids match.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_hot_detail;
    }


    /**
     * Reloads both lists on every resume, such as a return from login; it is skipped until inite
     * has made the adapters.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null&&payingdAdapter!=null){
            String pos1="1";
            String url = MyApplication.SERVER_URL + MyApplication.Service.GET_PRODUCT_LIST;
            if(SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef")!=""){
                req_productList= new Req_ProductList(pos1,SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef"));
            }else
                req_productList = new Req_ProductList(pos1);
            Map<String, String> params = new HashMap<String, String>();
            params.put("str", new Gson().toJson(req_productList));
            PostFormBuilder builder = OkHttpUtils.post().url(url);
            builder.params(params).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    Res_ProductListDetail bean = new Gson().fromJson(string, Res_ProductListDetail.class);
                    return bean;
                }

                // Errors are ignored here: no toast, and no header to close, since a pull did not
                // start this load.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                // Same list rules as refresh, without touching the header or loading dialog.
                @Override
                public void onResponse(Object response, int id) {
                    Res_ProductListDetail o = (Res_ProductListDetail) response;
                    if (o.getStatus().equals("0"))
                    {
                        if(o.getDataFirst().size()>0) {
                            adapter.refresh(o.getDataFirst());
                            btnNewProducts.setVisibility(View.VISIBLE);
                        }else{
                            adapter.clear();
                            btnNewProducts.setVisibility(View.GONE);
                        }

                        if(o.getDataSecond().size()>0) {
                            payingdAdapter.refresh(o.getDataSecond());
                            btnPayingProducts.setVisibility(View.VISIBLE);
                        }else{
                            payingdAdapter.clear();
                            btnPayingProducts.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        
    }

}
