/*
 * Lists the user's debts that can be transferred ("canTransfer") from searchAppDebentureTransfer
 * in a pull-to-refresh ListView, and opens CessionActivity with the tapped row's LEND_INFO_ID. The
 * view is inflated once and returned again by later onCreateView calls. init builds the adapter
 * and reads username and token. loadData and the header refresh load page 1 of five rows and
 * replace the list, and the footer appends later pages; all three share currentPage, nextPage and
 * pageCounter. onResume reloads page 1 once the adapter exists.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.CessionActivity;
import com.bm.qianba.adapter.MyDertakeDebtAdapter;
import com.bm.qianba.bean.req.Req_Dertake;
import com.bm.qianba.bean.res.Res_Dertake;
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

public class DertakeDebtCessionFragment extends BaseFragment {

    private ListView listview;
    private MyDertakeDebtAdapter adapter;
    private String url;
    Map<String, String> params;
    Gson gson;
    private PullToRefreshView pullToRefreshView;
    private PullToRefreshView refreshListView;
    private Res_Dertake data;
    /**
     * Inflated on the first onCreateView and returned again by each later call.
     */
    private View view;
    /**
     * Id of the row last tapped; it is set just before CessionActivity starts.
     */
    private String lendInfoId;
    private String username;
    private String token;
    /**
     * currentPage is the page asked for by the current footer load, and nextPage only moves ahead
     * after a page with rows arrives.
     */
    int currentPage;
    int nextPage;
    /**
     * A value of 2 means the next footer load starts from page 2; loadMoreData moves it to 3 on
     * its first run after a reset.
     */
    int pageCounter = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and finds the views only on the first call; later calls reuse the
        // same tree.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.dertake_debt_cession_fragment, null);

            pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_canzhuangrang);
            listview = (ListView) view.findViewById(R.id.list_canzhuanrang);
        }
        // A reused view may still be attached to its old parent, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on resume, but only after init has built the adapter.
        if (adapter != null) {
            loadData();
        }
    }

    @Override
    protected void init() {
        if (adapter == null) {
            adapter = new MyDertakeDebtAdapter(getActivity(), R.layout.item_dertake_debt);
        }

        // Read once here and reused in every request body below.
        username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
    }

    @Override
    protected void loadData() {
        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        // Asks for page 1, five rows, type "canTransfer": the same body that refresh sends.
        Req_Dertake bankInfo = new Req_Dertake(username, "1", "5", "canTransfer", token);

        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Res_Dertake bean = new Gson().fromJson(string, Res_Dertake.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        data = (Res_Dertake) response;
                        // Paging is reset before the result is checked, so even an empty result
                        // sends the next footer load to page 2.
                        pageCounter = 2;
                        // A null bean or an empty list clears the rows and shows a notice.
                        boolean b = data != null && data.getData().size() > 0;
                        if (b) {
                            adapter.refresh(data.getData());
                        } else {
                            adapter.clear();
                            ToastUtil.showShort("暂无可转让的债权");
                        }
                    }
                });
    }

    @Override
    protected void setEvent() {
        listview.setAdapter(adapter);
        // A transparent selector hides the default highlight when a row is pressed.
        listview.setSelector(android.R.color.transparent);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into the adapter, and the cast needs the
                // adapter to hold DataBean items.
                Res_Dertake.DataBean dataBean = (Res_Dertake.DataBean) adapter.getItem(position);
                lendInfoId = dataBean.getLEND_INFO_ID();

                Intent intent = new Intent(getActivity(), CessionActivity.class);
                // CessionActivity receives the id under the key "lendInfoId".
                intent.putExtra("lendInfoId", lendInfoId);
                startActivity(intent);
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                Req_Dertake paramsq = new Req_Dertake(username, currentPage + "", "15", "canTransfer", token);
                // Reloads page 1 through refresh, which stops both indicators when it finishes.
                refresh();
            }
        });
    }

    /**
     * Reloads page 1 and replaces the list. pageCounter goes back to 2 only when the status is
     * "0".
     */
    private void refresh() {
        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        Req_Dertake bankInfo = new Req_Dertake(username, "1", "5", "canTransfer", token);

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
                        Res_Dertake bean = new Gson().fromJson(string, Res_Dertake.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort("当前网络不佳,请稍后再试");
                        // On failure the header stops and the loading dialog is dismissed; the
                        // rows and the paging are left as they were.
                        pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Res_Dertake o = (Res_Dertake) response;
                        // A non-"0" status leaves the rows and the paging untouched, but the
                        // indicators below still stop.
                        if (o.getStatus().equals("0")) {
                            if (o.getData().size() > 0) {
                                adapter.refresh(o.getData());
                                pageCounter = 2;
                            } else {
                                adapter.clear();
                                pageCounter = 2;
                                ToastUtil.showShort("暂无可转让的债权");
                            }
                        }
                        pullToRefreshView.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                        pullToRefreshView.onFooterRefreshComplete();
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Picks the page to ask for and appends it. Trace after a reset: pageCounter 2 makes
     * currentPage 2, nextPage 2 and pageCounter 3. A page with rows then moves nextPage to 3, so
     * the next pull asks for page 3. A failed or empty page leaves nextPage unchanged, so the same
     * page is asked for again.
     */
    private void loadMoreData() {

        if (pageCounter == 2) {
            currentPage = pageCounter++;
            nextPage = currentPage;
        } else {
            currentPage = nextPage;
        }

        url = MyApplication.SERVER_URL + "searchAppDebentureTransfer";

        // Same request as page 1, but with currentPage as the page number and still five rows.
        Req_Dertake bankInfo = new Req_Dertake(username, currentPage+"", "5", "canTransfer", token);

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
                        Res_Dertake bean = new Gson().fromJson(string, Res_Dertake.class);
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
                        Res_Dertake o = (Res_Dertake) response;
                        // Rows with status "0" are appended and move nextPage ahead; anything
                        // else, including a non-"0" status, shows the no-more notice.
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
