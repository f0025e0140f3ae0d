/*
 * Binds one image entry to a row of the security-assurance list. It loads the image from its
 * address through Universal Image Loader and shows the description and creation time. One shared
 * options object configures every load.
 */
package com.bm.qianba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bm.qianba.R;
import com.bm.qianba.bean.res.Res_Banner;
import com.bm.qianba.view.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 	安全保障
 * 
 *
 */
public class SchoolAdapter extends CommonAdapter<Res_Banner.ImgInfo> {

	/**
	 * Images are cached in memory and on disk, and the placeholder is shown while loading, on
	 * failure and for an empty address. resetViewBeforeLoading clears a recycled ImageView so it
	 * does not briefly show the previous row's picture.
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.drawable.zhanweifu).showImageOnFail(R.drawable.zhanweifu)
			.showImageForEmptyUri(R.drawable.zhanweifu).resetViewBeforeLoading(true).build();

	public SchoolAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Res_Banner.ImgInfo item) {
		ImageView img = helper.getView(R.id.img_sc);
		// The load is asynchronous. The ImageView shows the placeholder until the image arrives
		// from cache or network.
		ImageLoader.getInstance().displayImage(item.getImageadress(), img, displayImageOptions);
		helper.setText(R.id.tv_sc_text, item.getImagedescription());
		helper.setText(R.id.tv_sc_time, item.getCreatetime());

	}

}
