/*
 * The constructor styles the TextView as a rounded pill and swaps the target out of its parent for
 * a FrameLayout holding the target and then the badge. That frame takes the target's old index and
 * layout params. Every setter and text change rebuilds the badge's frame params from position,
 * margins and whether there is text.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge (count or dot) drawn over a target view. The target is wrapped in a FrameLayout that
 * takes its place in the parent; the badge starts hidden. Position 5 = centre-right of the target,
 * any other value = top-right.
 */
public class BadgeView extends TextView {
	private int position;
	/**
	 * Pixel margins inside the wrapping frame, applied around the chosen corner.
	 */
	private int marginLeft, marginTop, marginRight, marginBottom;

	public BadgeView(Context context, View target) {
		super(context);
		float d = context.getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		setPadding((int) (5 * d), 0, (int) (5 * d), 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFE53935);
		bg.setCornerRadius(10 * d);
		setBackground(bg);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(context);
		// A target with no parent is still wrapped, but the frame is then attached nowhere.
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, lp);
		}
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
		applyLayout();
	}

	public void setBadgePosition(int position) {
		this.position = position;
		applyLayout();
	}

	public void setBadgeMargin(int margin) {
		setBadgeMargin(margin, margin, margin, margin);
	}

	public void setBadgeMargin(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginTop = top;
		marginRight = right;
		marginBottom = bottom;
		applyLayout();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayout() {
		// With no text the badge is a small dot.
		float d = getResources().getDisplayMetrics().density;
		// Empty text gives a fixed 8 dp square, e.g. 16 px at density 2; any text lets the pill
		// size to its content, with an 18 dp minimum width so a single digit stays round.
		int size = TextUtils.isEmpty(getText()) ? (int) (8 * d) : ViewGroup.LayoutParams.WRAP_CONTENT;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size,
				position == 5 ? Gravity.CENTER_VERTICAL | Gravity.RIGHT : Gravity.TOP | Gravity.RIGHT);
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		setMinWidth(TextUtils.isEmpty(getText()) ? 0 : (int) (18 * d));
		setLayoutParams(lp);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Skipped until the constructor has put the badge in its frame; afterwards each text
		// change can switch between dot and pill.
		if (getParent() != null) {
			applyLayout();
		}
	}
}
