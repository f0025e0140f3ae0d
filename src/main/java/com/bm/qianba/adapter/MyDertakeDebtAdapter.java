/*
 * Binds one taken-over debt per row: title, remaining principal with a 元 suffix, remaining term
 * with a 个月 suffix, and next repayment date. Each bind also logs the item's LEND_INFO_ID and
 * stores it in a field.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_Dertake;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.view.ViewHolder;

//我承接的债券适配器
public class MyDertakeDebtAdapter extends CommonAdapter<Res_Dertake.DataBean> implements View.OnClickListener{

    private LinearLayout btnCession;
    private Context context;
    /**
     * Overwritten on every convert, so it holds the id of the item bound last, not the id of any
     * particular clicked row.
     */
    private String lendInfoId;


    public MyDertakeDebtAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_Dertake.DataBean item) {
        btnCession=helper.getView(R.id.ll_cession);
        helper.setText(R.id.cession_product,item.getBORROW_TITLE());
        helper.setText(R.id.tv_remainder_capital,item.getREMAINDER_MONEY()+"元");
        helper.setText(R.id.tv_remainder_time,item.getREMAINDER_TERM()+"个月");
        helper.setText(R.id.tv_next_data,item.getNEXT_RCV_DATE());
        lendInfoId=item.getLEND_INFO_ID();
        MLogUtil.d("lendInfoId::"+item.getLEND_INFO_ID());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
}
