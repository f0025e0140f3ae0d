/*
 * Inflates the referral-reward layout into itself and fills three labels: the reward total in
 * yuan, the total invitees and the effective invitees.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.qianba.R;

/**引荐奖励**/
public class RestListItem extends LinearLayout {

	public RestListItem(Context context, String effective, String sumGetmoney, String total) {
		super(context);

		// Passing this as the root attaches the inflated children, which is what lets the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.yaoqing_list_item, this);

		TextView codeTextView = (TextView) findViewById(R.id.yaoqing_code);
		// sumGetmoney "120" shows as "120元", and the counts below get "人", so total "5" becomes
		// "5人".
		codeTextView.setText(sumGetmoney+"元");

		TextView symbolTextView = (TextView) findViewById(R.id.yaoqing_symbol);
		symbolTextView.setText(total + "人");

		TextView lastPriceTextView = (TextView) findViewById(R.id.yaoqing_last_price);
		lastPriceTextView.setText(effective + "人");
	}
}
