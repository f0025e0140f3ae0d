/*
 * Binds one repayment record to a row as plain text: the state, paid amount, title and date.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ReturnDetails;
import com.bm.qianba.view.ViewHolder;

//回款新明细
public class ReturnDetailNewAdapter extends CommonAdapter<Res_ReturnDetails.DATA> {

	private Context context;

	public ReturnDetailNewAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, Res_ReturnDetails.DATA item) {

		// Here the state is shown as text taken from STATE, whereas the receivable-details adapter
		// picks an icon from RETYPE.
		helper.setText(R.id.tv_product_state, item.getSTATE());
		helper.setText(R.id.tv_product_money, item.getPAIDINTER());
		helper.setText(R.id.tv_product_name, item.getBORROWTITLE());
		helper.setText(R.id.tv_product_time, item.getDELAYDATE());
		
		
	}

	
}
