/*
 * Titles are equal-width TextViews filling the row, and dispatchDraw draws the underline from the
 * fractional page position, so it glides between tabs while the pager scrolls. setViewPager
 * registers one page listener that updates that position and the highlighted title and forwards
 * each event. setTabItemTitles rebuilds the titles and reapplies the last highlight, so titles and
 * pager can be set in either order.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of tab titles over a ViewPager with a line under the current one that follows the paging.
 * A tapped title pages there. Page events are handed on to the PageChangeListener.
 */
public class MiuiViewPagerIndicator extends LinearLayout {
	private static final int COLOR_INDICATOR = 0xFFF25A29, COLOR_TITLE = 0xFF666666;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ViewPager viewPager;
	private PageChangeListener listener;
	/**
	 * When true the selected title is white on a filled bar of the indicator colour; when false it
	 * is only coloured text.
	 */
	private boolean isSetTvBackground = true;
	/**
	 * Index of the highlighted title, kept so that rebuilding titles or toggling the background
	 * restores it.
	 */
	private int selected;
	/**
	 * Current page plus scroll fraction, e.g. 1.25 is a quarter of the way from page 1 to page 2;
	 * it drives the underline.
	 */
	private float position;

	public MiuiViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(COLOR_INDICATOR);
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView title = new TextView(getContext());
			title.setText(titles.get(i));
			title.setGravity(Gravity.CENTER);
			title.setTextSize(15);
			title.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
				}
			});
			addView(title, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		highlight(selected);
	}

	/** Follows viewPager and shows page pos. */
	public void setViewPager(ViewPager viewPager, int pos) {
		this.viewPager = viewPager;
		// addOnPageChangeListener adds rather than replaces, so each call of setViewPager attaches
		// another listener.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				MiuiViewPagerIndicator.this.position = position + positionOffset;
				invalidate();
				if (listener != null) {
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				highlight(position);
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
		});
		// Position and highlight are also set directly, since setCurrentItem fires no page event
		// when pos is already current.
		viewPager.setCurrentItem(pos);
		position = pos;
		highlight(pos);
	}

	/** Whether the current title also gets a filled background (default true). */
	public void setIsSetTvBackground(boolean isSetTvBackground) {
		this.isSetTvBackground = isSetTvBackground;
		highlight(selected);
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}

	private void highlight(int index) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			boolean on = i == index;
			title.setTextColor(on ? (isSetTvBackground ? Color.WHITE : COLOR_INDICATOR) : COLOR_TITLE);
			title.setBackgroundColor(on && isSetTvBackground ? COLOR_INDICATOR : Color.TRANSPARENT);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			float width = getWidth() / (float) getChildCount();
			// The bar is half a tab wide and centred in it: 4 tabs in 400 px at position 1.5 give
			// width 100 and left = 150 + 25 = 175, so the bar spans 175 to 225, 2 dp tall at the
			// bottom.
			float left = position * width + width / 4;
			canvas.drawRect(left, getHeight() - 2 * density, left + width / 2, getHeight(), paint);
		}
	}

	public interface PageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
