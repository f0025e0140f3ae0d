/*
 * Fills each RateCoupon row with its Getmoney text and shows tv_percent for every entry except the
 * one whose text is "不使用".
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_RateCoupon;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class RateCouponAdapter extends CommonAdapter<Res_RateCoupon.RateCoupon> {

	public RateCouponAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}
	private TextView tv_percent;

	@Override
	public void convert(ViewHolder helper, Res_RateCoupon.RateCoupon item) {
		helper.setText(R.id.tv_item_spinner, item.getGetmoney());
		tv_percent = helper.getView(R.id.tv_percent);
		// The literal comes first in the comparison, so a null Getmoney does not throw and shows
		// tv_percent.
		if ("不使用".equals(item.getGetmoney())) {
			tv_percent.setVisibility(View.GONE);
		} else {
			tv_percent.setVisibility(View.VISIBLE);
		}
	}


}
