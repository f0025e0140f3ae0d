/*
 * Lists the entries for one borrowId and userName, both from the intent. The list adapter is
 * created in init and attached in setEvent before any data arrives. The getUsersWXYXList reply
 * then refreshes the adapter and shows the reply message in a header text that setEvent makes
 * visible.
 */
package com.bm.qianba.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.qianba.MyApplication;
import com.bm.qianba.R;
import com.bm.qianba.adapter.MyPrePlanDetailAdapter;
import com.bm.qianba.bean.req.Req_MyDeptPrePlan;
import com.bm.qianba.bean.res.BaseAjaxCallBack;
import com.bm.qianba.bean.res.Res_MyPrePlanDetail;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.web.FastHttp;

/**
 * 标的详情
 */
public class PrePlanDetailActivity extends BaseActivity {

    private ListView lv_my_debt;
    private MyPrePlanDetailAdapter adapter;
    private String userName, borrowId;
    private TextView tv_my_debt_preplan_detail_info;

    @Override
    protected void init() {
        userName = getIntent().getStringExtra("userName");
        borrowId = getIntent().getStringExtra("borrowId");
        // The adapter is built before the views so setEvent can attach it, empty, before the
        // request returns.
        adapter = new MyPrePlanDetailAdapter(mContext, R.layout.item_my_debt);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.fragment_my_debt_detail);
        lv_my_debt = (ListView) findViewById(R.id.lv_my_debt);
        tv_my_debt_preplan_detail_info = (TextView) findViewById(R.id.tv_my_debt_preplan_detail_info);
    }

    @Override
    protected void loadData() {
        DialogUtil.showLoadingDialog(this,"加载中...");
        FastHttp.ajaxBeanWeb(this, MyApplication.SERVER_URL + "getUsersWXYXList", new Req_MyDeptPrePlan(borrowId, userName), new BaseAjaxCallBack<Res_MyPrePlanDetail>() {
            @Override
            public void callBeanBack(Res_MyPrePlanDetail res) {
                // Only status "0" with a non-empty list updates the screen; an empty or failed
                // reply leaves the list empty and the info text at its layout value.
                if(res.getStatus().equals("0")&&res.getData().size()>0){
                    adapter.refresh(res.getData());
                    tv_my_debt_preplan_detail_info.setText(res.getMsg());
                }
            }
        });
    }

    @Override
    protected void setEvent() {
        // The shared layout keeps this info text hidden by default, so this screen turns it on to
        // show the reply message.
        tv_my_debt_preplan_detail_info.setVisibility(View.VISIBLE);
        lv_my_debt.setAdapter(adapter);
    }
}
