/*
 * Fills each MyEarn row with its date and its Inter value behind a "+" sign; for example, Inter
 * 3.5 is shown as "+3.5".
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ReturnsDetails;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class ReturnsDetailAdatper extends
		CommonAdapter<Res_ReturnsDetails.MyEarn> {
	private Context context;

	public ReturnsDetailAdatper(Context context, int layoutId) {
		super(context, layoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, Res_ReturnsDetails.MyEarn item) {
		helper.setText(R.id.tv_time, item.getDate());
		helper.setText(R.id.tv_money, "+" + item.getInter());

	}

}
