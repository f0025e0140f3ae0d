/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses the old
 * one, and dismissLoadingDialog may be called any number of times.
 */
package com.hw.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The one loading dialog of the app: a spinner with an optional message. */
public class DialogUtil {
	private static Dialog loadingDialog;

	/** Replaces any loading dialog still showing; nothing is shown over a finishing activity. */
	public static void showLoadingDialog(Context context, String message) {
		dismissLoadingDialog();
		// This is reached after dismissLoadingDialog, so loadingDialog is already null when
		// nothing is shown.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		// The corner radius is half the padding, e.g. 32 px of padding at density 2 gives 16 px.
		background.setCornerRadius(padding / 2);
		box.setBackground(background);
		box.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setText(message);
		text.setPadding(0, padding / 2, 0, 0);
		text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		box.addView(text);

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(box);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside do not close it, but the back key still can, since a Dialog is
		// cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadingDialog = dialog;
	}

	public static void dismissLoadingDialog() {
		// The isShowing check lets this run safely after the dialog was cancelled or already
		// dismissed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
}
