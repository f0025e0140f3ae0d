/*
 * Binds one debt-transfer item to a row. It shows the rate, title, term, reward amount and
 * creditor value, greying the text for completed items. It sets the performance-guarantee badge
 * from PERFORMRISK. The views are cached in fields at the start of convert and restyled afterwards
 * in the same call.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_ProductListZQDetail;
import com.bm.qianba.view.ViewHolder;

import java.text.DecimalFormat;

//债权转让
public class ProductZQListAdapter extends CommonAdapter<Res_ProductListZQDetail.ProductListZQDetail> {

	/**
	 * Reassigned on every convert call to the current row's views.
	 */
	private Context context;
	private TextView tv_zhaiquan_rate;
	private TextView tv_zhaiquan_name;
	private TextView tv_zhaiquan_jiangli;
	private TextView tv_zhaiquan_jiangli_money;
	private ImageView cession_lvyue;

	public ProductZQListAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, Res_ProductListZQDetail.ProductListZQDetail item) {
		tv_zhaiquan_rate = helper.getView(R.id.tv_zhaiquan_rate);
		tv_zhaiquan_name = helper.getView(R.id.tv_zhaiquan_name);
		tv_zhaiquan_jiangli = helper.getView(R.id.tv_zhaiquan_jiangli);
		tv_zhaiquan_jiangli_money = helper.getView(R.id.tv_zhaiquan_jiangli_money);
		cession_lvyue = helper.getView(R.id.cession_lvyue);
		helper.setText(R.id.tv_zhaiquan_rate, item.getMINRATE());
		helper.setText(R.id.tv_zhaiquan_name, item.getBORROWTITLE());
		helper.setText(R.id.tv_zhaiquan_limit, item.getLOCKDATE() + item.getQBTYPE());
		// The pattern always gives two decimals with at least one integer digit, so 12.5 becomes
		// "12.50" and 0.456 becomes "0.46". parseDouble throws NumberFormatException on a
		// non-numeric DISCOUNT.
		DecimalFormat df = new DecimalFormat("######0.00");  
		helper.setText(R.id.tv_zhaiquan_jiangli_money, df.format(Double.parseDouble(item.getDISCOUNT())) + "元");
		// The pattern groups thousands but has no required integer digit. So 12345.6 becomes
		// "12,345.60" and 0.5 becomes ".50". Separators follow the default locale.
		DecimalFormat dff = new DecimalFormat("#,###.00");
		helper.setText(R.id.tv_zhaiquan_money, dff.format(Double.parseDouble(item.getCT_CREDITORRVALUE())) + "元");
		// STATE "2" (completed) greys the four texts, and every other state restores the normal
		// colors.
		if (item.getSTATE().equals("2")) {// 完成
			tv_zhaiquan_rate.setTextColor(context.getResources().getColor(R.color.text_hui));
			tv_zhaiquan_name.setTextColor(context.getResources().getColor(R.color.text_hui));
			tv_zhaiquan_jiangli.setTextColor(context.getResources().getColor(R.color.text_hui));
			tv_zhaiquan_jiangli_money.setTextColor(context.getResources().getColor(R.color.text_hui));
			// Values other than null, "0" or "1" leave the badge visibility as the row last had
			// it.
			if(item.getPERFORMRISK()==null){
				cession_lvyue.setVisibility(View.GONE);
			}else if(item.getPERFORMRISK().equals("0")){
				cession_lvyue.setVisibility(View.GONE);
			}else if(item.getPERFORMRISK().equals("1")){
				cession_lvyue.setVisibility(View.VISIBLE);
			}
		} else {// 未完成
			tv_zhaiquan_rate.setTextColor(context.getResources().getColor(R.color.title_bg));
			tv_zhaiquan_name.setTextColor(context.getResources().getColor(R.color.bl_bb));
			tv_zhaiquan_jiangli.setTextColor(context.getResources().getColor(R.color.bl_bbbb));
			tv_zhaiquan_jiangli_money.setTextColor(context.getResources().getColor(R.color.title_bg));
			// The badge logic is the same as in the completed branch.
			if(item.getPERFORMRISK()==null){
				cession_lvyue.setVisibility(View.GONE);
			}else if(item.getPERFORMRISK().equals("0")){
				cession_lvyue.setVisibility(View.GONE);
			}else if(item.getPERFORMRISK().equals("1")){
				cession_lvyue.setVisibility(View.VISIBLE);
			}
		}
	}
}
