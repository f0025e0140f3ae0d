/*
 * Lists debt-transfer listings from the transfersList endpoint sorted by the key discount in a
 * pull-to-refresh view, and opens login or purchase when a row is tapped. Overridden hooks supply
 * the layout, URL, page-1 request and response class; initData puts the first page into the
 * adapter. A header pull ends in onReload, which stores the response and calls refresh to render
 * it and reset paging. A footer pull runs loadMoreData, which sends its own request for the
 * following page and appends the rows; currentPage, requestPage and nextPage carry the page
 * between calls.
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
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 按折让
 */
public class ProductCessionZherangFragment extends BasicFragment {
    /**
     * Activity saved in inite and used as the Context of the purchase Intent.
     */
    private FragmentActivity afragment;
    @BindView(R.id.list_zhaiquan)
    ListView listZhaiquan;
    @BindView(R.id.pv_product)
    PullToRefreshView pvProduct;
    private ProductZQListAdapter adapter;
    /**
     * Shared between onReload and refresh: onReload writes the reloaded page here and refresh
     * renders it.
     */
    private Res_ProductListZQDetail listResponse;

    private Req_DebtList req_ProductList;
    private String totalPage = "0";
    /**
     * 2 marks fresh paging, since page 1 comes from the first load or a header pull; refresh
     * restores 2, and the first loadMoreData call moves it to 3, after which nextPage alone
     * chooses the page.
     */
    int currentPage = 2;//请求页码
    Map<String, String> params;// 请求参数
    Gson gson;
    private String url;// 请求网络地址
    int requestPage;//发出网络请求时的页数
    /**
     * Not advanced when a load errors or returns no rows, so that page is requested again next
     * time.
     */
    int nextPage;//请求完成之后跟为下页的页数

    private Req_DebtList req_productList;

    @Override
    protected void initSevent() {
        listZhaiquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenation with "" turns a null getter result into the text "null" rather
                // than passing null as an extra.
                String ctid = "" + adapter.getItem(position).getCT_ID();//CTID
                String borrowid = "" + adapter.getItem(position).getBORROWID();//产品id
                String transferUser  = ""+adapter.getItem(position).getUSERNAME();//用户名
                // Listings in state "2" can no longer be bought; the user only gets a toast.
                if (adapter.getItem(position).getSTATE().equals("2")) {
                    ToastUtil.showShort("抱歉，此标已转让成功，无法购买");
                } else {
                    if (SharedPreferenceUtil.getSharedPreString(getActivity(),"usernamef") == "") {
                        Intent intent = new Intent();
                        // Without a stored user the login screen is started for a result with
                        // request code 1015, the same number sent as its activityCode extra.
                        intent.setClass(getActivity(), LoginActivity.class);
                        intent.putExtra("activityCode", 1015);
                        startActivityForResult(intent, 1015);
                        ToastUtil.showShort("请先登录");
                    } else {
                        // Opens the purchase screen from the saved activity with ctid, borrowid
                        // and transferUser as string extras.
                        Intent i = new Intent(afragment, BuyDebtActivity.class);
                        i.putExtra("ctid",ctid);
                        i.putExtra("borrowid",borrowid);
                        i.putExtra("transferUser",transferUser);
                        startActivity(i);
                    }
                }
            }
        });

        pvProduct.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Footer pull appends the next page below the current rows.
                loadMoreData();
            }
        });
        pvProduct.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Builds a discount request for the current requestPage in the shared field;
                // loadMoreData rebuilds that field before each request it sends.
                req_ProductList = new Req_DebtList(requestPage + "","5","discount");
                // Page 1 is asked for again; onReload keeps it and refresh() re-renders it and resets paging.
                reload(pvProduct);
            }

        });
    }

    @Override
    protected void onReload(Object content) {
        // Kept in the field first, because refresh has no parameter and renders whatever
        // listResponse holds.
        listResponse = (Res_ProductListZQDetail) content;
        refresh();
    }

    @Override
    protected void inite() {
        // One adapter serves initData, refresh and loadMoreData, so every page ends up in the same
        // list.
        adapter = new ProductZQListAdapter(getActivity(), R.layout.item_zhaiquan_list);
        listZhaiquan.setAdapter(adapter);
        afragment = getActivity();
    }

    @Override
    protected Class<Res_ProductListZQDetail> getJsonBeanClass() {
        return Res_ProductListZQDetail.class;
    }

    @Override
    protected void initData(Object content) {
        listResponse = (Res_ProductListZQDetail) content;
        // The adapter is updated only for status "0" with at least one row; any other response
        // changes nothing on screen here.
        if (listResponse.getStatus().equals("0") && listResponse.getData().size() > 0) {
            adapter.refresh(listResponse.getData());
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected Map<String, String> getParams() {
        // Fixed at page "1" with sort key discount, because later pages come from loadMoreData;
        // the JSON goes in the one form field "str".
        req_productList = new Req_DebtList("1","5","discount");
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(req_productList));
        return params;
    }

    @Override
    protected String getUrl() {
        // The endpoint loadMoreData also posts to; only the page number differs.
        String url = MyApplication.SERVER_URL + "transfersList";
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_zhaiquan_list;
    }
//    刷新
    private void refresh() {
        Map<String, String> params = getParams();
        String url = getUrl();
        Class<Res_ProductListZQDetail> json = getJsonBeanClass();
        // Renders the stored first page, then returns currentPage to 2 so the next footer pull
        // starts at page 2 again.
        initData(listResponse);
        currentPage = 2;
        // Closes the header indicator with a time such as "更新于:09:30", closes the footer indicator
        // and dismisses the loading dialog.
        pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        pvProduct.onFooterRefreshComplete();
        DialogUtil.dismissLoadingDialog();
    }

    //加载数据
    private void loadMoreData() {
        //requestPage是发出网络请求时的页数nextPage是请求完成之后跟为下页的页数
        if (currentPage == 2) {
            // First load after a reset: requestPage is 2 and currentPage turns 3. Trace: page 2
            // succeeds, so nextPage is 3. The next pull asks for page 3. If that fails, nextPage
            // is still 3, so the pull after it asks for page 3 again.
            requestPage = currentPage++;
            nextPage = requestPage;
        } else {
            requestPage = nextPage;
        }
        // Same request shape as getParams with requestPage as the page number.
        req_ProductList = new Req_DebtList(requestPage + "","5","discount");
        url = MyApplication.SERVER_URL + "transfersList";
        params = new HashMap<String, String>();
        gson = new Gson();
        params.put("str", gson.toJson(req_ProductList));
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new Callback<Res_ProductListZQDetail>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes only the footer indicator and keeps nextPage,
                        // so the page is retried on the next pull.
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        pvProduct.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(Res_ProductListZQDetail response, int id) {
                        // Needs status "0" and a non-empty list; the new rows are added after the
                        // existing ones.
                        if (response.getStatus().equals("0") && response.getData().size() > 0) {
                            adapter.add(response.getData());
                            nextPage = requestPage + 1;//加载成功后页数另给下页页数赋值
                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        } else {
                            // An error status or an empty page is reported as the end of the list
                            // without advancing nextPage.
                            ToastUtil.showShort("木有更多了..");
                            pvProduct.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pvProduct.onFooterRefreshComplete();
                        }
                    }

                    @Override
                    public Res_ProductListZQDetail parseNetworkResponse(Response response, int id) throws Exception {
                        // The body string is read once and parsed with Gson, and the resulting
                        // bean is passed on to onResponse.
                        String string = response.body().string();
                        Res_ProductListZQDetail productList = new Gson().fromJson(string, Res_ProductListZQDetail.class);
                        return productList;
                    }

                });
    }
}
