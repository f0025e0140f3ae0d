/*
 * Binds one taken-over claim per row: the title, the received amount and the discount fee, each
 * with a 元 suffix appended by concatenation, and the status date.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_UndertakeClaims;
import com.bm.qianba.view.ViewHolder;

public class MyUndetakeAdapter extends CommonAdapter<Res_UndertakeClaims.UndertDataBean> {

    private TextView undertak_pro;
    private TextView tv_undertakmoney;
    private TextView tv_undertak_rebate;
    private TextView tv_undertak_data;
    private Context myContext;

    public MyUndetakeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        myContext = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_UndertakeClaims.UndertDataBean item) {
        helper.setText(R.id.undertak_pro,item.getBORROW_TITLE());
        // A RECEIVED_MONEY of 500 shows as "500元", and a DISCOUNT_FEE of 5 as "5元".
        helper.setText(R.id.tv_undertakmoney,item.getRECEIVED_MONEY()+"元");
        helper.setText(R.id.tv_undertak_rebate,item.getDISCOUNT_FEE()+"元");
        helper.setText(R.id.tv_undertak_data,item.getSTATUS_DATE());
    }
}
