// Stand-in for jauker's BadgeView (not served by any registry): a count badge laid over a target view.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(dip(5), dip(1), dip(5), dip(1));
		setBackground(9, Color.RED);
		setVisibility(GONE);
	}

	public void setBackground(int dipRadius, int badgeColor) {
		float r = dip(dipRadius);
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
		bg.getPaint().setColor(badgeColor);
		setBackground(bg);
	}

	/** Shows the count; a count of 0 hides the badge. */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count == 0 ? GONE : VISIBLE);
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.gravity = gravity;
		setLayoutParams(lp);
	}

	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.setMargins(dip(left), dip(top), dip(right), dip(bottom));
		setLayoutParams(lp);
	}

	/** Puts the badge over target: into target's FrameLayout parent, or into a FrameLayout that takes target's place. */
	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewParent parent = target == null ? null : target.getParent();
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			FrameLayout box = new FrameLayout(getContext());
			group.addView(box, index, lp);
			box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			box.addView(this);
		}
	}

	private int dip(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
