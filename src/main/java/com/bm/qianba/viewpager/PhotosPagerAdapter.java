/*
 * Gives a ViewPager one ImageView per entry of the list passed to the constructor. Each view is
 * created when the pager asks for a page and removed when the pager drops it. The page object
 * returned is the view itself, which is why the view test uses identity.
 */
package com.bm.qianba.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.qianba.bean.res.Res_PDetial;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per product photo, showing the image at its IMG_URL.
 */
public class PhotosPagerAdapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<Res_PDetial.picDetial> photos;

	public PhotosPagerAdapter(Context context, ArrayList<Res_PDetial.picDetial> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(photos.get(position).getIMG_URL(), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
