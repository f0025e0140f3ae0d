/*
 * Binds one debt-transfer record per row: the title, the remaining amount with a 元 suffix and the
 * remaining term with a 个月 suffix. It then styles a status button from INCOMES_STATUS, which
 * decides the button's text, background and colour and whether the next repayment date and its
 * label are shown.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_Debt;
import com.bm.qianba.view.ViewHolder;

public class MyDebtCessionAdapter extends CommonAdapter<Res_Debt.DebtDataBean> {

    private Button tv_isfinish_statue;
    private TextView tv_1;
    private TextView tv_next_debt_data;
    private Context context;

    public MyDebtCessionAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context=context;
    }
    @Override
    public void convert(ViewHolder helper, Res_Debt.DebtDataBean item) {
        helper.setText(R.id.debtcession_pro,item.getBORROW_TITLE());
        // Suffixes are appended by string concatenation: a REMAINDER_MONEY of 1000 shows as
        // "1000元" and a REMAINDER_TERM of 6 as "6个月".
        helper.setText(R.id.tv_remainder_debtmoney,item.getREMAINDER_MONEY()+"元");
        helper.setText(R.id.tv_remainder_debt_time,item.getREMAINDER_TERM()+"个月");
        tv_isfinish_statue=helper.getView(R.id.tv_isfinish_statue);
        tv_1=helper.getView(R.id.tv_1);
        tv_next_debt_data=helper.getView(R.id.tv_next_debt_data);
        // Only the two exact strings "已转让" and "转让中" are handled; for any other value the status
        // button, tv_1 and the next-date view are left as they were.
        if (item.getINCOMES_STATUS().equals("已转让")){
            tv_isfinish_statue.setTextColor(context.getResources().getColor(R.color.three6));
            helper.setText(R.id.tv_isfinish_statue,item.getINCOMES_STATUS());
            tv_isfinish_statue.setBackground(context.getResources().getDrawable(R.drawable.new_bk_hui));
            tv_1.setVisibility(View.GONE);
            tv_next_debt_data.setVisibility(View.GONE);
        }else if (item.getINCOMES_STATUS().equals("转让中")){
            helper.setText(R.id.tv_isfinish_statue,item.getINCOMES_STATUS());
            tv_isfinish_statue.setBackground(context.getResources().getDrawable(R.drawable.new_bk));
            tv_isfinish_statue.setTextColor(context.getResources().getColor(R.color.blue_nn));
            tv_1.setVisibility(View.VISIBLE);
            tv_next_debt_data.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_next_debt_data,item.getNEXT_RCV_DATE());
        }
    }
}
