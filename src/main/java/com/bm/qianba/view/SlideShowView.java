/*
 * Keeps its own list of entries behind a ViewPager adapter. setImageUrls replaces the list,
 * refreshes the pages and restarts a self-posting timer that moves one page forward each interval,
 * wrapping to the first. The timer runs on this view's handler and is removed when the view
 * detaches.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.qianba.activity.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Banner slideshow: one page per entry, showing the image at key "imageUrls" and moving on every
 * 4 s. Tapping a page whose "temp" is an http link opens it in WebViewActivity. Without a fixed
 * height it takes 2/5 of its width.
 */
public class SlideShowView extends FrameLayout {
	private static final long INTERVAL = 4000;
	private final List<Map<String, String>> items = new ArrayList<>();
	private final ViewPager pager;
	/**
	 * The runnable reposts itself on every run, so a single post keeps it going; with one entry or
	 * none it only waits. For example, with 3 pages at index 2 it goes to (2+1)%3 = 0.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (items.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page on
				// notifyDataSetChanged, so a new list replaces the old images.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final Map<String, String> item = items.get(position);
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Universal Image Loader fetches the image asynchronously into this view.
				ImageLoader.getInstance().displayImage(item.get("imageUrls"), image);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String link = item.get("temp");
						// Only links starting with "http", which includes https, open the web
						// screen; other or missing values do nothing.
						if (link != null && link.startsWith("http")) {
							getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", link));
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setImageUrls(List<Map<String, String>> imageUrls) {
		items.clear();
		items.addAll(imageUrls);
		pager.getAdapter().notifyDataSetChanged();
		// Removing the pending runnable first stops repeated calls from stacking several timers.
		removeCallbacks(next);
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// For example, a width of 1000 px under a non-exact height spec gives an exact height
			// of 400 px.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so it doesn't keep posting after the view leaves the window.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
