/*
 * Sign-in rules popup. It inflates the shared prompt layout and fills in the title, the fixed rule
 * text and the button label. It shows full width in a focusable PopupWindow that slides in with
 * the AnimBottom style. The caller's listener receives clicks on both the button and the close
 * mark, so the caller must call dismiss itself.
 */
package com.bm.qianba.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.qianba.R;

/**
 * Bottom popup with the sign-in rules. Both the button and the close mark go to the caller's
 * listener. Wraps its PopupWindow like SelectPopupWindow.
 */
public class SelectRulePopupWindow {
	private final PopupWindow window;

	public SelectRulePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View view = LayoutInflater.from(context).inflate(R.layout.qv_prompt, null);
		((TextView) view.findViewById(R.id.qv_title)).setText("签到规则");
		((TextView) view.findViewById(R.id.qv_message)).setText(
				"1. 每天可签到一次；\n2. 当月累计签到天数为2、4、6……16天时可获得红包奖励；\n3. 红包可在“我的奖励”中查看。");
		TextView ok = (TextView) view.findViewById(R.id.qv_ok);
		ok.setText("知道了");
		ok.setOnClickListener(itemsOnClick);
		view.findViewById(R.id.qv_close).setOnClickListener(itemsOnClick);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent drawable, so only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAnimationStyle(R.style.AnimBottom);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
