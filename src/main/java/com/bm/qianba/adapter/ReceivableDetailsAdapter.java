/*
 * Binds one repayment record to a row. It chooses an interest or principal icon from RETYPE and
 * shows the paid amount, title and date. It also logs the paid amount for each row bound.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ReturnDetails;
import com.bm.qianba.util.MLogUtil;
import com.bm.qianba.view.ViewHolder;

//回款明细
public class ReceivableDetailsAdapter extends CommonAdapter<Res_ReturnDetails.DATA> {

	private Context context;
	/**
	 * Set only through setItemPosition and starts at 0. convert does not read it.
	 */
	private int pos = 0;

	public ReceivableDetailsAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		this.context = context;
	}
	
	public void setItemPosition(int pos) { //设置第几个选中了
		this.pos = pos;

	}


	@Override
	public void convert(ViewHolder helper, Res_ReturnDetails.DATA item) {

		// RETYPE 0 selects the interest icon and 1 selects the principal icon. Other values leave
		// the image the row already had.
		if (item.getRETYPE() == 0) {
			helper.setImageResource(R.id.tv_product_state, R.drawable.lixi);
		} else if (item.getRETYPE() == 1) {
			helper.setImageResource(R.id.tv_product_state, R.drawable.benjin);
		}
		helper.setText(R.id.tv_product_money, item.getPAIDINTER());
		// Writes a debug log line on every bind, so scrolling a long list logs once per row shown.
		MLogUtil.d("getPAIDINTER:"+item.getPAIDINTER());
		helper.setText(R.id.tv_product_name, item.getBORROWTITLE());
		helper.setText(R.id.tv_product_time, item.getDELAYDATE());
		
		
	}

	
}
