/*
 * Fills an investment-record row: convert looks up four text views of the row but writes only the
 * name view, which gets the item's period number.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyDebt;
import com.bm.qianba.view.ViewHolder;

public class InvestRecordAdapter  extends CommonAdapter<Res_MyDebt.MyDebt>{
    /**
     * The four view fields are reassigned on every convert call, so they refer to the views of the
     * row bound last.
     */
    private Context context;
    private TextView tv_inv_record_name;
    private TextView tv_inv_record_money;
    private TextView tv_inv_record_time;
    private TextView tv_inv_record_type;
    public InvestRecordAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_MyDebt.MyDebt item) {
        tv_inv_record_name=helper.getView(R.id.tv_inv_record_name);
        tv_inv_record_money=helper.getView(R.id.tv_inv_record_money);
        tv_inv_record_time=helper.getView(R.id.tv_inv_record_time);
        tv_inv_record_type=helper.getView(R.id.tv_inv_record_type);
        helper.setText(R.id.tv_inv_record_name,item.getPeriodNum());
    }
}
