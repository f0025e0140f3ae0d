/*
 * Lists transfer items from the transfersList endpoint in pages, with pull-down to reload the
 * first page and pull-up to append the next one. BasicFragment is fed through the overridden
 * hooks: getLayoutId, getUrl, getParams and getJsonBeanClass describe the first-page request,
 * initData fills the adapter from its result, and onReload routes a header reload into refresh.
 * loadMoreData sends its own POST for later pages and tracks which page to ask for in pageIndex,
 * requestPage and nextRequestPage. Tapping a row opens BuyDebtActivity, or LoginActivity when the
 * saved user name is empty, unless the row's STATE is "2".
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

public class ProductCessionFragment extends BasicFragment {


    /**
     * A value of 2 means no later page has been requested since the last refresh; refresh sets it
     * back to 2 and the first loadMoreData call after that moves it to 3.
     */
    int pageIndex = 2;
    @BindView(R.id.list_zhaiquan)
    ListView listZhaiquan;
    @BindView(R.id.pv_product)
    PullToRefreshView pvProduct;

    /**
     * Set in inite; the item click uses it to start BuyDebtActivity.
     */
    private FragmentActivity activity;
    private Req_DebtList req_productList;
    private ProductZQListAdapter adapter;
    private Res_ProductListZQDetail zqDetail;

    /**
     * requestPage is the page sent by the current load-more call; nextRequestPage is the page the
     * following call will send, advanced only after a non-empty successful reply.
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

                // A STATE of "2" blocks the purchase with a toast saying the item has already been
                // transferred; any other state goes on to the login check.
                if (adapter.getItem(i).getSTATE().equals("2")) {
                    ToastUtil.showShort("抱歉，此标已转让成功，无法购买");
                } else {
                    // An empty saved user name opens LoginActivity with request code 1015, also
                    // passed as the "activityCode" extra; otherwise the three row values go to
                    // BuyDebtActivity as strings.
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
                // Requests page 1 again; onReload passes the result to refresh.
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

        // Only a status of "0" with at least one item replaces the adapter contents; an empty or
        // failed first page leaves the existing rows.
        if (zqDetail.getStatus().equals("0") && zqDetail.getData().size() > 0) {
            adapter.refresh(zqDetail.getData());
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // The first page always asks for "1" with the fixed "5" and the "default" value, the same
        // shape loadMoreData builds for later pages.
        req_productList = new Req_DebtList("1", "5", "default");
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
        // The three return values are not kept; the lasting effect is that getParams rebuilds
        // req_productList for page 1 before initData applies the reloaded content.
        getUrl();
        getParams();
        getJsonBeanClass();
        initData(zqDetail);
        // Resetting to 2 makes the next pull-up ask for page 2 again, since the list now holds
        // only the reloaded first page.
        pageIndex = 2;
        pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        pvProduct.onFooterRefreshComplete();
        DialogUtil.dismissLoadingDialog();
    }


    /**
     * 加载更多产品信息
     */
    private void loadMoreData() {
        //  加载更多产品信息
        if (pageIndex == 2) {
            // Trace: after a refresh pageIndex is 2, so this call sends page 2 and sets
            // nextRequestPage to 2; a non-empty reply raises nextRequestPage to 3, and the next
            // pull takes the else branch and sends page 3. An empty or failed reply leaves
            // nextRequestPage unchanged, so the same page is asked for again.
            requestPage = pageIndex++;
            nextRequestPage = requestPage;
        } else {
            requestPage = nextRequestPage;
        }

        req_productList = new Req_DebtList(requestPage + "", "5", "default");

        String url = MyApplication.SERVER_URL + "transfersList";
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new Gson();

        params.put("str", gson.toJson(req_productList));

        ((PostFormBuilder) OkHttpUtils.post().url(url))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson1 = new Gson();
                        Res_ProductListZQDetail re = gson1.fromJson(string, Res_ProductListZQDetail.class);
                        return re;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        // Ends the footer spinner so the list can be pulled again; the page
                        // counters are untouched, so the next pull retries the same page.
                        pvProduct.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_ProductListZQDetail detail = (Res_ProductListZQDetail) response;

                        if (detail.getStatus().equals("0") && detail.getData().size() > 0) {
                            // Appends rather than replaces, so earlier pages stay in the list.
                            adapter.add(detail.getData());
                            nextRequestPage = requestPage + 1;


                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        } else {
                            // A status other than "0" or an empty page shows a "nothing more"
                            // toast and only stops both refresh indicators.
                            ToastUtil.showShort("木有更多了..");
                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        }
                    }
                });
    }


}
