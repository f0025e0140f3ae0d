package com.hw.common.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A BaseDialog whose content is a text message, titled "提示" and with left and right buttons. */
public class MessageDialog extends BaseDialog {
	private final TextView message;

	public MessageDialog(Context context) {
		super(context, 0);
		setTitle("提示");
		hiddenMiddleBtn();
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		message = new TextView(context);
		message.setGravity(Gravity.CENTER);
		message.setTextSize(15);
		message.setTextColor(0xFF666666);
		message.setPadding(padding, padding / 2, padding, padding);
		content.addView(message);
	}

	public void setMessage(String text) {
		message.setText(text);
	}
}
