/*
 * Lists the user's debts that are in transfer ("transfer") from searchAppDebentureTransfer in a
 * pull-to-refresh ListView. init builds the adapter and reads username and token from shared
 * preferences. loadData and the header refresh both fetch page 1 and replace the list, while the
 * footer fetches later pages of five rows and appends them. currentPage, nextPage and pageCounter
 * are shared by these paths: a first-page load sets pageCounter back to 2, so the next footer pull
 * asks for page 2. onResume reloads page 1 whenever the adapter already exists.
 */
package com.bm.qianba.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyDebtCessionAdapter;
import com.bm.qianba.bean.req.Req_DebtCession;
import com.bm.qianba.bean.req.Req_Dertake;
import com.bm.qianba.bean.res.Res_Debt;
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

public class DebtCessionFragment extends BaseFragment {

    private ListView listview;
    private MyDebtCessionAdapter adapter;
    private String url;
    /**
     * params and gson are rebuilt on every request, so they hold only the last request's form.
     */
    Map<String, String> params;
    Gson gson;
    private ListView debtListView;
    /**
     * Last result of loadData; only that callback reads it.
     */
    private Res_Debt data;
    private PullToRefreshView pullToRefreshView;
    private PullToRefreshView refreshListView;
    /**
     * A value of 2 means the next footer load starts from page 2; on its first run after a reset,
     * loadMoreData moves it to 3.
     */
    private int pageCounter = 2;
    /**
     * Page number asked for by the current footer load.
     */
    private int currentPage;
    /**
     * Page the next footer load will ask for; it moves ahead only after a page with rows arrives.
     */
    private int nextPage;
    private String username;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up the two views here; setEvent attaches the adapter later.
        View view = View.inflate(getActivity(), R.layout.debr_cession_fragment, null);

        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_zhuangrang);
        listview = (ListView) view.findViewById(R.id.list_zhuanrang);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until init builds it, so a resume before init loads nothing.
        if (adapter != null) {
            loadData();
        }

    }

    @Override
    protected void init() {
        // Created once; later calls reuse the same adapter.
        if (adapter == null) {
            adapter = new MyDebtCessionAdapter(getActivity(), R.layout.item_debt_dession);
        }

        // Read once here and reused in every request body below.
        username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
    }

    @Override
    protected void loadData() {
        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        // Asks for page 1, five rows, type "transfer": the same body that refresh sends.
        Req_DebtCession bankInfo = new Req_DebtCession(username, "1", "5", "transfer", token);

        params = new HashMap<>();
        gson = new Gson();
        // The whole request bean goes as one JSON string in the form field "str".
        params.put("str", gson.toJson(bankInfo));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_Debt bean = new Gson().fromJson(string, Res_Debt.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        data = (Res_Debt) response;
                        // A null bean or an empty list clears the rows and shows a notice instead
                        // of keeping the old rows.
                        boolean b = data != null && data.getData().size() > 0;
                        if (b) {
                            adapter.refresh(data.getData());
                            // Resets paging so the next footer load asks for page 2.
                            pageCounter = 2;
                        } else {
                            adapter.clear();
                            ToastUtil.showShort("暂无转让中的债权");
                        }
                    }
                });
    }

    @Override
    protected void setEvent() {
        // Needs init to have built the adapter first; otherwise the list is given null.
        listview.setAdapter(adapter);
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                Req_Dertake paramsq = new Req_Dertake(username, currentPage + "", "15", "searchAppDebentureTransfer", token);
                // A header pull reloads page 1 through refresh, which also stops both the header
                // and footer indicators.
                refresh();
            }
        });
    }

    private void refresh() {
        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        Req_DebtCession bankInfo = new Req_DebtCession(username, "1", "5", "transfer", token);

        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);

        postFormBuilder
                .params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_Debt bean = new Gson().fromJson(string, Res_Debt.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        // On failure the header stops and the loading dialog is dismissed; the
                        // rows and the paging stay as they were.
                        pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_Debt o = (Res_Debt) response;
                        // Only status "0" with rows replaces the list; here an empty page 1 keeps
                        // the old rows.
                        if (o.getStatus().equals("0")) {
                            if (o.getData().size() > 0) {
                                adapter.refresh(o.getData());
                                pageCounter = 2;
                            }
                        }
                        // Both indicators stop whatever the status, with the current time as text,
                        // for example "更新于:09:30".
                        pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                        pullToRefreshView.onFooterRefreshComplete();
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Works out which page to ask for and appends it. Trace after a reset: pageCounter 2 gives
     * currentPage 2, nextPage 2 and pageCounter 3. If page 2 has rows, nextPage becomes 3 and the
     * next pull asks for page 3. A failed or empty page leaves nextPage unchanged, so the next
     * pull asks for the same page again.
     */
    private void loadMoreData() {

        if (pageCounter == 2) {
            currentPage = pageCounter++;
            nextPage = currentPage;
        } else {
            currentPage = nextPage;
        }

        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        // Same body as the first-page load, but with currentPage as the page number and still five
        // rows.
        Req_DebtCession bankInfo = new Req_DebtCession(username, currentPage+"", "5", "transfer", token);

        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);

        postFormBuilder
                .params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_Debt bean = new Gson().fromJson(string, Res_Debt.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        // Only the footer stops on failure; nextPage is unchanged, so a retry asks
                        // for the same page.
                        pullToRefreshView.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_Debt o = (Res_Debt) response;
                        // Status "0" with at least one row appends the rows and moves nextPage
                        // ahead; anything else, including a non-"0" status, shows the no-more
                        // notice.
                        if (o.getStatus().equals("0") && o.getData().size() > 0) {
                            adapter.add(o.getData());
                            nextPage = currentPage + 1;

                            pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pullToRefreshView.onFooterRefreshComplete();
                        } else {
                            ToastUtil.showShort("木有更多了..");
                            pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                            pullToRefreshView.onFooterRefreshComplete();
                        }
                    }
                });
    }

}
