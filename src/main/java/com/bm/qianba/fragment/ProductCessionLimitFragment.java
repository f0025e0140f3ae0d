/*
 * Lists transfer items from the transfersList endpoint in pages, every request carrying the value
 * "surplus_deadline" where ProductCessionFragment sends "default". BasicFragment is fed through
 * the overridden hooks: getLayoutId, getUrl, getParams and getJsonBeanClass describe the
 * first-page request, initData fills the adapter, and onReload sends a pull-down reload into
 * refresh. Pull-up runs loadMoreData, which posts its own request and appends the result, tracking
 * the page to ask for in pageIndex, requestPage and nextRequestPage. Tapping a row opens
 * BuyDebtActivity, or LoginActivity when the saved user name is empty, unless the row's STATE is
 * "2".
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.BuyDebtActivity;
import com.bm.qianba.activity.LoginActivity;
import com.bm.qianba.adapter.ProductZQListAdapter;
import com.bm.qianba.bean.req.Req_DebtList;
import com.bm.qianba.bean.res.Res_ProductListZQDetail;
import com.bm.qianba.util.DialogUtil;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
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

public class ProductCessionLimitFragment extends BasicFragment {


    @BindView(R.id.list_zhaiquan)
    ListView listZhaiquan;
    @BindView(R.id.pv_product)
    PullToRefreshView pvProduct;

    private String totalPage = "0";
    private ProductZQListAdapter adapter;
    /**
     * req_ProductList holds the latest load-more request, while req_productList below holds the
     * first-page request rebuilt by getParams.
     */
    private Req_DebtList req_ProductList;
    private Res_ProductListZQDetail zqDetail;
    private Req_DebtList req_productList;
    /**
     * url, params and gson are reassigned on every loadMoreData call.
     */
    private String url;
    Map<String, String> params;
    Gson gson;

    /**
     * 2 marks that no later page has been requested since the last refresh; refresh restores it
     * and the first load-more call moves it to 3.
     */
    int pageIndex = 2;
    /**
     * Set in inite; used as the context for the BuyDebtActivity intent.
     */
    private FragmentActivity activity;

    /**
     * requestPage is what the current load-more call sends; nextRequestPage is what the next call
     * will send, moved forward only after a successful non-empty page.
     */
    int requestPage;
    int nextRequestPage;

    @Override
    protected void initSevent() {
        listZhaiquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String ctid = adapter.getItem(i).getCT_ID() + "";
                String borrowid = adapter.getItem(i).getBORROWID() + "";
                String transferUser = adapter.getItem(i).getUSERNAME() + "";

                // Rows with STATE "2" only show a toast that the item is already transferred and
                // cannot be bought.
                if (adapter.getItem(i).getSTATE().equals("2")) {
                    ToastUtil.showShort("抱歉，此标已转让成功，无法购买");
                } else {
                    // An empty saved user name leads to LoginActivity with request code 1015, also
                    // passed as "activityCode"; otherwise ctid, borrowid and transferUser go to
                    // BuyDebtActivity.
                    if ("".equals(SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef"))) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        intent.putExtra("activityCode", 1015);
                        startActivityForResult(intent, 1015);

                        ToastUtil.showShort("请先登录");

                    } else {
                        Intent buyIntent = new Intent(activity, BuyDebtActivity.class);
                        buyIntent.putExtra("ctid", ctid);
                        buyIntent.putExtra("borrowid", borrowid);
                        buyIntent.putExtra("transferUser", transferUser);
                        startActivity(buyIntent);

                    }
                }
            }
        });

        pvProduct.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });

        pvProduct.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Requests the first page again; onReload applies the result through refresh.
                reload(pvProduct);
            }
        });
    }

    @Override
    protected void onReload(Object content) {
        refresh((Res_ProductListZQDetail) content);
    }

    @Override
    protected void inite() {
        adapter = new ProductZQListAdapter(getActivity(), R.layout.item_zhaiquan_list);
        listZhaiquan.setAdapter(adapter);

        activity = getActivity();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected Class<Res_ProductListZQDetail> getJsonBeanClass() {
        return Res_ProductListZQDetail.class;
    }

    @Override
    protected void initData(Object content) {
        zqDetail = (Res_ProductListZQDetail) content;

        // Status "0" with at least one item replaces the rows; anything else keeps what the
        // adapter already shows.
        if (zqDetail.getStatus().equals("0") && zqDetail.getData().size() > 0) {
            adapter.refresh(zqDetail.getData());
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // First-page request: "1", the fixed "5" and "surplus_deadline".
        req_productList = new Req_DebtList("1", "5", "surplus_deadline");
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(req_productList));
        return params;
    }

    @Override
    protected String getUrl() {
        return MyApplication.SERVER_URL + "transfersList";
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_zhaiquan_list;
    }

    private void refresh(Res_ProductListZQDetail zqDetail) {
        // These return values are dropped; getParams still replaces req_productList before
        // initData applies the reloaded page.
        getParams();
        getUrl();
        getJsonBeanClass();
        initData(zqDetail);
        // After a reload the list holds page 1 only, so the next pull-up must ask for page 2
        // again.
        pageIndex = 2;
        pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        pvProduct.onFooterRefreshComplete();
        DialogUtil.dismissLoadingDialog();
    }


    /**
     * 加载更多
     */
    private void loadMoreData() {
        //  加载更多产品信息
        if (pageIndex == 2) {
            // Trace: right after a refresh this sends page 2, with pageIndex becoming 3 and
            // nextRequestPage 2; a non-empty reply sets nextRequestPage to 3, and later pulls take
            // the else branch and send 3, 4 and so on. A failed or empty reply keeps
            // nextRequestPage, so the same page is requested again.
            requestPage = pageIndex++;
            nextRequestPage = requestPage;
        } else {
            requestPage = nextRequestPage;
        }

        req_ProductList = new Req_DebtList(requestPage + "", "5", "surplus_deadline");

        url = MyApplication.SERVER_URL + "transfersList";
        params = new HashMap<String, String>();
        gson = new Gson();

        params.put("str", gson.toJson(req_ProductList));

        ((PostFormBuilder) OkHttpUtils.post().url(url))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // This local gson shadows the field of the same name, so parsing leaves
                        // the field as loadMoreData set it.
                        Gson gson = new Gson();
                        Res_ProductListZQDetail re = gson.fromJson(string, Res_ProductListZQDetail.class);
                        return re;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        // Stops the footer spinner; the counters stay as they were, so the next
                        // pull-up repeats the same page.
                        pvProduct.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_ProductListZQDetail detail = (Res_ProductListZQDetail) response;
                        if (detail.getStatus().equals("0") && detail.getData().size() > 0) {
                            // Adds the page after the existing rows instead of replacing them.
                            adapter.add(detail.getData());
                            nextRequestPage = requestPage + 1;

                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        } else {
                            // A status other than "0" or an empty page shows a "nothing more"
                            // toast and only ends both refresh indicators.
                            ToastUtil.showShort("木有更多了..");
                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        }
                    }
                });
    }


}
