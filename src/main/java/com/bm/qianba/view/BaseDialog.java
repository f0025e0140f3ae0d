package com.bm.qianba.view;

import android.content.Context;

/** The app's name for {@link com.hw.common.ui.dialog.BaseDialog}. */
public class BaseDialog extends com.hw.common.ui.dialog.BaseDialog {

	public BaseDialog(Context context, int layoutId) {
		super(context, layoutId);
	}
}
