/*
 * Shows BaseSliderView slides in an inner ViewPager, with a row of dots pinned bottom-centre.
 * Every change to the slide list notifies the adapter and rebuilds the dots, and selecting a page
 * rebuilds them again. A self-reposting runnable advances one page every 4 s; it is posted on
 * attach and removed on detach.
 */
package com.hw.common.ui.marquee.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hw.common.ui.marquee.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages through its slides, moving on by itself every few seconds while attached, with a
 * row of dots at the bottom marking the current slide.
 */
public class SliderLayout extends RelativeLayout {
	private static final long CYCLE_DELAY = 4000;
	private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
	private final ViewPager pager;
	private final LinearLayout indicator;
	private final float density;
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return sliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, because instantiateItem returns the view it adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = sliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so
			// getView is called again for each slide.
			return POSITION_NONE;
		}
	};
	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// Paging wraps round: with 3 slides, page 2 moves to 0. With one slide or none the
			// pager is left alone, but the runnable still reposts itself.
			if (sliders.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
		addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (8 * density);
		addView(indicator, lp);
	}

	public void addSlider(BaseSliderView slider) {
		sliders.add(slider);
		adapter.notifyDataSetChanged();
		updateIndicator();
	}

	public void removeAllSliders() {
		sliders.clear();
		adapter.notifyDataSetChanged();
		updateIndicator();
	}

	/** One dot per slide (none for a single slide), the current one opaque. */
	private void updateIndicator() {
		indicator.removeAllViews();
		int size = (int) (6 * density);
		// The size check inside the loop condition leaves no dots for 0 or 1 slide.
		for (int i = 0; sliders.size() > 1 && i < sliders.size(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
			View view = new View(getContext());
			view.setBackground(dot);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			// Dots are 6 dp with 3 dp on each side, e.g. 12 px dots spaced 12 px apart at density
			// 2.
			lp.leftMargin = lp.rightMargin = size / 2;
			indicator.addView(view, lp);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing the callback first keeps repeated attaches from stacking a second timer.
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}
}
