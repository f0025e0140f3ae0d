/*
 * Binds each message to a row with its date, title and a read-state icon. Unread messages get dark
 * title text and a main-color unread icon, and all others a gray title and gray read icon.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_MyLetterList;
import com.bm.qianba.util.TextUtil;
import com.hw.common.utils.basicUtils.CommonUtil;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;

public class MyLetterAdapter extends CommonAdapter<Res_MyLetterList.MyLetter> {

	private Context context ;
	
	public MyLetterAdapter(Context context, int itemLayoutID) {
		super(context, itemLayoutID);
		this.context = context ;
	}

	@Override
	public void convert(ViewHolder helper, Res_MyLetterList.MyLetter item) {
		helper.setText(R.id.tv_my_letter_date, CommonUtil.GetSeparateString(item.getDates(), "T")) ;
		
		TextView tv_my_letter_title = helper.getView(R.id.tv_my_letter_title) ;
		TextView tv_icons_my_letter = helper.getView(R.id.tv_icons_my_letter) ;
		
		tv_my_letter_title.setText(" " + item.getTitle());
		// The comparison is exact, so any read status other than 未读 is drawn as read.
		if (item.getReadStatus().equals("未读")) {
			tv_my_letter_title.setTextColor(context.getResources().getColor(
					R.color.beautiful_black));
			tv_icons_my_letter.setText(context.getResources().getString(R.string.icons_letter_un_read));
			tv_icons_my_letter.setTextColor(context.getResources().getColor(
					R.color.main_color));
		} else {
			tv_my_letter_title.setTextColor(context.getResources().getColor(
					R.color.black50PercentColor));
			tv_icons_my_letter.setText(context.getResources().getString(R.string.icons_letter_read));
			tv_icons_my_letter.setTextColor(context.getResources().getColor(
					R.color.black50PercentColor));
		}
		
		// The typeface is set on every bind after the icon string, so recycled rows get it
		// whichever branch ran.
		TextUtil.setTypeface(tv_icons_my_letter);
	}
	
}
