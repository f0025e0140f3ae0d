package com.hw.common.ui.marquee.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** One slide of a SliderLayout: an image URL, a placeholder while it loads, a click listener. */
public abstract class BaseSliderView {
	protected final Context mContext;
	private String url;
	private int loadingRes;
	private OnSliderClickListener listener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	/** Drawable shown while the image loads or when it fails. */
	public BaseSliderView loading(int drawableRes) {
		loadingRes = drawableRes;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.listener = listener;
		return this;
	}

	/** A new view showing this slide. */
	public abstract View getView();

	/** Loads the image into target and makes view report clicks. */
	protected void bindEventAndShow(View view, ImageView target) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
				.showImageOnFail(loadingRes).showImageForEmptyUri(loadingRes).cacheInMemory(true).cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, target, options);
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}
}
