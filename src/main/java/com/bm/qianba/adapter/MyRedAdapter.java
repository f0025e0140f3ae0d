/*
 * Fills one MyRed row with its amount plus the "元" suffix and its status. It shows either the
 * source and type fields or, when UserName_F is non-empty, that name with a fixed title. The
 * status text colour then follows the exact status string.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyRedList;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class MyRedAdapter extends CommonAdapter<Res_MyRedList.MyRed> {
	private Context context;

	public MyRedAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, Res_MyRedList.MyRed item) {
		helper.setText(R.id.tv_red_detail_money, item.getJine() + "元");
		helper.setText(R.id.tv_red_detail_state, item.getZhuangtai());
		// An empty UserName_F selects the Laiyuan and Leixing fields.
		if (StringUtils.isEmpty(item.getUserName_F())) {
			helper.setText(R.id.tv_red_detail_user, item.getLaiyuan());
			helper.setText(R.id.tv_red_detail_title, item.getLeixing());
		} else {
			helper.setText(R.id.tv_red_detail_user, item.getUserName_F());
			helper.setText(R.id.tv_red_detail_title, "好友赠送红包");
		}
		TextView tv_red_detail_state = helper.getView(R.id.tv_red_detail_state);
		// Only "未提取" and "未激活" get their own colours and every other status gets
		// black50PercentColor. The comparison calls equals on the status value, so it must not be
		// null.
		if (item.getZhuangtai().equals("未提取")) {
			tv_red_detail_state.setTextColor(context.getResources().getColor(
					R.color.main_color));
		} else if(item.getZhuangtai().equals("未激活")){
			tv_red_detail_state.setTextColor(context.getResources().getColor(
					R.color.color_product_rate));
		} else{
			tv_red_detail_state.setTextColor(context.getResources().getColor(
					R.color.black50PercentColor));
		}
	}
}
