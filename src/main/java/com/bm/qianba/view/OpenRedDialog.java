package com.bm.qianba.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.qianba.R;
import com.bm.qianba.activity.MyRewardActivity;

/**
 * Prompt telling the user the total of the red packets received; its button opens the reward screen.
 * Like its siblings this Dialog is never shown itself.
 */
public class OpenRedDialog extends Dialog {
	private final String total;

	/** type is 0 for the red-packet total, the only kind callers show. */
	public OpenRedDialog(Context context, String total, int type) {
		super(context);
		this.total = total;
	}

	public void onOpen() {
		OpenPrompt.show(getContext(), R.drawable.bag_01, "恭喜您", "您获得了" + total + "元红包", "去查看",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getContext().startActivity(new Intent(getContext(), MyRewardActivity.class));
					}
				});
	}
}
