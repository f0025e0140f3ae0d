/*
 * Binds one locked-plan record to a row, showing its join date, plan name and joined amount.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.NormalBean;
import com.bm.qianba.view.ViewHolder;

public class PlanLockedListAdapter extends CommonAdapter<NormalBean.DataBean> {

    public PlanLockedListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, NormalBean.DataBean item) {
        helper.setText(R.id.touzi_data, item.getJOINDATE());

        helper.setText(R.id.paln_name, item.getPLANNAME());

        // The amount gets the yuan suffix, so a JOINMONEY of "500" shows as "500元".
        helper.setText(R.id.join_money, item.getJOINMONEY() + "元");
    }

}
