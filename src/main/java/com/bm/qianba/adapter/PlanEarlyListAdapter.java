/*
 * Binds one early-exit plan record per row: join date, plan name and join amount. The amount gets
 * a 元 suffix by string concatenation, so a JOINMONEY of 1000 shows as "1000元".
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.EarlyNormalBean;
import com.bm.qianba.view.ViewHolder;

public class PlanEarlyListAdapter extends CommonAdapter<EarlyNormalBean.DataBean> {

    public PlanEarlyListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, EarlyNormalBean.DataBean item) {
        helper.setText(R.id.early_touzi_data,item.getJOINDATE());
        helper.setText(R.id.early_name,item.getPLANNAME());
        helper.setText(R.id.early_join_money,item.getJOINMONEY()+"元");
    }
}
