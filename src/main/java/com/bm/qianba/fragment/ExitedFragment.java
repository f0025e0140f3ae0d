/*
 * Lists the signed-in user's plans in the "finish" category, page by page, from the server's
 * myQbPlanList endpoint. Every request puts a Req_Locked, built from the stored token and username
 * and turned into JSON by Gson, into the form field "str", and parses the reply into an
 * ExitedBean. loadData (also run from onResume once the adapter exists) and the pull-down refresh
 * fetch page 1 and replace the rows, while a pull-up runs loadMoreData to append further pages.
 * pageCounter, currentPage and nextPage hold the paging position, and a tap on a row opens the
 * exited-plan detail screen with that row's PLAN_USERNAME.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.MyExitedPlanDetailActivity;
import com.bm.qianba.adapter.PlanExitedListAdapter;
import com.bm.qianba.bean.ExitedBean;
import com.bm.qianba.bean.req.Req_Locked;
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

public class ExitedFragment extends BaseFragment {
    private PlanExitedListAdapter adapter;
    /**
     * Each init overwrites it with the current activity, and the adapter and click handler use
     * it.
     */
    private FragmentActivity afragment;
    @BindView(R.id.list_exite)
    ListView listExite;
    private ExitedBean exitedBean;

    @BindView(R.id.pv_plan3)
    PullToRefreshView pvPlan3;
    private Req_Locked reqLocked;
    private String username;
    private String token;
    /**
     * 2 means no pull-up since the last reset; the first pull-up raises it to 3, after which
     * loadMoreData takes its page from nextPage.
     */
    int pageCounter = 2;
    int currentPage;
    /**
     * Page the next pull-up requests once pageCounter has left 2; only a reply with rows moves it
     * forward.
     */
    int nextPage;

    @Override
    public void onResume() {
        super.onResume();
        // adapter is only assigned in init, so this waits until init has run; each later resume
        // reloads page 1.
        if (adapter != null) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.exited_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unlike the same request in loadData, this clears the rows without a toast when the status is
     * not "0" or the page is empty, and leaves the pageCounter reset to refresh.
     */
    private void loadRefreshData() {
        reqLocked = new Req_Locked(token, username, "1", "10", "finish");
        String url = MyApplication.SERVER_URL + "myQbPlanList";
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(reqLocked));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                ExitedBean bean = gson.fromJson(string, ExitedBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                exitedBean = (ExitedBean) response;
                if (exitedBean.getStatus().equals("0") && exitedBean.getData().size() > 0) {
                    adapter.refresh(exitedBean.getData());
                } else {
                    adapter.clear();
                }
            }
        });
    }

    private void refresh() {
        loadRefreshData();
        // Resetting makes the next pull-up ask for page 2 again, however far earlier pull-ups got.
        pageCounter = 2;
        // The header is completed with a label followed by the current time, formatted as HH:mm in
        // the China locale.
        pvPlan3.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        pvPlan3.onFooterRefreshComplete();
    }

    private void loadMoreData() {
        // Example: right after a reset, a pull-up sets currentPage to 2, pageCounter to 3 and
        // nextPage to 2. A reply with rows makes nextPage 3, so the following pull-up requests
        // page 3. An empty or failed reply keeps nextPage at 2, and the same page is requested
        // again.
        if (pageCounter == 2) {
            currentPage = pageCounter++;
            nextPage = currentPage;
        } else {
            currentPage = nextPage;
        }
        // Only the page number differs from the page-1 requests; the category stays "finish".
        Req_Locked reqLockeds = new Req_Locked(token, username, currentPage + "", "10", "finish");
        String url = MyApplication.SERVER_URL + "myQbPlanList";
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(reqLockeds));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                ExitedBean bean = gson.fromJson(string, ExitedBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
                pvPlan3.onFooterRefreshComplete();
            }

            @Override
            public void onResponse(Object response, int id) {
                ExitedBean datas = (ExitedBean) response;
                // Rows are appended, not swapped in, and nextPage only advances past a page that
                // actually returned data.
                if (datas.getStatus().equals("0") && datas.getData().size() > 0) {
                    adapter.add(datas.getData());
                    nextPage = currentPage + 1;
                    pvPlan3.onFooterRefreshComplete();
                } else {
                    ToastUtil.showShort("木有更多了..");
                    // The footer is completed both on a reply and on an error, so the indicator
                    // stops whether or not a page arrived.
                    pvPlan3.onFooterRefreshComplete();
                }
            }
        });

    }

    @Override
    protected void init() {
        afragment = getActivity();
        if (adapter == null) {
            // The adapter keeps the activity it was first built with, since it is created only
            // while null.
            adapter = new PlanExitedListAdapter(afragment, R.layout.exited_normal_item);
        }
        username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
    }


    @Override
    protected void loadData() {
        reqLocked = new Req_Locked(token, username, "1", "10", "finish");
        String url = MyApplication.SERVER_URL + "myQbPlanList";
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("str", gson.toJson(reqLocked));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                ExitedBean bean = gson.fromJson(string, ExitedBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                ExitedBean o = (ExitedBean) response;
                // Status "0" with rows replaces the list and resets paging; otherwise the list is
                // emptied and a toast is shown.
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    adapter.refresh(o.getData());
                    pageCounter = 2;
                } else {
                    adapter.clear();
                    ToastUtil.showShort("暂无已结束计划数据");
                }
            }
        });
    }

    @Override
    protected void setEvent() {
        listExite.setAdapter(adapter);
        listExite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the detail screen from afragment, the activity stored by the latest init.
                Intent intent = new Intent(afragment, MyExitedPlanDetailActivity.class);
                intent.putExtra("PLAN_USERNAME", adapter.getItem(position).getPLAN_USERNAME());
                startActivity(intent);
            }
        });

        pvPlan3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });

        pvPlan3.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refresh();
            }
        });
    }

}
