/*
 * Builds a dialog whose whole view is made in code: a white rounded column holding the title, a
 * content frame that subclasses fill through the protected content field, a 1 px rule, and a 48 dp
 * bar of three equal buttons. Every button starts visible and closes the dialog. setLeftBtn and
 * setRightBtn replace a button's text and action and show it again, while the middle button can
 * only be hidden.
 */
package com.hw.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog frame: a title (hidden while empty), the content inflated from a layout, and a bar of
 * left / middle / right buttons. A button whose listener was never set reads "取消" and closes
 * the dialog.
 */
public class BaseDialog extends Dialog {
	protected final FrameLayout content;
	private final TextView title;
	private final View bottomLine;
	private final LinearLayout bottom;
	private final TextView left, middle, right;

	/** @param layoutId content layout, or 0 for none */
	public BaseDialog(Context context, int layoutId) {
		super(context);
		// The no-title feature has to be requested before setContentView, which runs at the end of
		// the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float d = metrics.density;
		LinearLayout frame = new LinearLayout(context);
		frame.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * d);
		frame.setBackground(background);

		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		title.setTextColor(0xFF333333);
		title.setPadding(0, (int) (14 * d), 0, (int) (8 * d));
		title.setVisibility(View.GONE);
		frame.addView(title);

		content = new FrameLayout(context);
		frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (layoutId != 0) {
			LayoutInflater.from(context).inflate(layoutId, content, true);
		}

		bottomLine = new View(context);
		bottomLine.setBackgroundColor(0xFFDDDDDD);
		frame.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// bottom must exist before the button() calls below, because each button adds itself to
		// it. The order of those calls fixes the buttons as left, middle, right.
		bottom = new LinearLayout(context);
		GradientDrawable divider = new GradientDrawable();
		divider.setColor(0xFFDDDDDD);
		divider.setSize(1, 1);
		// The 1×1 px drawable draws a thin line only between neighbouring buttons, not at the
		// bar's ends.
		bottom.setDividerDrawable(divider);
		bottom.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		frame.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
		left = button();
		middle = button();
		right = button();

		setContentView(frame);
		// A transparent window background lets the frame's rounded corners show. The width is 85%
		// of the screen, e.g. 918 px on a 1080 px display.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView button() {
		TextView button = new TextView(getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextSize(16);
		button.setTextColor(0xFF2A7DE1);
		button.setText("取消");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bottom.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
		title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setLeftBtn(String text, View.OnClickListener listener) {
		setButton(left, text, listener);
	}

	public void setRightBtn(String text, View.OnClickListener listener) {
		setButton(right, text, listener);
	}

	private void setButton(TextView button, String text, View.OnClickListener listener) {
		button.setText(text);
		// A null listener removes the default dismiss and leaves the button with no action.
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}

	public void hiddenLeftBtn() {
		left.setVisibility(View.GONE);
	}

	public void hiddenMiddleBtn() {
		middle.setVisibility(View.GONE);
	}

	/** Hides the whole button bar. */
	public void hiddenAllBtn() {
		bottomLine.setVisibility(View.GONE);
		bottom.setVisibility(View.GONE);
	}
}
