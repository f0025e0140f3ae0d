/*
 * Binds one purchase record of a product's investment detail list to a row, showing the user, the
 * lent amount in yuan and the lend date.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_PDetial;
import com.bm.qianba.view.ViewHolder;

//投资明细
public class ProductBuyDetialAdapter extends CommonAdapter<Res_PDetial.buyList> {


	public ProductBuyDetialAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Res_PDetial.buyList item) {
		helper.setText(R.id.tv_user, item.getUSERNAME());
		// LENDMONEY is concatenated as-is, so "1000" becomes "1000元".
		helper.setText(R.id.tv_money, item.getLENDMONEY()+"元");
		helper.setText(R.id.tv_date, item.getLENDDATE());
	
	}
}
