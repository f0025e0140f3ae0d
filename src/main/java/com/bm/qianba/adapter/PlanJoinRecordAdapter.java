/*
 * Lists plan join records, showing each joiner's phone number masked to its first three and last
 * four characters, together with the join amount and date.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_JoinRecord;
import com.bm.qianba.view.ViewHolder;

/**
 * 计划加入记录
 */

public class PlanJoinRecordAdapter extends CommonAdapter<Res_JoinRecord.Resdata> {

    private TextView tv_record_tell;
    private TextView tv_phone;
    private TextView tv_joinmoney;
    private TextView tv_jointime;
    private Context context;

    public PlanJoinRecordAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_JoinRecord.Resdata item) {
        tv_record_tell=helper.getView(R.id.tv_record_tell);
        tv_phone=helper.getView(R.id.tv_phone);
        tv_joinmoney=helper.getView(R.id.tv_joinmoney);
        tv_jointime=helper.getView(R.id.tv_jointime);

        // Masking keeps characters 0–2 and the last four, so "12345678901" becomes "123****8901".
        // A null phone throws NullPointerException, and one shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String tell=item.getC_PHONE();
        String qian=tell.substring(0,3);
        String hou=tell.substring(tell.length()-4,tell.length());

        helper.setText(R.id.tv_record_tell,qian+"****"+hou );
        helper.setText(R.id.tv_joinmoney,item.getJOINMONEY()+"元");
        helper.setText(R.id.tv_jointime,item.getJOINDATE());

    }
}
