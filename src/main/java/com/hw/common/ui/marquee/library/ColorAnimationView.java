/*
 * Tracks page scrolling to tint its background. setmViewPager registers this view with the pager
 * and records the page count, and onPageScrolled blends two of three fixed colours by the scroll
 * offset. Every pager event is then passed on to the listener from setOnPageChangeListener.
 */
package com.hw.common.ui.marquee.library;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background that blends from one page's colour to the next while a ViewPager scrolls. It listens
 * to the pager itself and hands every page event on to the listener set here.
 */
public class ColorAnimationView extends View implements ViewPager.OnPageChangeListener {
	private static final int[] COLORS = {0xFFF25A29, 0xFF2A7DE1, 0xFF2E9E4F};
	private final ArgbEvaluator evaluator = new ArgbEvaluator();
	private int pageCount;
	private ViewPager.OnPageChangeListener listener;

	public ColorAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(COLORS[0]);
	}

	/**
	 * Adds a pager listener rather than replacing one, so other listeners keep working. Calling it
	 * twice makes each event arrive twice.
	 */
	public void setmViewPager(ViewPager viewPager, int pageCount) {
		this.pageCount = pageCount;
		viewPager.addOnPageChangeListener(this);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With 4 pages, position 1 and offset 0.5 give the colour halfway from COLORS[1] to
		// COLORS[2]. On the last page next equals position, so there is no blend. Colours repeat
		// every three pages, and max(next, 0) covers a pageCount of 0.
		int next = Math.min(position + 1, pageCount - 1);
		setBackgroundColor((Integer) evaluator.evaluate(positionOffset, COLORS[position % COLORS.length],
				COLORS[Math.max(next, 0) % COLORS.length]));
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
