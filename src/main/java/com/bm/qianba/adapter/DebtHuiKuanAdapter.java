/*
 * Binds one repayment record per row: convert copies the record's date, amount and state strings,
 * unchanged, into three text views of the row layout passed to the constructor.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_DebtBean;
import com.bm.qianba.view.ViewHolder;

public class DebtHuiKuanAdapter extends CommonAdapter<Res_DebtBean.debtBean> {

    public DebtHuiKuanAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Res_DebtBean.debtBean item) {
        helper.setText(R.id.tv_date,item.getWITHTIME());
        helper.setText(R.id.tv_money,item.getWITHMORT());
        helper.setText(R.id.tv_state,item.getSTATE());
    }
}
