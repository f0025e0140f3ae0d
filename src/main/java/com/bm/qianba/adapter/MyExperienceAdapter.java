/*
 * Binds each experience-money record to a row: its source type, the amount, and the grant date
 * passed through CommonUtil.GetSeparateString with "T". Unlike the other adapters it keeps no
 * context, since it uses no resources.
 */
package com.bm.qianba.adapter;

import android.content.Context;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_Experience;
import com.hw.common.utils.basicUtils.CommonUtil;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class MyExperienceAdapter extends CommonAdapter<Res_Experience.Experience>{

	public MyExperienceAdapter(Context context, int itemLayoutID) {
		super(context, itemLayoutID);
	}
	
	@Override
	public void convert(ViewHolder helper, Res_Experience.Experience item) {
		helper.setText(R.id.tv_my_experience_record_from, item.getBaseType()) ;
		helper.setText(R.id.tv_my_experience_record_money, item.getGetMoney()) ;
		helper.setText(R.id.tv_my_experience_record_date, CommonUtil.GetSeparateString(item.getGetTYDate(), "T")) ;
		
	}
}
