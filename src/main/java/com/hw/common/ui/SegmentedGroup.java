/*
 * Styles a RadioGroup's children once, after inflation. Each child gets a two-state background
 * built by segment(), with the outer corners of the first and last child rounded. Each RadioButton
 * also loses its check mark and takes text colours that follow its checked state. Children added
 * after inflation keep their own look.
 */
package com.hw.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons become joined segments with a
 * tinted border, the checked one filled.
 */
public class SegmentedGroup extends RadioGroup {
	private static final int TINT = 0xFFF25A29;

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		float d = getResources().getDisplayMetrics().density;
		float r = 5 * d;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			float left = i == 0 ? r : 0, right = i == count - 1 ? r : 0;
			// Corner radii run top-left, top-right, bottom-right, bottom-left as x/y pairs. At
			// density 2 the first child gets 10 px on its left corners, the last child gets 10 px
			// on its right corners, and a lone child gets it on all four.
			float[] radii = {left, left, right, right, right, right, left, left};
			StateListDrawable bg = new StateListDrawable();
			// StateListDrawable picks the first state set that matches, so the checked state must
			// be added before the empty catch-all.
			bg.addState(new int[]{android.R.attr.state_checked}, segment(radii, TINT, d));
			bg.addState(new int[0], segment(radii, Color.TRANSPARENT, d));
			child.setBackground(bg);
			if (child instanceof RadioButton) {
				RadioButton button = (RadioButton) child;
				button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				button.setGravity(Gravity.CENTER);
				button.setPadding((int) (12 * d), (int) (6 * d), (int) (12 * d), (int) (6 * d));
				button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
						new int[]{Color.WHITE, TINT}));
			}
		}
	}

	private static GradientDrawable segment(float[] radii, int fill, float density) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadii(radii);
		shape.setColor(fill);
		// The stroke is density px wide but at least 1 px: density 0.75 gives 1 px, and density 3
		// gives 3 px.
		shape.setStroke((int) Math.max(1, density), TINT);
		return shape;
	}
}
