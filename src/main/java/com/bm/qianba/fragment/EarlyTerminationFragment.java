/*
 * Lists the signed-in user's plans in the "earlyTermination" category, fetched page by page from
 * the server's myQbPlanList endpoint. Every request builds a Req_Locked from the stored token and
 * username, turns it into JSON with Gson inside the single form field "str", and parses the reply
 * into an EarlyNormalBean in the callback's parse step. loadData (also run from onResume once the
 * adapter exists) and the pull-down refresh fetch page 1 and replace the rows, while a pull-up
 * runs loadMoreData to append the next page. pageCounter, currentPage and nextPage carry the
 * paging position between pull-ups, and a tap on a row opens the detail screen for that plan.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.MyEarlyPlanDetailActivity;
import com.bm.qianba.adapter.PlanEarlyListAdapter;
import com.bm.qianba.bean.EarlyNormalBean;
import com.bm.qianba.bean.req.Req_Locked;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.PullToRefreshView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EarlyTerminationFragment extends BaseFragment {

    @BindView(R.id.list_early)
    ListView listEarly;
    private EarlyNormalBean earlyBean;
    private PlanEarlyListAdapter adapter;
    @BindView(R.id.pv_plan2)
    PullToRefreshView pvPlan2;
    /**
     * Equals 2 only while no pull-up has happened since the last reset; the first pull-up raises
     * it to 3, and from then on loadMoreData takes its page from nextPage.
     */
    int pageCounter = 2;
    /**
     * Page asked for by the latest pull-up; the callback reads it once the reply arrives to
     * compute nextPage.
     */
    int currentPage;
    /**
     * Set by the first pull-up to its own page, then after a page comes back with rows, to the
     * page after the one just appended.
     */
    int nextPage;
    private Req_Locked reqLocked;
    private String username;
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.early_termination_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void init() {
        // The adapter is created only once, so a later init keeps the rows already shown; onResume
        // treats a non-null adapter as proof that init has run.
        if (adapter == null) {
            adapter = new PlanEarlyListAdapter(MyApplication.context, R.layout.early_normal_item);
        }
        // Both values come from shared preferences and are sent with every request this fragment
        // makes.
        username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
    }


    @Override
    protected void loadData() {
        // The third argument is the page number (loadMoreData puts currentPage there), so this
        // always asks for the first page.
        reqLocked = new Req_Locked(token, username, "1", "10", "earlyTermination");
        String url = MyApplication.SERVER_URL + "myQbPlanList";
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // The whole request travels as one JSON string in the form field "str".
        params.put("str", gson.toJson(reqLocked));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs before onResponse, and the bean returned here is what onResponse receives
                // and casts back to EarlyNormalBean.
                String string = response.body().string();
                Gson gson = new Gson();
                EarlyNormalBean bean = gson.fromJson(string, EarlyNormalBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                earlyBean = (EarlyNormalBean) response;
                // Status "0" with at least one row replaces the list and resets paging. Any other
                // status or an empty list clears the rows and shows a toast, so rows from an
                // earlier load do not survive a reload.
                if (earlyBean.getStatus().equals("0") && earlyBean.getData().size() > 0) {
                    adapter.refresh(earlyBean.getData());
                    pageCounter = 2;
                } else {
                    adapter.clear();
                    ToastUtil.showShort("暂无提前终止计划数据");
                }
            }
        });
    }

    @Override
    protected void setEvent() {
        listEarly.setAdapter(adapter);
        listEarly.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyEarlyPlanDetailActivity.class);
                // getItem(position) reads the row under the tap, and its PLAN_USERNAME is the only
                // extra handed to the detail screen.
                intent.putExtra("PLAN_USERNAME", adapter.getItem(position).getPLAN_USERNAME());
                startActivity(intent);
            }
        });

        pvPlan2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });

        pvPlan2.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the adapter is still null, which means init has not yet run.
        // After that, every return to the fragment fetches page 1 again and resets paging if rows
        // come back.
        if (adapter != null) {
            loadData();
        }
    }

    /**
     * Same page-1 request as loadData, but a failed status or empty reply leaves the current rows
     * untouched and shows no toast. It also leaves pageCounter to refresh.
     */
    private void loadRefreshData() {
        reqLocked = new Req_Locked(token, username, "1", "10", "earlyTermination");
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
                EarlyNormalBean bean = gson.fromJson(string, EarlyNormalBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                EarlyNormalBean o = (EarlyNormalBean) response;
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    adapter.refresh(o.getData());
                }
            }
        });
    }

    private void refresh() {
        loadRefreshData();
        // Resetting here makes the next pull-up start again at page 2, however far earlier
        // pull-ups had got.
        pageCounter = 2;
        pvPlan2.onHeaderRefreshComplete();
        pvPlan2.onFooterRefreshComplete();
    }

    private void loadMoreData() {
        // Example: the first pull-up after a reset sets currentPage to 2, pageCounter to 3 and
        // nextPage to 2. If page 2 has rows, nextPage becomes 3 and the next pull-up asks for page
        // 3. An empty reply leaves nextPage alone, so the same page is asked for again.
        if (pageCounter == 2) {
            currentPage = pageCounter++;
            nextPage = currentPage;
        } else {
            currentPage = nextPage;
        }
        Req_Locked reqLockeds = new Req_Locked(token, username, currentPage + "", "10", "earlyTermination");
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
                EarlyNormalBean bean = gson.fromJson(string, EarlyNormalBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
                // The footer indicator is stopped on an error as well. nextPage stays unchanged,
                // so the next pull-up retries the same page.
                pvPlan2.onFooterRefreshComplete();
            }

            @Override
            public void onResponse(Object response, int id) {
                EarlyNormalBean datas = (EarlyNormalBean) response;
                if (datas.getStatus().equals("0") && datas.getData().size() > 0) {
                    // Rows are appended rather than replaced, and nextPage moves on only after
                    // rows arrive, so a failed or empty page is never skipped.
                    adapter.add(datas.getData());
                    nextPage = currentPage + 1;
                    pvPlan2.onFooterRefreshComplete();
                } else {
                    ToastUtil.showShort("木有更多了..");
                    pvPlan2.onFooterRefreshComplete();
                }
            }
        });

    }
}
