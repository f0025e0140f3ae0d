/*
 * Makes every scroll take the fixed duration given at construction, because both startScroll
 * overloads drop any duration they are passed.
 */
package com.hw.common.ui.marquee.library.Tricks;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller whose scrolls all take the given duration (put into ViewPager.mScroller). */
public class FixedSpeedScroller extends Scroller {
	private final int mDuration;

	public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
		super(context, interpolator);
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// If ViewPager asks for 600 ms and mDuration is 1000, the scroll takes 1000 ms.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
