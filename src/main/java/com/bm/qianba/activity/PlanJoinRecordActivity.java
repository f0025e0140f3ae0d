/*
 * Shows who joined a plan, in ranked order. The top three entries from getFristData fill three
 * fixed rows with masked phone numbers and amounts, and getData feeds a pull-to-refresh list
 * through PlanJoinRecordAdapter. Every request posts a Req_JoinRecord for the "planId" intent
 * extra to appSearchPlanJoinReCord, with a page size of 5, serialized by Gson into a single "str"
 * form field. loadData and pull-down refresh both fetch page 1, and pull-up loadMoreData fetches
 * later pages, tracked through pageIndex, requestPage and nextPage.
 */
package com.bm.qianba.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.PlanJoinRecordAdapter;
import com.bm.qianba.bean.req.Req_JoinRecord;
import com.bm.qianba.bean.res.Res_JoinRecord;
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
 * 加入人数排名
 */
public class PlanJoinRecordActivity extends BaseActivity {

    private PullToRefreshView plan_people;
    private TextView tv_recordone_tell,tv_recordone_money,tv_recordtwo_tell,tv_recordtwo_money,tv_recordthree_tell,tv_recordthree_money;
    private ListView list_plan_joinpeople;
    private PlanJoinRecordAdapter adapter;
    private Req_JoinRecord req_joinRecord;
    private String planid,url;
    /**
     * Starts at 2 because page 1 comes from loadData and refresh. loadMoreData treats 2 as the
     * sign that no further page has been requested since the last reset.
     */
    private int pageIndex=2;
    /**
     * requestPage is the page sent by the current load-more call, and nextPage is the page the
     * following call will ask for.
     */
    private int nextPage, requestPage;
    Gson gson;
    Map<String,String> params;

    @Override
    protected void init() {
        planid=getIntent().getStringExtra("planId");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_plan_joinrecord);
        tv_recordone_tell=(TextView)findViewById(R.id.tv_recordone_tell);
        tv_recordone_money=(TextView)findViewById(R.id.tv_recordone_money);
        tv_recordtwo_tell=(TextView)findViewById(R.id.tv_recordtwo_tell);
        tv_recordtwo_money=(TextView)findViewById(R.id.tv_recordtwo_money);
        tv_recordthree_tell=(TextView)findViewById(R.id.tv_recordthree_tell);
        tv_recordthree_money=(TextView)findViewById(R.id.tv_recordthree_money);
        list_plan_joinpeople=(ListView)findViewById(R.id.list_plan_joinpeople);
        plan_people = (PullToRefreshView) findViewById(R.id.plan_people);
        // The adapter is only created here; setEvent attaches it to the list view.
        adapter=new PlanJoinRecordAdapter(mContext,R.layout.plan_joinrecord_item);
    }

    @Override
    protected void loadData() {
        // Requests page 1 with five rows per page; the same request shape is repeated in refresh
        // and loadMoreData.
        req_joinRecord= new Req_JoinRecord(planid,1,5);
        url=MyApplication.SERVER_URL+"appSearchPlanJoinReCord";
        params=new HashMap<>();
        gson=new Gson();
        // The whole request travels as Gson's JSON text of req_joinRecord inside the one form
        // field "str".
        params.put("str",gson.toJson(req_joinRecord));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<Res_JoinRecord>() {
            @Override
            public Res_JoinRecord parseNetworkResponse(Response response, int id) throws Exception {
                // The body text is read once here and parsed by Gson into the Res_JoinRecord that
                // onResponse then receives.
                String string = response.body().string();
                Res_JoinRecord bean = new Gson().fromJson(string, Res_JoinRecord.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
            }

            @Override
            public void onResponse(Res_JoinRecord response, int id) {
                Res_JoinRecord o = response;
                // The top-three rows update only when the status is "0" and getFristData is
                // non-empty. The size checks below decide how many rows get data, and a size above
                // three matches none of them, so the rows keep their previous text.
                if (o.getStatus().equals("0") && o.getFristData().size() > 0) {
                    if (o.getFristData().size() == 1) {
                        if (o.getFristData().get(0).getC_PHONE() != null) {
                            String tell = o.getFristData().get(0).getC_PHONE();
                            // Masks the middle of the phone number, so "13812345678" becomes "138"
                            // and "5678", shown as "138****5678". The value needs at least four
                            // characters for both substring calls.
                            String qian = tell.substring(0, 3);
                            String hou = tell.substring(tell.length() - 4, tell.length());
                            tv_recordone_tell.setText(qian + "****" + hou);
                        }
                        // The amount is shown exactly as the server sends it, with no formatting.
                        if (o.getFristData().get(0).getJOINMONEY()!= null) {
                            tv_recordone_money.setText(o.getFristData().get(0).getJOINMONEY());
                        }
                        // With one entry, rows two and three are cleared so that text from an
                        // earlier response does not remain.
                        tv_recordtwo_money.setText("");
                        tv_recordtwo_tell.setText("");
                        tv_recordthree_money.setText("");
                        tv_recordthree_tell.setText("");
                    }
                    // Two entries fill rows one and two and clear row three.
                    if (o.getFristData().size() == 2) {
                        if (o.getFristData().get(0).getC_PHONE() != null) {
                            String tell = o.getFristData().get(0).getC_PHONE();
                            String qianto = tell.substring(0, 3);
                            String houto = tell.substring(tell.length() - 4, tell.length());
                            tv_recordone_tell.setText(qianto + "****" + houto);
                        }
                        if (o.getFristData().get(0).getJOINMONEY() != null) {
                            tv_recordone_money.setText(o.getFristData().get(0).getJOINMONEY());
                        }
                        if (o.getFristData().get(1).getJOINMONEY() != null) {
                            tv_recordtwo_money.setText(o.getFristData().get(1).getJOINMONEY());
                        }
                        if (o.getFristData().get(1).getC_PHONE() != null) {
                            String tell = o.getFristData().get(1).getC_PHONE();
                            String qiantt = tell.substring(0, 3);
                            String houtt = tell.substring(tell.length() - 4, tell.length());
                            tv_recordtwo_tell.setText(qiantt + "****" + houtt);
                        }
                        tv_recordthree_money.setText("");
                        tv_recordthree_tell.setText("");
                    }
                    // Three entries fill all three rows, so nothing is cleared.
                    if (o.getFristData().size() == 3) {
                        if (o.getFristData().get(0).getC_PHONE() != null) {
                            String tell = o.getFristData().get(0).getC_PHONE();
                            String qiantto = tell.substring(0, 3);
                            String houtto = tell.substring(tell.length() - 4, tell.length());
                            tv_recordone_tell.setText(qiantto + "****" + houtto);
                        }
                        if (o.getFristData().get(0).getJOINMONEY() != null) {
                            tv_recordone_money.setText(o.getFristData().get(0).getJOINMONEY());
                        }
                        if (o.getFristData().get(1).getJOINMONEY() != null) {
                            tv_recordtwo_money.setText(o.getFristData().get(1).getJOINMONEY());
                        }
                        if (o.getFristData().get(1).getC_PHONE() != null) {
                            String tell = o.getFristData().get(1).getC_PHONE();
                            String qianttt = tell.substring(0, 3);
                            String houttt = tell.substring(tell.length() - 4, tell.length());
                            tv_recordtwo_tell.setText(qianttt + "****" + houttt);
                        }
                        if (o.getFristData().get(2).getJOINMONEY() != null) {
                            tv_recordthree_money.setText(o.getFristData().get(2).getJOINMONEY());
                        }
                        if (o.getFristData().get(2).getC_PHONE() != null) {
                            String tell = o.getFristData().get(2).getC_PHONE();
                            String qianttth = tell.substring(0, 3);
                            String houttth = tell.substring(tell.length() - 4, tell.length());
                            tv_recordthree_tell.setText(qianttth + "****" + houttth);
                        }
                    }
                }
                // The list data is checked separately from the top-three data, so the list can
                // update even when getFristData is empty.
                if (o.getStatus().equals("0")&&o.getData().size()>0){
                    adapter.refresh(o.getData());

                }
            }
        });

    }

    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));

        // Attaching the adapter here relies on initView having created it.
        list_plan_joinpeople.setAdapter(adapter);
        // Pull-up loads the next page and pull-down reloads page 1.
        plan_people.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreData();
            }
        });
        plan_people.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refresh();

            }
        });
    }

    /**
     * 刷新
     */
    private void refresh(){
        // Sends the same page-1 request as loadData, but only the list is updated; the top-three
        // rows keep their current text.
        req_joinRecord= new Req_JoinRecord(planid,1,5);
        url=MyApplication.SERVER_URL+"appSearchPlanJoinReCord";
        params=new HashMap<>();
        gson=new Gson();
        params.put("str",gson.toJson(req_joinRecord));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<Res_JoinRecord>() {
            @Override
            public Res_JoinRecord parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_JoinRecord bean = new Gson().fromJson(string, Res_JoinRecord.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
                // On failure only the header indicator is ended, stamped with the current time in
                // a form such as "更新于:14:05".
                plan_people.onHeaderRefreshComplete("更新于:"+ new SimpleDateFormat ("HH:mm", Locale.CHINA).format(new Date()));
            }

            @Override
            public void onResponse(Res_JoinRecord response, int id) {
                Res_JoinRecord o = response;
                if (o.getStatus().equals("0")&&o.getData().size()>0){
                    adapter.refresh(o.getData());
                }
                // Resets paging so the next pull-up requests page 2 again, following the freshly
                // loaded page 1.
                pageIndex=2;
                plan_people.onHeaderRefreshComplete("更新于:"+ new SimpleDateFormat ("HH:mm", Locale.CHINA).format(new Date()));
                // Both indicators are completed on any response, whether it is empty or not.
                plan_people.onFooterRefreshComplete();
            }
        });
    }
    private void loadMoreData(){
        // Trace of a first call after a reset: pageIndex is 2, so requestPage becomes 2, pageIndex
        // becomes 3 and nextPage becomes 2. A non-empty reply sets nextPage to 3, and the next
        // call, seeing pageIndex 3, requests page 3. An empty or failed reply leaves nextPage
        // unchanged, so the next pull asks for the same page again.
        if(pageIndex==2){
            requestPage = pageIndex++;
            nextPage = requestPage;
        }else{
            requestPage = nextPage;
        }
        req_joinRecord= new Req_JoinRecord(planid,requestPage,5);
        url=MyApplication.SERVER_URL+"appSearchPlanJoinReCord";
        params=new HashMap<>();
        gson=new Gson();
        params.put("str",gson.toJson(req_joinRecord));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<Res_JoinRecord>() {
            @Override
            public Res_JoinRecord parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Res_JoinRecord bean = new Gson().fromJson(string, Res_JoinRecord.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");
                plan_people.onFooterRefreshComplete();
            }

            @Override
            public void onResponse(Res_JoinRecord response, int id) {
                Res_JoinRecord o = response;
                if (o.getStatus().equals("0")&&o.getData().size()>0){
                    // Later pages go to adapter.add, while the page-1 paths use adapter.refresh.
                    adapter.add(o.getData());
                    // nextPage advances only here, after a page has actually returned rows.
                    nextPage = requestPage+1;
                    plan_people.onHeaderRefreshComplete("更新于:"
                            + new SimpleDateFormat("HH:mm",
                            Locale.CHINA).format(new Date()));
                    plan_people.onFooterRefreshComplete();

                }else{
                    // An empty page or a status other than "0" is reported as no more data, and
                    // both indicators are still completed.
                    ToastUtil.showShort("木有更多了..");
                    plan_people.onHeaderRefreshComplete("更新于:"
                            + new SimpleDateFormat("HH:mm",
                            Locale.CHINA).format(new Date()));
                    plan_people.onFooterRefreshComplete();
                }
            }
        });
    }
}
