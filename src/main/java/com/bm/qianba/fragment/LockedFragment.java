/*
 * Lists the user's plans in the "lockon" state from the myQbPlanList endpoint, ten rows per page,
 * in a pull-to-refresh list, and opens MyPlanDetailActivity with a row's PLAN_USERNAME on tap.
 * init must run before loadData and setEvent, because they use the token, the user name and the
 * adapter that init sets up. onResume and a header pull both reload page 1, and a footer pull
 * appends later pages. Each request sends token, user name, page, row count and state as Gson JSON
 * in the "str" form field. pageIndex, currentPage and nextPage carry the paging state between
 * footer pulls.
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
import com.bm.qianba.activity.MyPlanDetailActivity;
import com.bm.qianba.adapter.PlanLockedListAdapter;
import com.bm.qianba.bean.NormalBean;
import com.bm.qianba.bean.req.Req_Locked;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.bm.qianba.view.PullToRefreshView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LockedFragment extends BaseFragment {
    private String username;
    private String token;
    @BindView(R.id.list_locked)
    ListView listLocked;
    @BindView(R.id.pv_plan)
    PullToRefreshView pvPlan;
    /**
     * Stays at 2 until the first footer pull after a reload. loadData replies with data and every
     * header pull set it back to 2.
     */
    int pageIndex = 2;
    int currentPage;
    /**
     * Advances only after a page with data, so an empty or failed page is requested again on the
     * next footer pull.
     */
    int nextPage;
    private PlanLockedListAdapter adapter;
    private Req_Locked reqLocked;
    /**
     * Last reply from loadData, stored even when it is null or empty.
     */
    private NormalBean lastBean;
    private static FragmentActivity afragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.locked_fragment, null);
        // Fills listLocked and pvPlan from this view, so they are non-null only after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void init() {

        // The guard keeps one adapter across repeated init calls. That adapter uses the
        // application context, not the activity.
        if (adapter == null) {
            adapter = new PlanLockedListAdapter(MyApplication.context, R.layout.normal_item);

        }
        // Read again on every init call, then shared by the three request builders.
        username = SharedPreferenceUtil.getSharedPreString(getActivity(), "usernamef");
        token = SharedPreferenceUtil.getSharedPreString(getActivity(), "tokenf");
    }

    @Override
    protected void loadData() {
        // Page 1 with ten rows of plans in the "lockon" state.
        reqLocked = new Req_Locked(token, username, "1", "10", "lockon");
        String url = MyApplication.SERVER_URL + "myQbPlanList";

        Map<String, String> params = new HashMap();
        Gson gson = new Gson();
        params.put("str", gson.toJson(reqLocked));
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                             @Override
                             public Object parseNetworkResponse(Response response, int id) throws Exception {
                                 String string = response.body().string();

                                 NormalBean bean = new Gson().fromJson(string, NormalBean.class);
                                 return bean;
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ToastUtil.showShort("当前网络不佳,请稍后再试");
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 lastBean = (NormalBean) response;
                                 // This branch looks only at the data list, not the status field.
                                 // Empty or null clears the rows and shows a no-records toast;
                                 // data replaces the rows and restarts paging at page 2.
                                 if (lastBean == null || lastBean.getData().size() <= 0) {
                                     adapter.clear();
                                     ToastUtil.showShort("暂无锁定中的记录");
                                 } else {
                                     adapter.refresh(lastBean.getData());
                                     pageIndex = 2;

                                 }

                             }
                         }

                );

    }

    @Override
    protected void setEvent() {

        // The adapter comes from init, so setEvent has to run after init.
        listLocked.setAdapter(adapter);

        listLocked.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), MyPlanDetailActivity.class);
                // The cast holds because the adapter is filled only from NormalBean data lists.
                // Only PLAN_USERNAME is passed to the detail screen.
                intent.putExtra("PLAN_USERNAME", ((NormalBean.DataBean) adapter.getItem(i)).getPLAN_USERNAME());
                startActivity(intent);
            }
        });
        pvPlan.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });
        pvPlan.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload until init has created the adapter.
        if (adapter != null) {
            loadData();

        }
    }

    private void refresh() {

        // The request is asynchronous, so pageIndex resets and both indicators close right away,
        // before the reply arrives.
        loadRefreshData();
        pageIndex = 2;
        pvPlan.onHeaderRefreshComplete();
        pvPlan.onFooterRefreshComplete();
    }

    private void loadRefreshData(){
        reqLocked = new Req_Locked(token, username, "1", "10", "lockon");
        String url = MyApplication.SERVER_URL + "myQbPlanList";

        Map<String, String> params = new HashMap();
        Gson gson = new Gson();
        params.put("str", gson.toJson(reqLocked));
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                             @Override
                             public Object parseNetworkResponse(Response response, int id) throws Exception {
                                 String string = response.body().string();

                                 NormalBean bean = new Gson().fromJson(string, NormalBean.class);
                                 return bean;
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ToastUtil.showShort("当前网络不佳,请稍后再试");
                             }

                             @Override
                             public void onResponse(Object response, int id) {

                                 NormalBean o = (NormalBean) response;
                                 // Same handling as loadData, except that no toast is shown and
                                 // pageIndex is left alone, since refresh already reset it.
                                 if (o == null || o.getData().size() <= 0) {
                                     adapter.clear();
                                 } else {
                                     adapter.refresh(o.getData());
                                 }

                             }
                         }

                );
    }

    //加载更多
    private void loadMoreData() {
        // Example: the first footer pull after a reload sends page 2 and leaves pageIndex at 3. A
        // reply with rows moves nextPage to 3, while an empty or failed reply keeps it at 2, so
        // page 2 is asked for again.
        if (pageIndex == 2) {
            currentPage = pageIndex++;
            nextPage = currentPage;
        } else {
            currentPage = nextPage;
        }

        // Built in a local variable, so reqLocked keeps the page-1 request.
        Req_Locked reqLockeds = new Req_Locked(token, username, "" + currentPage, "10", "lockon");
        String url = MyApplication.SERVER_URL + "myQbPlanList";
        Map<String, String> params = new HashMap();
        Gson gson2 = new Gson();
        params.put("str", gson2.toJson(reqLockeds));
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                             @Override
                             public Object parseNetworkResponse(Response response, int id) throws Exception {
                                 String string = response.body().string();

                                 NormalBean bean = new Gson().fromJson(string, NormalBean.class);

                                 return bean;
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ToastUtil.showShort("当前网络不佳,请稍后再试");
                                 pvPlan.onFooterRefreshComplete();
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 NormalBean data = (NormalBean) response;
                                 // Both status "0" and a non-empty list are required before rows
                                 // are appended. Either branch closes the footer indicator.
                                 if (data.getStatus().equals("0") && data.getData().size() > 0) {

                                     adapter.add(data.getData());
                                     nextPage = currentPage + 1;
                                     pvPlan.onFooterRefreshComplete();
                                 } else {
                                     ToastUtil.showShort("木有更多了..");
                                     pvPlan.onFooterRefreshComplete();
                                 }
                             }
                         }

                );

    }
}
