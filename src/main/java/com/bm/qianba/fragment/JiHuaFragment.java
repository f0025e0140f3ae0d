/*
 * Shows plan items in a pull-to-refresh list and opens JoinPlanActivity with a plan's ID and state
 * when a row, or a button inside a row, is tapped. The overrides getUrl, getParams and
 * getJsonBeanClass describe the page-1 request, and its reply is drawn by initData. A header pull
 * goes through reload and onReload to refresh. Footer pulls and onResume post their own requests
 * to the same endpoint. Each request sends a Gson-serialized Req_PlanList in the single "str" form
 * field, five rows per page. pageIndex, currentPage and nextPage hold the shared paging state, and
 * each reload of page 1 sets pageIndex back to 2.
 */
package com.bm.qianba.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.activity.JoinPlanActivity;
import com.bm.qianba.adapter.PlanListAdapter;
import com.bm.qianba.bean.req.Req_PlanList;
import com.bm.qianba.bean.res.Res_PlanList;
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

public class JiHuaFragment extends BasicFragment {
    @BindView(R.id.list_jihua)
    ListView listJihua;
    @BindView(R.id.jihua)
    PullToRefreshView jihua;
    private PlanListAdapter adapter;
    private Req_PlanList req_PlanList;
    /**
     * ID of the most recently tapped row, overwritten on each item click.
     */
    private String planid;

    private Res_PlanList res_PlanList;
    private FragmentActivity afragment;
    /**
     * Equals 2 until the first footer pull after a reload. That pull raises it to 3, and later
     * pulls take their page from nextPage instead.
     */
    private int pageIndex = 2;
    /**
     * Page number sent by the latest footer request; the reply handler uses it to compute
     * nextPage.
     */
    private int currentPage;
    /**
     * Page the next footer pull asks for. It only advances after a reply with data, so an empty or
     * failed page is asked for again.
     */
    private int nextPage;

    @Override
    protected void initSevent() {
        listJihua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds because the adapter is filled only from Res_PlanList replies,
                // whose data lists hold Res_PlanList.PlanList items.
                planid = ((Res_PlanList.PlanList) adapter.getItem(i)).getID();
                Intent iten = new Intent(afragment, JoinPlanActivity.class);
                iten.putExtra("planId", planid);
                iten.putExtra("state", ((Res_PlanList.PlanList) adapter.getItem(i)).getSTATE());
                startActivity(iten);
            }
        });
        jihua.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });
        jihua.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Requests the first page again; onReload passes the result to refresh.
                reload(jihua);
            }
        });
    }

    @Override
    protected void onReload(Object content) {
        refresh((Res_PlanList) content);
    }

    //加载更多
    private void loadMoreData() {
        // Example: on the first pull after a reload, pageIndex is 2, so currentPage and nextPage
        // become 2 and pageIndex becomes 3. If page 2 has rows, nextPage becomes 3 and the next
        // pull asks for page 3; if it is empty, the next pull asks for page 2 again.
        if (pageIndex == 2) {
            nextPage = currentPage = pageIndex++;
        } else {
            currentPage = nextPage;
        }
        // The page number goes in the first argument with five rows, the same row count getParams
        // uses for page 1.
        req_PlanList = new Req_PlanList("" + currentPage, "5");
        Map<String, String> params = new HashMap();
        String url = MyApplication.SERVER_URL + MyApplication.Service.GET_PLAN_LIST;
        Gson gson2 = new Gson();
        // The server reads the whole request as one JSON string in the "str" form field.
        params.put("str", gson2.toJson(req_PlanList));
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                             @Override
                             public Object parseNetworkResponse(Response response, int id) throws Exception {
                                 String string = response.body().string();
                                 // The parsed bean is what onResponse receives as its Object
                                 // argument.
                                 Res_PlanList bean = new Gson().fromJson(string, Res_PlanList.class);
                                 return bean;
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // nextPage is left as it was, so the next footer pull retries the
                                 // same page. The footer indicator still has to be closed.
                                 ToastUtil.showShort("当前网络不佳,请稍后再试");
                                 jihua.onFooterRefreshComplete();
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 Res_PlanList o = (Res_PlanList) response;

                                 // A status of "0" with rows appends them and moves nextPage one
                                 // past the page just loaded. Any other reply shows a no-more
                                 // toast and leaves the counters unchanged. Both branches close
                                 // the header and footer indicators.
                                 if (o.getStatus().equals("0") && o.getData().size() > 0) {
                                     adapter.add(o.getData());
                                     nextPage = currentPage + 1;
                                     jihua.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                                     jihua.onFooterRefreshComplete();
                                 } else {
                                     ToastUtil.showShort("木有更多了..");
                                     jihua.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                                     jihua.onFooterRefreshComplete();
                                 }
                             }
                         }

                );

    }

    //刷新
    private void refresh(Res_PlanList content) {
        // The return values of these three calls are not used. initData then draws the reply
        // that the header pull brought.
        getParams();
        getUrl();
        getJsonBeanClass();
        initData(content);
        // The list now holds only page 1 again, so the next footer pull must restart at page 2.
        pageIndex = 2;
        jihua.onHeaderRefreshComplete("更新于:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        jihua.onFooterRefreshComplete();
    }


    @Override
    protected void inite() {
        // The click listener given to the adapter reads the row position from the button's tag, so
        // the adapter's buttons need an Integer position tag.
        adapter = new PlanListAdapter(getActivity(), R.layout.jihua_item, click);
        listJihua.setAdapter(adapter);

        // Kept in a field and used as the Intent context by both click handlers.
        afragment = getActivity();
    }

    @Override
    protected Class<Res_PlanList> getJsonBeanClass() {
        // Reply class for the page-1 request; the object that reaches initData and onReload is
        // cast to this type.
        return Res_PlanList.class;
    }

    @Override
    protected void initData(Object content) {

        // The last reply, kept in a field.
        res_PlanList = (Res_PlanList) content;
        // Only status "0" with at least one item replaces the adapter's rows. A null reply,
        // another status, or an empty list keeps the old rows and shows the no-plans toast.
        if (res_PlanList != null && res_PlanList.getStatus().equals("0") && res_PlanList.getData().size() > 0) {
            adapter.refresh(res_PlanList.getData());
        } else {
            ToastUtil.showShort("暂时没有理财计划");
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected Map<String, String> getParams() {
        // Page 1 with five rows; loadMoreData continues from page 2 with the same row count.
        String pos = "1";
        String rows = "5";
        req_PlanList = new Req_PlanList(pos, rows);
        Map<String, String> params = new HashMap();
        Gson gson2 = new Gson();
        params.put("str", gson2.toJson(req_PlanList));
        return params;
    }

    @Override
    protected String getUrl() {

        // Same endpoint that loadMoreData and onResume post to directly.
        return MyApplication.SERVER_URL + MyApplication.Service.GET_PLAN_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jihua;
    }


    /**
     * Handles buttons inside rows. The tag is unboxed by the int cast, so a button without an
     * Integer tag throws here.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button btn = (Button) view;
            Intent iten = new Intent(afragment, JoinPlanActivity.class);
            iten.putExtra("planId", ((Res_PlanList.PlanList) adapter.getItem((int) btn.getTag())).getID());
            iten.putExtra("state", ((Res_PlanList.PlanList) adapter.getItem((int) btn.getTag())).getSTATE());
            startActivity(iten);
        }
    };

    /**
     * Reloads page 1 when the screen returns. Nothing happens before inite has created the
     * adapter. A reply with data resets pageIndex so the next footer pull asks for page 2, and an
     * empty or failed reply leaves the list as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            req_PlanList = new Req_PlanList("1", "5");
            Map<String, String> params = new HashMap();
            String url = MyApplication.SERVER_URL + MyApplication.Service.GET_PLAN_LIST;
            Gson gson2 = new Gson();
            params.put("str", gson2.toJson(req_PlanList));
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {
                                 @Override
                                 public Object parseNetworkResponse(Response response, int id) throws Exception {
                                     String string = response.body().string();
                                     Res_PlanList bean = new Gson().fromJson(string, Res_PlanList.class);
                                     return bean;
                                 }

                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // Unlike the footer request, this request has no refresh
                                     // indicator to close.
                                     ToastUtil.showShort("当前网络不佳,请稍后再试");
                                 }

                                 @Override
                                 public void onResponse(Object response, int id) {
                                     Res_PlanList o = (Res_PlanList) response;


                                     if (o.getStatus().equals("0") && o.getData().size() > 0) {
                                         adapter.refresh(o.getData());
                                         pageIndex = 2;
                                     }
                                 }
                             }

                    );
        }
    }
}
