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
 * Sign-in reward popup: the red packet won (setMoney) and a button. Both the button and the close
 * mark go to the caller's listener. It wraps its PopupWindow, so showAtLocation takes a View only
 * (a generic findViewById result is then not ambiguous with the IBinder overload).
 */
public class SelectPopupWindow {
	private final PopupWindow window;
	private final TextView message;

	public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View view = LayoutInflater.from(context).inflate(R.layout.qv_prompt, null);
		((TextView) view.findViewById(R.id.qv_title)).setText("签到成功");
		message = (TextView) view.findViewById(R.id.qv_message);
		TextView ok = (TextView) view.findViewById(R.id.qv_ok);
		ok.setText("收下红包");
		ok.setOnClickListener(itemsOnClick);
		view.findViewById(R.id.qv_close).setOnClickListener(itemsOnClick);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setMoney(String money) {
		message.setText("恭喜您获得" + money + "，可在“我的奖励”中查看");
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
