package com.bm.qianba.pop;

import android.content.Context;

/**
 * The dialog of com.bm.qianba.widget.CustomDialog under the name the red-packet screens import;
 * CustomDialog.Builder here is that class's Builder.
 */
public class CustomDialog extends com.bm.qianba.widget.CustomDialog {
	public CustomDialog(Context context) {
		super(context);
	}
}
