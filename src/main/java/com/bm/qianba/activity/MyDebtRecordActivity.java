/*
 * Lists the user's investment records five per page and appends later pages on demand. loadData
 * requests page 1 with the stored username and token and hands a non-empty result to the adapter.
 * Tapping ll_add_more schedules loadMoreData after 500 ms, which requests the next page and passes
 * it to the adapter. currentPage, nextPage, pageCounter and loadingMore together pick the page
 * number and allow only one load-more request at a time; an empty or non-"0" page hides the
 * button.
 */
package com.bm.qianba.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyInvestmentRecordAdapter;
import com.bm.qianba.bean.req.Req_MyRecord;
import com.bm.qianba.bean.res.Res_MyRecord;
import com.bm.qianba.util.SharedPreferenceUtil;
import com.bm.qianba.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 投资记录页面
 */
public class MyDebtRecordActivity extends BaseActivity implements View.OnClickListener {
    private ListView touzi_jilu_list;
    private SwipeRefreshLayout swipe_refresh;
    private MyInvestmentRecordAdapter recordAdapter;
    private LinearLayout ll_add_more;

    /**
     * Page number of the load-more request in flight; the success callback reads it to compute
     * nextPage.
     */
    private int currentPage;
    /**
     * Starts at 2, then is set after each successful, non-empty page, to that page plus one.
     */
    private int nextPage = 2;
    /**
     * True from the start of a load-more request until either callback runs; taps in that window
     * do nothing.
     */
    private boolean loadingMore;
    private Handler handler = new Handler();
    private List<Res_MyRecord.MyRecord> data;
    /**
     * Only separates the first load-more call (value 2) from later ones; it becomes 3 on that call
     * and is never changed again.
     */
    private int pageCounter = 2;
    Gson gson;
    Map<String, String> params;
    private String token;
    private String url;
    private String useName;

    @Override
    protected void init() {
        //获取用户token
        token = SharedPreferenceUtil.getSharedPreString(this, "tokenf");
        recordAdapter = new MyInvestmentRecordAdapter(mContext, R.layout.item_record_investment);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_debt_record);
        touzi_jilu_list = (ListView) findViewById(R.id.touzi_jilu_list);
        ll_add_more = (LinearLayout) findViewById(R.id.ll_add_more);

    }

    @Override
    protected void loadData() {
        useName = SharedPreferenceUtil.getSharedPreString(mContext, "usernamef");
        url = MyApplication.SERVER_URL + "investmentRecord";
        // Page 1 with a page size of 5; later pages use the same size.
        Req_MyRecord bankInfo = new Req_MyRecord(useName, 1, 5, token);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                Res_MyRecord bean = gson.fromJson(string, Res_MyRecord.class);
                return bean;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort("当前网络不佳,请稍后再试");

            }

            @Override
            public void onResponse(Object response, int id) {
                //首页数据
                Log.e("投资记录数据", response.toString());
                Res_MyRecord o = (Res_MyRecord) response;
                // An empty list with status "0" gets the same no-records message as a failed
                // status; data holds only this first page, and load-more results are not added to
                // it.
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    data = o.getData();
                    //为主界面加数据
                    recordAdapter.refresh(o.getData());
                } else {
                    ToastUtil.showShort("当前用户尚无投资记录");
                }

            }
        });
    }

    @Override
    protected void setEvent() {
        setTitle("投资记录");
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
        touzi_jilu_list.setAdapter(recordAdapter);
        ll_add_more.setOnClickListener(this);
    }

    //加载更多的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_more:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData();
                        // The request started in loadMoreData is asynchronous, so this notify runs
                        // before the new page arrives.
                        recordAdapter.notifyDataSetChanged();
                    }
                }, 500);
                break;

            default:
                break;
        }

    }

    //加载下一页数据
    private void loadMoreData() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // First call: currentPage = 2 and pageCounter becomes 3. Later calls take nextPage. If
        // page 2 fails, nextPage is still 2, so the next tap asks for page 2 again; once page 2
        // succeeds, nextPage = 3.
        if (pageCounter == 2) {
            currentPage = pageCounter++;
        } else {
            currentPage = nextPage;
        }
        url = MyApplication.SERVER_URL + "investmentRecord";
        Req_MyRecord bankInfo = new Req_MyRecord(useName, currentPage, 5, token);
        params = new HashMap<>();
        gson = new Gson();
        params.put("str", gson.toJson(bankInfo));
        OkHttpUtils.post().url(url).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                Res_MyRecord bean = gson.fromJson(string, Res_MyRecord.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Clearing the flag here lets the user retry; currentPage and nextPage are left
                // unchanged, so the retry asks for the same page.
                loadingMore = false;
                ToastUtil.showShort("当前网络不佳,请稍后再试");

            }

            @Override
            public void onResponse(Object response, int id) {
                // Cleared before the reply is checked, so a further tap can start another request
                // whatever this reply holds.
                loadingMore = false;
                Res_MyRecord o = (Res_MyRecord) response;
                // Only a non-empty page advances nextPage; an empty page hides the button, so no
                // further pages are requested.
                if (o.getStatus().equals("0") && o.getData().size() > 0) {
                    nextPage = currentPage + 1;
                    recordAdapter.refreshData(o.getData());
                } else {
                    ToastUtil.showShort("木有更多数据了...");
                    ll_add_more.setVisibility(View.GONE);

                }


            }
        });
    }
}
