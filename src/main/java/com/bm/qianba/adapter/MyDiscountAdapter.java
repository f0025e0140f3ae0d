/*
 * Binds each voucher to a list row, showing its amount in 元, its state and its start and end
 * dates. The row's type block is colored orange for an unused voucher whose end date has not
 * passed, and gray otherwise. setBackground picks whichever View call exists on the running API
 * level.
 */
package com.bm.qianba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyDiscount;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * NewApi is suppressed because View.setBackground is reached only on API 16 or later, through the
 * check in setBackground.
 */
@SuppressLint("NewApi")
public class MyDiscountAdapter extends CommonAdapter<Res_MyDiscount.MyDiscountDjq>{

	private Context context ;
	
	public MyDiscountAdapter(Context context, int itemLayoutID) {
		super(context, itemLayoutID);
		this.context = context ;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void convert(ViewHolder helper, final Res_MyDiscount.MyDiscountDjq item) {
		helper.setText(R.id.tv_discount_rate, item.getGetmoney() + "元");
		helper.setText(R.id.tv_discount_state, item.getIsapply());

		helper.setText(R.id.tv_discount_start_date, "开始时间: " + item.getCreatedate());
		helper.setText(R.id.tv_discount_end_date, "结束时间: " + item.getLoserdate());
		
		LinearLayout ll_discount_type = helper.getView(R.id.ll_discount_type) ;
		
		TextView view = helper.getView(R.id.tv_discount_state) ;
		// Only the exact state 未使用 can be orange; every other state goes straight to gray.
		if (item.getIsapply().equals("未使用")) {
			setBackground(ll_discount_type, context.getResources().getDrawable(R.drawable.icon_my_discount_orange)) ;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String today = formatter.format(curDate);
			String endDate = item.getLoserdate() ;
			// Expiry is a plain string comparison against today's yyyy-MM-dd text, so it relies on
			// loserdate starting in that format; a longer value whose date part equals today
			// compares greater, so a voucher ending today stays orange.
			int res = endDate.compareTo(today);
			if (res < 0) {
				setBackground(ll_discount_type, context.getResources().getDrawable(R.drawable.icon_my_discount_gray)) ;
			}
		} else {
			setBackground(ll_discount_type, context.getResources().getDrawable(R.drawable.icon_my_discount_gray)) ;
		}
	}

	private void setBackground(View view ,Drawable background){
		// View.setBackground exists from API 16; older versions fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16){
			view.setBackground(background);
		}else {
			view.setBackgroundDrawable(background);
		}
	}
}
