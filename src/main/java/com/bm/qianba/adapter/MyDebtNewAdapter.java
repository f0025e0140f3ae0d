/*
 * Binds one held-debt record per row: product name from the period number, lent amount, paid
 * interest, a risk image and a day line. The risk image is shown only for PERFORMRISK "1", and the
 * day line depends on SY_DAY and the item's state.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyDebt;
import com.bm.qianba.view.ViewHolder;

public class MyDebtNewAdapter  extends CommonAdapter<Res_MyDebt.MyDebt>{

    private Context context;
    private TextView tv_debt_item_productname;
    private TextView tv_debt_item_day;
    private TextView tv_debt_item_online_money;
    private TextView tv_debt_item_return_money;
    private ImageView debt_image;

    public MyDebtNewAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, Res_MyDebt.MyDebt item) {
        // The five view fields are overwritten on every call and refer to the row bound last.
        tv_debt_item_productname=helper.getView(R.id.tv_debt_item_productname);
        tv_debt_item_day=helper.getView(R.id.tv_debt_item_day);
        tv_debt_item_online_money=helper.getView(R.id.tv_debt_item_online_money);
        tv_debt_item_return_money=helper.getView(R.id.tv_debt_item_return_money);
        debt_image=helper.getView(R.id.debt_image);
        helper.setText(R.id.tv_debt_item_productname,item.getPeriodNum());
        helper.setText(R.id.tv_debt_item_online_money,item.getLENDMONEY());
        helper.setText(R.id.tv_debt_item_return_money,item.getPAIDINTER());
        // Null, "0" and any other value all hide the image; only the exact string "1" shows it.
        if (item.getPERFORMRISK()==null){
            debt_image.setVisibility(View.GONE);
        }else {
            if (item.getPERFORMRISK().equals("0")){
                debt_image.setVisibility(View.GONE);
            }else if (item.getPERFORMRISK().equals("1")){
                debt_image.setVisibility(View.VISIBLE);
            }else {
                debt_image.setVisibility(View.GONE);
            }
        }

        // A null SY_DAY blanks the line. Otherwise, state "还款中" with SY_DAY 12 gives "还剩12天回款",
        // and any other state shows the state text itself.
        if (item.getSY_DAY()==null){
            helper.setText(R.id.tv_debt_item_day,"");
        }else {
            if (item.getState().equals("还款中")){
                helper.setText(R.id.tv_debt_item_day,"还剩"+item.getSY_DAY()+"天回款");
            }else {
                helper.setText(R.id.tv_debt_item_day,item.getState());
            }
        }
    }
}
