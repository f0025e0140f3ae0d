package com.bm.qianba.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Prompt with the result of the risk assessment. Like its siblings this Dialog is never shown itself.
 */
public class OpenFengXianDialog extends Dialog {
	private final String msg;

	public OpenFengXianDialog(Context context, String msg) {
		super(context);
		this.msg = msg;
	}

	public void onOpenFail() {
		OpenPrompt.show(getContext(), 0, "风险测评结果", msg, "确定", null);
	}
}
