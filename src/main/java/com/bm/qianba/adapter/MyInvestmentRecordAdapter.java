/*
 * Binds one investment record per row, copying the borrow title, lent amount, lend date and bid
 * status strings unchanged into four text views.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyRecord;
import com.bm.qianba.view.ViewHolder;

public class MyInvestmentRecordAdapter extends CommonAdapter<Res_MyRecord.MyRecord> {
    private Context context;

    private TextView tv_record_name;
    private TextView tv_record_money;
    private TextView tv_record_time;
    private TextView tv_record_state;

    public MyInvestmentRecordAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder helper, Res_MyRecord.MyRecord item) {
        // These four fields are reassigned on every call, so they refer to the views of the row
        // bound last; the text itself is set through helper.
        tv_record_name=helper.getView(R.id.tv_record_name);
        tv_record_money=helper.getView(R.id.tv_record_money);
        tv_record_time=helper.getView(R.id.tv_record_time);
        tv_record_state=helper.getView(R.id.tv_record_state);
        helper.setText(R.id.tv_record_name,item.getBORROWTITLE());
        helper.setText(R.id.tv_record_money,item.getLENDMONEY());
        helper.setText(R.id.tv_record_time,item.getLENDDATE());
        helper.setText(R.id.tv_record_state,item.getBIDSTATUS());
    }
}
