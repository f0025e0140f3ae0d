/*
 * Binds one exited plan record per row: join date, plan name and join amount. The amount gets a 元
 * suffix by string concatenation, so a JOINMONEY of 1000 shows as "1000元".
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.ExitedBean;
import com.bm.qianba.view.ViewHolder;

public class PlanExitedListAdapter extends CommonAdapter<ExitedBean.DataBean> {

    public PlanExitedListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, ExitedBean.DataBean item) {
        helper.setText(R.id.exited_touzi_data,item.getJOINDATE());
        helper.setText(R.id.exited_name,item.getPLANNAME());
        helper.setText(R.id.exited_join_money,item.getJOINMONEY()+"元");
    }
}
